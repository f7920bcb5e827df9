/*
 * Holds a list of Jobreceived without extending AbResult; getItems returns null before setItems.
 */
package net.tellador.Job0575.model;

import java.util.List;

public class JobreceivedResult {

	private List<Jobreceived> info;

	public List<Jobreceived> getItems() {
		return info;
	}

	public void setItems(List<Jobreceived> info) {
		this.info = info;
	}
	
	
}
