package com.telvivel.welvirix.app.settings.generic.items;

import android.graphics.drawable.Drawable;

import rx.Observable;

/**
 * Common interface for rows inside the settings screen.
 */
public interface SettingRow {
    /**
     * Each row exposes observable icon, label and hint so the views follow later changes.
     */
    Observable<Drawable> getIcon();
    Observable<String> getLabel();
    Observable<String> getHint();
    boolean isEnabled();
    Observable<Boolean> observeChecked();
    rx.functions.Action0 getAction();
}
