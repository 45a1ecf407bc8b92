/*
 * Declares what an mcp widget draws its content from: a picker group built from the given program
 * detail items, plus streams of the command list, the program item and the option items.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.app.widgets.mcp.CommandButtonListViewModel;
import com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel;
import com.telvivel.welvirix.app.widgets.mcp.McpItem;
import com.telvivel.welvirix.app.widgets.mcp.PickerGroupItem;

import java.util.List;

import rx.Observable;

public interface McpDataSources {

    PickerGroupItem getOptionsGroupDataSource(List<McpItem<? extends ProgramViewModel>> programDetailItems);

    Observable<CommandButtonListViewModel> getCommandsDataSource();

    Observable<ProgramViewModel> getProgramsItemDataSource();

    Observable<List<ProgramViewModel>> getOptionItemDataSources();
}
