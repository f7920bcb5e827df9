/*
 * An AbResult carrying a list of ADInfo; getItems and setItems return and store the same list
 * reference.
 */
package net.tellador.Job0575.model;

import com.ab.model.AbResult;

import java.util.List;

public class ADInfoResult  extends AbResult{

	private List<ADInfo> ad;

	public List<ADInfo> getItems() {
		return ad;
	}

	public void setItems(List<ADInfo> ad) {
		this.ad = ad;
	}
	
	
}
