/*
 * Adds no members to ItemBindings and only gives the item widget its model type.
 */
package com.telvivel.welvirix.app.widgets.mcp;

public interface McpItemViewModel extends ItemBindings {
}
