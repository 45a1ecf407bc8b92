/*
 * Describes one list row: title, subtitle, badge count and icon arrive as Observable streams, the
 * left and right parts each have a click action, any extra actions are RowAction entries, and the
 * visibility mode can be both read and changed.
 */
package com.telvivel.welvirix.app.widgets.viewmodel;

import android.graphics.drawable.Drawable;

import rx.Observable;

import java.util.List;

public interface ListRow {
    enum RowVisibility {
        GONE,
        RIGHT_VISIBLE
    }

    Observable<String> getTitle();

    Observable<String> getSubtitle();

    Observable<Integer> getBadgeCount();

    rx.functions.Action0 getLeftClicks();

    List<RowAction> getActions();

    rx.functions.Action0 getRightClicks();

    RowVisibility getVisibility();

    void setVisibility(RowVisibility rowVisibility);

    Observable<Drawable> getIcon();
}
