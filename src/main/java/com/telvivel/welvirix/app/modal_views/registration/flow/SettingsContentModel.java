/*
 * Package-local interface that reuses ApplianceSettingsViewModel unchanged and adds no members.
 */
package com.telvivel.welvirix.app.modal_views.registration.flow;

import com.telvivel.welvirix.app.modal_views.settings.dialogs.ApplianceSettingsViewModel;

interface SettingsContentModel extends ApplianceSettingsViewModel {
}
