/*
 * Single callback that receives a selected index as an int.
 */
package com.telvivel.welvirix.app.widgets.listeners;

public interface IndexListener {
	public void onIndexSelected(int index);
}
