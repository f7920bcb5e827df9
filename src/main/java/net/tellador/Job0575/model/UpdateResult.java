/*
 * An AbResult carrying UpdateMdel entries, exposed unchanged through getItems and setItems.
 */
package net.tellador.Job0575.model;

import com.ab.model.AbResult;

import java.util.List;

public class UpdateResult extends AbResult{

	private List<UpdateMdel> update;

	public List<UpdateMdel> getItems() {
		return update;
	}

	public void setItems(List<UpdateMdel> update) {
		this.update = update;
	}
	
	
}
