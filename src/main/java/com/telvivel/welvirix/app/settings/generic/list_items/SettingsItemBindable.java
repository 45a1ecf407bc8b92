/*
 * Contract for settings list rows that can be reset and then filled from a SettingCell.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import com.telvivel.welvirix.app.settings.generic.items.SettingCell;

public interface SettingsItemBindable {

    void reset();

    void bind(final SettingCell item);
}
