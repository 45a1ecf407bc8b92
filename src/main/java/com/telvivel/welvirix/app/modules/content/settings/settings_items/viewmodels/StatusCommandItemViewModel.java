package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

/**
 *
 * View model of a setting item containing a button.
 *
 */
public interface StatusCommandItemViewModel extends SettingButtonItemViewModel, StatusItemViewModel2 {
}
