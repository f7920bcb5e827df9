/*
 * An AbResult carrying Mianshi records, exposed unchanged through getItems and setItems.
 */
package net.tellador.Job0575.model;

import com.ab.model.AbResult;

import java.util.List;

public class MianshiResult extends AbResult {

	private List<Mianshi> list;

	public List<Mianshi> getItems() {
		return list;
	}

	public void setItems(List<Mianshi> list) {
		this.list = list;
	}

}
