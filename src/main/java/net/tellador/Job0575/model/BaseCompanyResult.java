/*
 * An AbResult carrying BaseCompany summaries in mqjp, exposed unchanged through getItems and
 * setItems, and null until set.
 */
package net.tellador.Job0575.model;

import com.ab.model.AbResult;

import java.util.List;

public class BaseCompanyResult extends AbResult{
	private List<BaseCompany> mqjp;

	public List<BaseCompany> getItems() {
		return mqjp;
	}

	public void setItems(List<BaseCompany> mqjp) {
		this.mqjp = mqjp;
	}
	
	
}
