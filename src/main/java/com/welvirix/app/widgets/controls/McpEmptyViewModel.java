/*
 * A marker type that adds no members to McpSelectableSource.
 */
package com.welvirix.app.widgets.controls;

public interface McpEmptyViewModel extends McpSelectableSource {
}
