/*
 * An AbResult carrying TalentInfo items; the accessors are typed as ArrayList rather than List, so
 * callers must pass an ArrayList.
 */
package net.tellador.Job0575.model;

import com.ab.model.AbResult;

import java.util.ArrayList;

public class TalentInfoResult extends AbResult{

	private ArrayList<TalentInfo> info;

	public ArrayList<TalentInfo> getItems() {
		return info;
	}

	public void setItems(ArrayList<TalentInfo> info) {
		this.info = info;
	}
	
	
}
