/*
 * Adds text colour, icon and icon colour streams to a setting detail view model.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import android.graphics.drawable.Drawable;

import rx.Observable;

public interface DescriptionItemViewModel extends SettingDetailViewModel {
    Observable<Integer> getTextColor();

    Observable<Drawable> getIcon();

    Observable<Integer> getIconColor();
}
