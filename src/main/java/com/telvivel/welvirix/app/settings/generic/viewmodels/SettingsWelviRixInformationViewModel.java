package com.telvivel.welvirix.app.settings.generic.viewmodels;

import com.telvivel.welvirix.app.settings.generic.items.SettingCell;

/**
 * A settings row about the app's own service (its title and description, as every
 * {@link SettingCell} has); GenericSettingsFragment shows it with a
 * {@link com.telvivel.welvirix.app.settings.generic.list_items.SettingsWelviRixInformationListItem}.
 */
public interface SettingsWelviRixInformationViewModel extends SettingCell {
}
