// Stand-in for the andbase framework (com.ab.*): a unit of work for AbTask.
package com.ab.task;

public class AbTaskItem {
	AbTaskListener listener;

	public void setListener(AbTaskListener listener) {
		this.listener = listener;
	}
}
