/*
 * Contract read by StopwatchItemView: text streams for the elapsed readout and both button labels,
 * start and reset Commands for those buttons, and an enabled property.
 */
package com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel;

import reactive.bindings.command.Command;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel;

import rx.Observable;

public interface StopwatchViewModel extends ProgramViewModel {
    Observable<String> getElapsedText();
    Observable<String> getResetText();
    Observable<String> getStartText();
    Command getResetClicks();
    Command getStartClicks();
    ObservableValue<Boolean> getEnabled();
}
