/*
 * Declares a button setting's read side: an observable subtitle, title, title and icon resource
 * ids, the button type, and the action source.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import app.presence.PresenceStateSource;

import rx.Observable;

public interface ButtonSettingViewModel extends SettingButtonItemViewModel {
    Observable<String> getSubtitle();

    PresenceStateSource getAction();

    SettingButtonItemViewModel.ButtonType getButtonType2();

    Observable<Integer> getIconResId2();

    Observable<String> getTitle4();

    Observable<Integer> getTitleResId2();
}
