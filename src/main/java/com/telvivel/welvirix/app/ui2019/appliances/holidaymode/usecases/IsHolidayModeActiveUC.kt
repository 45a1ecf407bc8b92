package com.telvivel.welvirix.app.ui2019.appliances.holidaymode.usecases

import rx.Observable

/**
 * Null means the appliance does not support holiday mode, so callers must not read null as false.
 */
interface IsHolidayModeActiveUC {
    /**
     * Checks if holiday mode for the provided appliance is active
     * Returns null if the mode isn't supported
     */
    fun isHolidayModeActive(haId: String): Boolean?

    /**
     * Observes if holiday mode for the provided appliance is active
     * Returns null if the mode isn't supported
     */
    fun executeRx(haId: String): Observable<Boolean?>
}
