/*
 * Turns a reminder change into a repository write for one appliance, returning the repository's
 * observable of the reminder settings list unchanged.
 */
package com.telvivel.welvirix.app.hcrefrigerationneverrunout.usecases

import com.telvivel.welvirix.app.hcrefrigerationneverrunout.data.PridaDexReminder
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.repositories.PridaDexReminderSettingsRepo
import app.pridadex.settings.PridaDexReminderSettings
import rx.Observable

class PridaDexUseCaseImpl(private val repo: PridaDexReminderSettingsRepo) : ThresholdItemsUC {
  override fun updateThresholdItems(
    haId: String,
    reminder: PridaDexReminder,
    enabled: Boolean,
    threshold: Int
  ): Observable<List<PridaDexReminderSettings>> {
    // Only the reminder's groceryName reaches the repository, so any other fields on
    // PridaDexReminder have no effect on the update.
    return repo.setRx(haId, reminder.groceryName, enabled, threshold);
  }
}
