package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import rx.Observable;

/**
 * Button row whose own enabled state other rows follow: the Wi-Fi network picker opens a choice
 * dialog as its command, and its enabled state says whether manual input was chosen, which the
 * manual SSID row beside it binds to.
 */
public interface EventLog extends SettingButtonItemViewModel {

    /**
     * Emits whether the row's dependent input is enabled.
     */
    Observable<Boolean> observeEnabled();
}
