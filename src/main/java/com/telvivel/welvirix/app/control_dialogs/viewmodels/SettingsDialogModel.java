package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel;
import com.telvivel.welvirix.app.modules.content.settings.viewmodel.SettingsSource;

/**
 * Combines the dialog view model with the setting list source.
 */
public interface SettingsDialogModel extends ControlDialogViewModel, SettingsSource {
}
