/*
 * Adds one packed ARGB colour, a third background colour, to the settings source contract.
 */
package com.telvivel.welvirix.app.widgets.setting_item_list_view;

import androidx.annotation.ColorInt;

import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource;

public interface SettingsViewModel extends SettingsSource {
    @ColorInt
    int getBackgroundColor3();
}
