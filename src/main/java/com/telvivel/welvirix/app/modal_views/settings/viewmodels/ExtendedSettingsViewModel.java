/*
 * Marker interface adding nothing to SettingsViewModel beyond its type.
 */
package com.telvivel.welvirix.app.modal_views.settings.viewmodels;

public interface ExtendedSettingsViewModel extends SettingsViewModel {
}
