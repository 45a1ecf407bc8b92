/*
 * Declares reading and writing reminder settings for one appliance and grocery. Reads emit
 * nullable settings, and writes emit the resulting settings list.
 */
package com.telvivel.welvirix.app.hcrefrigerationneverrunout.repositories

import app.pridadex.settings.PridaDexReminderSettings
import rx.Observable

interface PridaDexReminderSettingsRepo {
    fun getRx(haId: String, groceryName: String, shouldFetch: Boolean = false): Observable<PridaDexReminderSettings?>
    fun setRx(
        haId: String,
        groceryName: String,
        enabled: Boolean,
        threshold: Int
    ): Observable<List<PridaDexReminderSettings>>
}
