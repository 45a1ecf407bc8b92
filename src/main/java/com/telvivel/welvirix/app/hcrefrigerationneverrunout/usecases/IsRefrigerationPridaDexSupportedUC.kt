package com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases

import rx.Observable

/**
 * This use case allows to check is Never Run Out supported for particular Home Appliance
 */
interface IsRefrigerationPridaDexSupportedUC {
    /**
     * Allows to verify is Never Run Out feature supported for Appliance
     * @param haId should be provided
     */
    fun isSupported(haId: String, reminderType: Reminder): Boolean

    /**
     * Allows to observe is Never Run Out feature supported for Appliance
     * @param haId should be provided
     * @return Observable with supported value
     */
    fun observeSupported(haId: String, reminderType: Reminder): Observable<Boolean>

    /**
     * Each value is the OtherAsset key whose first entry must be true for that reminder to be
     * supported. An empty result counts as unsupported.
     */
    enum class Reminder(val value: String) {
        EGG(
            "Feature.Refrigeration.NRO.EggReminder.Enabled"
        ),
        MILK("Feature.Refrigeration.NRO.MilkReminder.Enabled")
    }
}
