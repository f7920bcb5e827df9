/*
 * An AbResult carrying a single CompanyInfo, not a list; getItems returns null until setItems
 * runs.
 */
package net.tellador.Job0575.model;

import com.ab.model.AbResult;

public class CompanyInfoResult extends AbResult{

	private CompanyInfo info;

	public CompanyInfo getItems() {
		return info;
	}

	public void setItems(CompanyInfo info) {
		this.info = info;
	}
	
	
}
