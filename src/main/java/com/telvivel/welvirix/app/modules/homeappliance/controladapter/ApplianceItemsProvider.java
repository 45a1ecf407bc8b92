package com.telvivel.welvirix.app.modules.homeappliance.controladapter;

import com.telvivel.welvirix.app.widgets.mcp.CommandButtonListExtension;
import com.telvivel.welvirix.app.widgets.mcp.McpItem;
import com.telvivel.welvirix.app.widgets.mcp.ProgramsWidget;

import java.util.List;

import rx.Observable;

public interface ApplianceItemsProvider {

    /**
     * Return a Observable that emits the mcpItem for the programs.
     */
    Observable<ProgramsWidget> getProgramItem();

    /**
     * Return a Observable that emits the mcpItems for all programs and options.
     */
    Observable<List<McpItem>> getProgramAndOptionItems();

    /**
     * Return a Observable that emits the commands item.
     */
    Observable<CommandButtonListExtension> getCommandsItem();

    /**
     * Return a Observable that emits a list of options.
     */
    Observable<List<McpItem>> getOptionsItems();
}
