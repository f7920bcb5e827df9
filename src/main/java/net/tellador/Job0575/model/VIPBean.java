/*
 * Holds the list of shoufeibase fee entries; it neither extends AbResult nor implements
 * Serializable.
 */
package net.tellador.Job0575.model;

import java.util.ArrayList;

public class VIPBean  {
	private ArrayList<shoufeibase> fees;

	public ArrayList<shoufeibase> getFees() {
		return fees;
	}

	public void setFees(ArrayList<shoufeibase> fees) {
		this.fees = fees;
	}
	
}
