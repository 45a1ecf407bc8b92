/*
 * Adds a save command and a backing boolean GenericProperty to ApplianceSettingsViewModel;
 * SettingsPropertyViewModel implements it.
 */
package com.telvivel.welvirix.app.modal_views.settings.dialogs;

import reactive.bindings.command.Command;

import com.telvivel.welvirix.hcpservice.GenericProperty;

public interface SettingsItemsViewModel extends ApplianceSettingsViewModel {

    Command getSaveAction();

    GenericProperty<Boolean> getProperty();

}
