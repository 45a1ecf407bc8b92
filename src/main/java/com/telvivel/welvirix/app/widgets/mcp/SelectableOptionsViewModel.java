/*
 * A program model for picking among string options. It streams the selected value, the available
 * values and their labels, and accepts a single or a list selection.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface SelectableOptionsViewModel extends ProgramViewModel {
    Observable<String> getSelectedValue();

    void setSelectedValue(String value);

    void setSelectedValues(List<String> value);

    Observable<List<String>> getTime();

    Observable<List<String>> getAvailableValues();

    Observable<Map<String, String>> getValueLabels();

    /**
     * This returns the current selection directly, while getSelectedValue is a stream.
     */
    List<String> getSelectedValues();
}
