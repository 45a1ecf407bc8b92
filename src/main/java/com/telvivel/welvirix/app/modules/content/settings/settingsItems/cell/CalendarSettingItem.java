/*
 * Marks a detailed setting item whose held value is a Calendar.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import java.util.Calendar;

public interface CalendarSettingItem extends DetailedSettingItem, ValueHolder<Calendar> {
}
