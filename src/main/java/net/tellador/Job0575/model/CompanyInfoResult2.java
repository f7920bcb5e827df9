/*
 * Does the same job as CompanyInfoResult but carries a list of CompanyInfo, returned as the stored
 * reference.
 */
package net.tellador.Job0575.model;

import com.ab.model.AbResult;

import java.util.List;

public class CompanyInfoResult2 extends AbResult{

	private List<CompanyInfo> info;

	public List<CompanyInfo> getItems() {
		return info;
	}

	public void setItems(List<CompanyInfo> info) {
		this.info = info;
	}
	
	
}
