/*
 * Combines a Calendar-typed value view model with button setting behaviour and adds no members.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels;

import java.util.Calendar;

public interface DateSettingItemViewModel extends ValueViewModel<Calendar>, ButtonSettingViewModel {
}
