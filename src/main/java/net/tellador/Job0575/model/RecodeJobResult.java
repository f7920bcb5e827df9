/*
 * An AbResult carrying RecodeJob entries, exposed unchanged through getItems and setItems.
 */
package net.tellador.Job0575.model;

import com.ab.model.AbResult;

import java.util.List;

public class RecodeJobResult extends AbResult {

	private List<RecodeJob> list;

	public List<RecodeJob> getItems() {
		return list;
	}

	public void setItems(List<RecodeJob> list) {
		this.list = list;
	}

}
