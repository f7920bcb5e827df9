/*
 * An AbResult carrying CompanyJob records in a field named news, read and written through getItems
 * and setItems.
 */
package net.tellador.Job0575.model;

import com.ab.model.AbResult;

import java.util.List;

public class CompanyJobResult extends AbResult {

	private List<CompanyJob> news;

	public List<CompanyJob> getItems() {
		return news;
	}

	public void setItems(List<CompanyJob> news) {
		this.news = news;
	}

}
