/*
 * An AbResult carrying Xxgg items typed as ArrayList, exposed unchanged through getItems and
 * setItems.
 */
package net.tellador.Job0575.model;

import com.ab.model.AbResult;

import java.util.ArrayList;

public class XxggResult extends AbResult {
	private ArrayList<Xxgg> xxgg;

	public ArrayList<Xxgg> getItems() {
		return xxgg;
	}

	public void setItems(ArrayList<Xxgg> xxgg) {
		this.xxgg = xxgg;
	}
	
	
}
