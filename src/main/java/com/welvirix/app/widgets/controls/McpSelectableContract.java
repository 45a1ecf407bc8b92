/*
 * Adds no members; gives McpSelectableSource a second name to use as a contract.
 */
package com.welvirix.app.widgets.controls;

public interface McpSelectableContract extends McpSelectableSource {

}
