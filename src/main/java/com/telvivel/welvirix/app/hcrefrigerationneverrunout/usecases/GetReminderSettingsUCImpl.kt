package com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases

import com.telvivel.welvirix.app.hcrefrigerationneverrunout.data.PridaDexReminder
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.repositories.PridaDexReminderSettingsRepo
import app.pridadex.settings.PridaDexReminderSettings
import rx.Observable

/**
 * Allows to get reminder settings
 */
class GetReminderSettingsUCImpl(
    private val pridaDexReminderSettingsRepo: PridaDexReminderSettingsRepo,
) : GetReminderSettingsUC {
    /**
     * Allows to get reminder settings
     * @param haId is required
     * @param reminder is type of reminder
     * @param shouldFetch - allows to fetch data or not
     * @return reminder settings
     */
    override fun getReminderSettings(
        haId: String,
        reminder: PridaDexReminder,
        shouldFetch: Boolean,
    ): Observable<PridaDexReminderSettings> = pridaDexReminderSettingsRepo.getRx(haId, reminder.groceryName, shouldFetch) as Observable<PridaDexReminderSettings>
}
