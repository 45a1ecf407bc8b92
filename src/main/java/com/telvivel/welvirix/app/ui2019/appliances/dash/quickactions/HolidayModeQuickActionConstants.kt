/*
 * Holds the holiday mode action identifier and a private name string.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

object HolidayModeQuickActionConstants {
    const val holidayModeActionId = "HOLIDAY_MODE_QUICK_ACTION_ID";
    private const val holidayModeName = "HolidayMode"
}
