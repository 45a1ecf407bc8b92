/*
 * Read-only contract for a content row: a plain String key, then title, subtitle, enabled,
 * selected, expanded, editable, filter state and per-state filter labels as rx Observables, and a
 * NotificationFeed display icon that may be null.
 */
package com.telvivel.welvirix.app.modules.content.viewmodels;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.e.notifications.NotificationFeed;
import com.telvivel.welvirix.app.widgets.OperationState;

import java.util.Map;

public interface ContentViewModel {

    String getKey();

    rx.Observable<String> getTitle();

    rx.Observable<String> getSubtitle();

    rx.Observable<Boolean> isEnabled();

    rx.Observable<Boolean> isSelected();

    rx.Observable<Boolean> isExpanded();

    rx.Observable<OperationState> getFilter();

    rx.Observable<Map<OperationState, String>> getFilterValues();

    rx.Observable<Boolean> isEditable();

    @Nullable
    NotificationFeed getDisplayIcon();
}
