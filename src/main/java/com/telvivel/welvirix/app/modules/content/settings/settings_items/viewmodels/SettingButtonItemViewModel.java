/*
 * Contract for settings rows shown as buttons: an action source, a title stream, and a ButtonType
 * chosen from the enum below.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import app.presence.PresenceStateSource;

import rx.Observable;

public interface SettingButtonItemViewModel extends SettingDetailViewModel {

    PresenceStateSource getCommand();

    Observable<String> getTitle3();

    ButtonType getButtonType();

    enum ButtonType {
        TRANSPARENT,
        INTERNAL_LINK,
        EXTERNAL_LINK,
        ENUM,
        SHARE,
    }
}
