package com.telvivel.welvirix.app.widgets.listeners;

import com.telvivel.welvirix.app.e.notificationwidget.NotificationWidget;

/**
 * Gives access to a view model and lets callers ask it to refresh.
 */
public interface ModelProvider {
	/**
	 * @return the View model this provider uses.
	 */
	NotificationWidget getViewModel();
	
	void refresh();
}
