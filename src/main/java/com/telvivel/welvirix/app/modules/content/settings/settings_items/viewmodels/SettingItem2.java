/*
 * Contract for a setting row: reactive visibility, enabled state, title and icon, plus a fixed
 * child view model list, a key and a changed flag.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;

import java.util.List;

import rx.Observable;

public interface SettingItem2 {

    Observable<Boolean> isVisible();

    Observable<Boolean> isEnabled();

    Observable<String> getTitle();

    Observable<Drawable> getIcon();

    List<ValueItemViewModel> getViewModels();

    String getKey();

    boolean isChanged();
}
