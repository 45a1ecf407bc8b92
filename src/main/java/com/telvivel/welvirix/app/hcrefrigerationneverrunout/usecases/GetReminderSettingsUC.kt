package com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases

import com.telvivel.welvirix.app.hcrefrigerationneverrunout.data.PridaDexReminder
import app.pridadex.settings.PridaDexReminderSettings
import rx.Observable

/**
 * Allows to get reminder settings data of reminder based on type
 */
interface GetReminderSettingsUC {
    /**
     * Allows to get reminder settings
     * @param haId is required
     * @param reminder is type of reminder
     * @param shouldFetch - allows to fetch data or not
     * @return reminder settings
     */
    fun getReminderSettings(haId: String, reminder: PridaDexReminder, shouldFetch: Boolean = false): Observable<PridaDexReminderSettings>
}
