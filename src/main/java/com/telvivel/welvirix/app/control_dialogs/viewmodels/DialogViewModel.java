/*
 * Joins the control-dialog contract with the settings-item list contract so one model can drive
 * both.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsViewViewModel;

public interface DialogViewModel extends ControlDialogViewModel, SettingsItemsViewViewModel {

}
