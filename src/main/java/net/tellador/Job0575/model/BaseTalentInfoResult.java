/*
 * Holds a list of BaseTalentInfo; unlike most result types here, it does not extend AbResult.
 */
package net.tellador.Job0575.model;

import java.util.List;

public class BaseTalentInfoResult{
	private List<BaseTalentInfo> talentlist;

	public List<BaseTalentInfo> getItems() {
		return talentlist;
	}

	public void setItems(List<BaseTalentInfo> talentlist) {
		this.talentlist = talentlist;
	}
	
	
}
