/*
 * Describes a selectable section item that supplies a content view, a description stream and a
 * stream of views.
 */
package com.welvirix.app.widgets.controls;

import android.text.Spanned;
import android.view.View;

import rx.Observable;

public interface McpItemSource<T extends McpDataSource> extends SelectableItem<T> {
    View getContentView();

    Observable<Spanned> getDescription();

    Observable<View> observeView();
}
