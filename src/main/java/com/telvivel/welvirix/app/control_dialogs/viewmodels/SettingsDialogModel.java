package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsViewModel;

/**
 * Combines the dialog view model with the setting list view model.
 */
public interface SettingsDialogModel extends ControlDialogViewModel, SettingsViewModel {
}
