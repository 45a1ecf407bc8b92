/*
 * Marks settings view models used in registration, adding no members.
 */
package com.telvivel.welvirix.app.modal_views.registration.viewmodels;

import com.telvivel.welvirix.app.modal_views.settings.viewmodels.SettingsViewModel;

interface RegistrationViewModel extends SettingsViewModel {
}
