/*
 * Loads and updates reminder settings over the REST client. Reads fetch all of the appliance's
 * reminder settings and pick the entry whose detail and name match. Updates send a single-grocery
 * request and convert the returned list. Network errors are logged and replaced by an empty list,
 * so reads emit null and updates emit an empty list instead of failing.
 */
package com.telvivel.welvirix.app.hcrefrigerationneverrunout.sources

import com.telvivel.welvirix.app.utils.extensions.asObservable
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import app.logging2.loggerOf
import app.pridadex.settings.PridaDexReminderSettings
import app.pridadex.settings.PridaDexReminderSettingsRequestDto
import app.pridadex.settings.toReminderSettings
import rx.Observable

internal class PridaDexReminderSettingsSourceRemoteImpl(
    private val restClientProvider: RestClientProvider
) : GroceryItemRemoteSource {

    override fun getGroceryItem(haId: String, groceryName: String): Observable<PridaDexReminderSettings?> {
        return restClientProvider.getRestClient().getReminderSettingsByAccount(haId).asObservable()
            .onErrorReturn { t: Throwable ->
                loggerOf(this).error("Failed to load nro $groceryName reminder setting due to error: ${t.message}")
                listOf()
            }
            .map { list ->
                val reminderSetting = list.firstOrNull { it.getDetail() == haId && it.getName() == groceryName }
                reminderSetting?.toReminderSettings()
            }
    }

    override fun updateGroceryItem(haId: String, groceryName: String, enabled: Boolean, threshold: Int): Observable<List<PridaDexReminderSettings>> {
        return restClientProvider
            .getRestClient()
            .getPridaDexReminderSettings(buildUpdateRequest(groceryName, enabled, threshold), haId)
            .asObservable()
            .onErrorReturn { t: Throwable ->
                loggerOf(this).error("Failed to update nro $groceryName reminder setting due to error: ${t.message}")
                listOf()
            }
            .map { settings -> settings.map { it.toReminderSettings() } }
    }

    /**
     * Wraps one grocery in the request's list. For example, ("milk", true, 2) becomes one
     * GrocerySetting for milk with enabled true and threshold 2.
     */
    private fun buildUpdateRequest(groceryName: String, enabled: Boolean, threshold: Int) =
        PridaDexReminderSettingsRequestDto(
            listOf(
                PridaDexReminderSettingsRequestDto.GrocerySetting(
                    groceryName,
                    PridaDexReminderSettingsRequestDto.GrocerySetting.Settings(
                        enabled,
                        threshold
                    )
                )
            )
        )
}
