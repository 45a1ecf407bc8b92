/*
 * Supplies control panel content as RxJava observables: lists of selectable program and option
 * items, the program item on its own, and the command buttons widget.
 */
package com.telvivel.welvirix.app.modules.homeappliance.adapters;

import com.welvirix.app.widgets.controls.McpCommandButtonsWidget;
import com.welvirix.app.widgets.controls.McpProgramItem;
import com.welvirix.app.widgets.controls.SelectableItem;

import java.util.List;

import rx.Observable;

public interface ControlPanelItemProvider {
    Observable<List<SelectableItem>> getProgramAndOptionItems();
    Observable<List<SelectableItem>> getOptionsItems();
    Observable<McpProgramItem> getProgramItem();
    Observable<McpCommandButtonsWidget> getCommandsItem();
}
