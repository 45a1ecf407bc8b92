/*
 * Interface combining a boolean value view model with a status command item.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

public interface SwitchSettingViewModel extends ValueViewModel<Boolean>, StatusCommandItemViewModel {

}
