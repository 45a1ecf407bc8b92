/*
 * Settings view model that also exposes a presence state source, as ApplianceSettingsViewModel
 * builds from property readability.
 */
package com.telvivel.welvirix.app.modal_views.settings.viewmodels;

import app.presence.PresenceStateSource;

import androidx.annotation.NonNull;

public interface SettingsItemsViewModel extends SettingsViewModel {

    @NonNull
    PresenceStateSource getAccessState();
}
