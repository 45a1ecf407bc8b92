/*
 * A program model that supplies the labelled commands for a button list, plus badge streams shared
 * by its badge buttons.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import androidx.core.util.Pair;

import reactive.bindings.command.Command;

import java.util.List;

import rx.Observable;

public interface CommandButtonListViewModel extends ProgramViewModel {
    /**
     * In each pair, first is the label and second is the command.
     */
    Observable<List<Pair<String, Command>>> getButtons();

    Observable<Integer> getBadgeCounts();

    Observable<Boolean> getBadgeVisibilities();
}
