package com.welvirix.app.widgets.controls;

import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.Area;

import java.util.List;

import rx.Observable;

/**
 * Data source that adds areas, a filter, an item list, an observed value and a simple view title.
 */
public interface MultiSelectable extends McpDataSource {
    Observable<List<Area>> getAreas();

    void setFilter(String filter);

    List<String> getItems();

    void setItems(List<String> items);

    Observable<List<String>> getValue();

    Observable<String> getSimpleViewTitle();
}
