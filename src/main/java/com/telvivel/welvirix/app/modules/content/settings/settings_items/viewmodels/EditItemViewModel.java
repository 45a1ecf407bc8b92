/*
 * Combines the edit-text and button item contracts, and adds a text reset.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

public interface EditItemViewModel extends EditTextItemViewModel2, SettingButtonItemViewModel {
    void resetText();
}
