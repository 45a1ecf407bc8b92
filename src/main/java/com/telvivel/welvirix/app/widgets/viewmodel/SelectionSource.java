/*
 * Exposes the option keys, a stream that maps those keys to display names, and a writable
 * ObservableValue that holds the index of the selected option.
 */
package com.telvivel.welvirix.app.widgets.viewmodel;

import rx.Observable;

import java.util.List;
import java.util.Map;
import reactive.bindings.property.ObservableValue;

public interface SelectionSource {

    Observable<List<String>> getOptions();

    Observable<Map<String, String>> getDisplayNames();

    ObservableValue<Integer> getSelectedIndexSubject();
}
