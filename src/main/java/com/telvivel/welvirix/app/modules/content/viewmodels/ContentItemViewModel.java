package com.telvivel.welvirix.app.modules.content.viewmodels;

import android.support.annotation.k;

import c.a.d.n;

import com.telvivel.welvirix.app.widgets.viewmodel.TaskFilterItem;

import java.util.List;

/**
 * Adds interaction streams and styling for rows that can be pressed.
 */
public interface ContentItemViewModel extends ContentViewModel {

    List<TaskFilterItem> getItems();

    rx.b_2<Boolean> isHighlighted();

    rx.b_2<Boolean> isPressable();

    rx.b_2<ContentEvent> getClickEvents();

    rx.b_2<ContentEvent> getLongClickEvents();

    /**
     * Returns a resolved color value rather than a resource id.
     */
    @k
    int getBackgroundColor();

    n<String> getTextSubject();

}
