/*
 * Model for a searchable list control. It offers streams for the busy state, sections, filters and
 * description, a list of selectable options, a search property, a search hint and a simple-view
 * title.
 */
package com.welvirix.app.widgets.controls;

import android.text.Spanned;

import app.properties.BaseProperty;

import java.util.List;

import rx.Observable;

public interface McpViewModel extends McpDataSource {
    Observable<Boolean> observeBusy();

    Observable<List<McpItemSource<? extends McpDataSource>>> observeSections();

    Observable<List<String>> getFilters();

    List<SelectableItem<? extends McpDataSource>> getOptions();

    String getSimpleViewTitle();

    Observable<Spanned> observeDescription();

    BaseProperty<String> observeSearch();

    String getSearchHint();
}
