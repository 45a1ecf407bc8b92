package com.telvivel.welvirix.app.modules.content.viewmodels;

import android.support.annotation.ag;

import com.telvivel.welvirix.app.e.notifications.NotificationFeed;
import com.telvivel.welvirix.app.widgets.OperationState;

import java.util.Map;

/**
 * Observable state for one content row; the key identifies the row independently of its display
 * text.
 */
public interface ContentViewModel {

    String getKey();

    rx.b_2<String> getTitle();

    rx.b_2<String> getSubtitle();

    rx.b_2<Boolean> isEnabled();

    rx.b_2<Boolean> isSelected();

    rx.b_2<Boolean> isExpanded();

    rx.b_2<OperationState> getFilter();

    /**
     * Display text for each selectable filter state, meant to go alongside getFilter.
     */
    rx.b_2<Map<OperationState, String>> getFilterValues();

    rx.b_2<Boolean> isEditable();

    /**
     * Annotated as optional, so callers must handle a missing icon.
     */
    @ag
    NotificationFeed getDisplayIcon();
}
