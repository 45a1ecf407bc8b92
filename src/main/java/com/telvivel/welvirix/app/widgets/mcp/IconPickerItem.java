/*
 * Item type that adds no members to McpItemModel; IconTextItemView and PickerItemView bind it.
 */
package com.telvivel.welvirix.app.widgets.mcp;

public interface IconPickerItem extends McpItemModel {
}
