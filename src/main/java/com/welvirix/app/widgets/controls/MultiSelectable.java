package com.welvirix.app.widgets.controls;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.Area;

import java.util.List;

import rx.Observable;

/**
 * Data source for a selection of areas held as their group ids: the areas, the selection as it is
 * now and as a stream, and a simple view title.
 */
public interface MultiSelectable extends McpDataSource {
    Observable<List<Area>> observeAreas();

    /** Adds the group id to the selection, or removes it when it is selected. */
    void toggleArea(String groupId);

    /** The selected group ids as they are now; null before the first value. */
    List<String> isForecastEnabled();

    void setSelection(List<String> selection);

    Observable<List<String>> getValue();

    Observable<String> getSimpleViewTitle();
}
