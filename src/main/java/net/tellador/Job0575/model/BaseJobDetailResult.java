/*
 * An AbResult carrying BaseJobDetail summaries in joblist; getItems returns the stored reference,
 * or null before setItems.
 */
package net.tellador.Job0575.model;

import com.ab.model.AbResult;

import java.util.List;

public class BaseJobDetailResult extends AbResult{
	private List<BaseJobDetail> joblist;

	public List<BaseJobDetail> getItems() {
		return joblist;
	}

	public void setItems(List<BaseJobDetail> list) {
		joblist = list;
	}
}
