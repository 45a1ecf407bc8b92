/*
 * Reports ScrollView scroll offsets, both new and old, and notifies when the scroll view's layout
 * changes.
 */
package com.telvivel.welvirix.app.widgets.listeners;

import com.telvivel.welvirix.app.widgets.ScrollView;

public interface ScrollListener {
	void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY);

	void scrollViewLayoutChanged();
}
