/*
 * Contract for a settings section that emits its current setting items and releases its resources
 * when shutdown is called.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels;

import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;

import java.util.List;

import rx.Observable;

public interface ContentSettingsViewModel {

    Observable<List<SettingItem2>> getSettingItems();

    void shutdown();
}
