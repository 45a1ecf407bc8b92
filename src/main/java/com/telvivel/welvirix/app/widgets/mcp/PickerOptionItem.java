/*
 * Adds no members to McpItemModel; it only gives the item type its own name.
 */
package com.telvivel.welvirix.app.widgets.mcp;

public interface PickerOptionItem extends McpItemModel {
}
