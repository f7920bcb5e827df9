/*
 * An AbResult carrying a list of JobDetail, returned by getItems as the stored reference.
 */
package net.tellador.Job0575.model;

import com.ab.model.AbResult;

import java.util.List;

public class JobDetailResult2 extends AbResult{

	private List<JobDetail> info;

	public List<JobDetail> getItems() {
		return info;
	}

	public void setItems(List<JobDetail> info) {
		this.info = info;
	}
	
	
}
