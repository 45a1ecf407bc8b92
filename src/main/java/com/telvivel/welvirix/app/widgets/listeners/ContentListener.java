/*
 * Receives a loaded McpItem, and separately a notice when content is shown.
 */
package com.telvivel.welvirix.app.widgets.listeners;

import com.telvivel.welvirix.app.widgets.mcp.McpItem;

public interface ContentListener {
	public void onContentLoaded(McpItem contentItem);
	
	public void onShow();
}
