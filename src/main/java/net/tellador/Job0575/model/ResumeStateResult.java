/*
 * An AbResult carrying ResumeState items in jlxx, exposed unchanged through getItems and setItems.
 */
package net.tellador.Job0575.model;

import com.ab.model.AbResult;

import java.util.List;

public class ResumeStateResult extends AbResult{

	private List<ResumeState> jlxx;

	public List<ResumeState> getItems() {
		return jlxx;
	}

	public void setItems(List<ResumeState> jlxx) {
		this.jlxx = jlxx;
	}
	
	
}
