/*
 * Option-list model: streams of a string option map, the selected values, a title and option
 * titles, plus setters for the options and the selected value.
 */
package com.welvirix.app.widgets.controls;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface McpOptionListViewModel extends McpDataSource {

    Observable<Map<String, String>> getOptionMap();

    Observable<List<String>> getValue();

    Observable<String> getSimpleViewTitle();

    Observable<List<String>> getOptionTitles();

    void setOptions(List<String> options);

    void setSelectedValue(String valueStrings);

    List<String> getOptions();
}
