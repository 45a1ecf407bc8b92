/*
 * Contract for a two-section panel model (stopwatch and duration). It exposes both sub-models, the
 * segment items, a stream of section changes and control visibility, plus selectSection for writes
 * coming back from the UI.
 */
package com.telvivel.welvirix.app.widgets.mcp.multicontrolpanel;

import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;
import com.telvivel.welvirix.app.widgets.mcp.ProgramViewModel;

import java.util.List;

import rx.Observable;

public interface MultiControlModel extends ProgramViewModel {
    String SECTION_STOPWATCH = "SECTION_ID_STOPWATCH";
    String SECTION_DURATION = "SECTION_ID_DURATION";

    void selectSection(String sectionId);
    DurationModel getDurationModel();
    StopwatchViewModel getStopwatchModel();
    List<TaskFilterItem> getItems();
    Observable<String> getSectionChanges();
    Observable<Boolean> getControlVisible();
}
