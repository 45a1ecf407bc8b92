/*
 * Contract for a selection list: streams of item names and of a string-to-string label map, plus a
 * property holding the selected index.
 */
package com.telvivel.welvirix.app.widgets.viewmodels;

import app.properties.BaseProperty;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface ListSelectionViewModel {
    Observable<List<String>> observeItemNames();
    Observable<Map<String, String>> observeItemLabels();
    BaseProperty<Integer> getSelectionIndex();
}
