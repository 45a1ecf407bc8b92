/*
 * Contract for a control panel that exposes its panel keys and builds an McpViewModel from a list
 * of selectable data-source items, while also acting as an McpDataSourceProvider.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.welvirix.app.widgets.controls.McpDataSource;
import com.welvirix.app.widgets.controls.McpViewModel;
import com.welvirix.app.widgets.controls.SelectableItem;

import java.util.List;
import java.util.Set;

public interface ControlPanelViewModel extends McpDataSourceProvider {
    Set<String> getPanelKeys();

    McpViewModel createViewModel(List<SelectableItem<? extends McpDataSource>> presentationFlags);
}
