package com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases

import com.telvivel.welvirix.app.hcrefrigerationneverrunout.data.PridaDexReminder
import app.pridadex.settings.PridaDexReminderSettings
import rx.Observable

/**
 * Allows to update the threshold settings of a reminder
 */
interface ThresholdItemsUC {
    /**
     * Allows to update all items of that settings threshold
     * @param haId is identifier of homeAppliance object
     * @param reminder is type of reminder
     * @param enabled is notification enabled
     * @param threshold is specific number of amount items to notify
     */
    fun updateThresholdItems(haId: String, reminder: PridaDexReminder, enabled: Boolean, threshold: Int): Observable<List<PridaDexReminderSettings>>
}
