/*
 * Model for DoubleOptionTimeItemView. It is both a duration item and a counter source, and it adds
 * a duration sub-model, segment items, a selected-section stream, control visibility and a
 * writable section property.
 */
package com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel;

import reactive.bindings.property.ValueConsumer;

import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.app.widgets.mcp.CounterDataSource;

import java.util.List;

import rx.Observable;

public interface TimeOptionModel extends DurationModel, CounterDataSource {
    String SECTION_TIME = "SECTION_ID_TIME";
    /**
     * Holds the same string as MultiControlModel.SECTION_DURATION, so the two constants compare
     * equal.
     */
    String SECTION_DURATION = "SECTION_ID_DURATION";

    DurationModel getDurationModel();

    List<TaskFilterItem> getItems();

    Observable<String> getSelectedSection();
    Observable<Boolean> getControlVisible();


    ValueConsumer<String> getSection();
}
