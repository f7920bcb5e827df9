/*
 * An AbResult that can carry either one JobDetail through getItems or a list through getItemslist.
 * The two fields are set independently, and neither setter clears the other.
 */
package net.tellador.Job0575.model;

import com.ab.model.AbResult;

import java.util.List;

public class JobDetailResult extends AbResult{

	private JobDetail jobdetail;
	private List<JobDetail> info;
	

	public JobDetail getItems() {
		return jobdetail;
	}

	public void setItems(JobDetail jobdetail) {
		this.jobdetail = jobdetail;

	}
	public List<JobDetail> getItemslist() {
		return info;
	}
	
	public void setItemslist(List<JobDetail> info) {
		this.info = info;
		
	}
	
}
