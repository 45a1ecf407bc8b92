/*
 * Marker interface that adds nothing to the SettingButtonItemViewModel contract.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

public interface ButtonItemViewModel extends SettingButtonItemViewModel {
}
