/*
 * Declares a data source that streams program actions, grouped as a list of action lists.
 */
package com.welvirix.app.widgets.controls;

import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.Action;

import java.util.List;

import rx.Observable;

public interface ProgramGroupsViewModel extends McpDataSource {
    Observable<List<List<Action>>> observeProgramGroups();
}
