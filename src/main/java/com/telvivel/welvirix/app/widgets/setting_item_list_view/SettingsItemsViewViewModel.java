/*
 * The list source SettingsItemsView accepts first: a ContentSettingsViewModel plus a packed ARGB
 * background colour.
 */
package com.telvivel.welvirix.app.widgets.setting_item_list_view;

import androidx.annotation.ColorInt;

import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel;

public interface SettingsItemsViewViewModel extends ContentSettingsViewModel {
    @ColorInt
    int getBackgroundColor2();
}
