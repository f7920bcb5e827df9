// Stand-in for the andbase framework (com.ab.*): the two halves of an AbTask.
package com.ab.task;

public abstract class AbTaskListener {
	/** The work; runs on a background thread. */
	public void get() {
	}

	/** Runs on the main thread after get() has returned. */
	public void update() {
	}
}
