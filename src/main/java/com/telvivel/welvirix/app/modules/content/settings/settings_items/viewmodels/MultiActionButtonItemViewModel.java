/*
 * Combines the switch item and setting button contracts in one interface.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

public interface MultiActionButtonItemViewModel extends SwitchItemViewModel, SettingButtonItemViewModel {
}
