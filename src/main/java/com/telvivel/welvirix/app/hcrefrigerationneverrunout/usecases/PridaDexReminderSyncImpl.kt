package com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases

import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetAppliancesUC
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.data.PridaDexReminder

/**
 * Allows to start sync process
 */
class PridaDexReminderSyncImpl(
    private val getAppliancesUC: GetAppliancesUC,
    private val isRefrigerationNROSupportedUC: IsRefrigerationPridaDexSupportedUC,
    private val getNroReminderSettingsUC: GetReminderSettingsUC
) : PridaDexReminderSync {
    /**
     * Requests reminder settings for every appliance that supports any Never Run Out reminder
     */
    override fun sync() {
        getAppliancesUC.getAppliances()
            .map {
                // An appliance is synced when at least one reminder type is supported, and any()
                // stops at the first supported one.
                if (IsRefrigerationPridaDexSupportedUC.Reminder.values().any { reminder -> isRefrigerationNROSupportedUC.isSupported(it.haId, reminder) }) {
                    fetchReminderSettings(it.haId)
                }
            }
    }

    private fun fetchReminderSettings(haId: String) {
        // shouldFetch is true here, and only the first PridaDexReminder entry is requested,
        // whichever reminder type matched.
        getNroReminderSettingsUC.getReminderSettings(haId, PridaDexReminder.values().first(), true)
    }
}
