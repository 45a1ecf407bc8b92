/*
 * Contract for a value row that shows an observed text, opens a picker and reacts to resume.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.graphics.drawable.Drawable;

import rx.Observable;

public interface SettingActionItem
{
    Observable<String> observeValue();

    void showPicker();

    void onResume();

    Drawable getIcon6();

    boolean isClickable();

    boolean isChecked();
}
