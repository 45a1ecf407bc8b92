/*
 * Marks an appliance list view model as an options item model, adding no members.
 */
package com.welvirix.app.widgets.controls;

public interface McpOptionsItemModel extends ApplianceListViewModel {
}
