package com.telvivel.welvirix.app.modules.content.settings.viewmodel;

import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;

import java.util.List;

import rx.Observable;

/**
 * Interface definition for a class, which
 * supplies viewmodels for setting items.
 */
public interface SettingsSource {

    /**
     * Provides item viewmodels to show on UI
     * @return viewmodels of all available setting items
     */
    Observable<List<SettingItemInfo>> getSettingItems();

    /**
     * Performs required cleanup.
     */
    void shutdown();
}
