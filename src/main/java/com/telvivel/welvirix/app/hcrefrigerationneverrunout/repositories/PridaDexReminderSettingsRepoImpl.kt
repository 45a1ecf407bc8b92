/*
 * Sends reads to either the remote source or the local cache, depending on shouldFetch, and sends
 * every write to the remote source. Read errors become a single null emission, so subscribers see
 * a missing setting rather than a failure.
 */
package com.telvivel.welvirix.app.hcrefrigerationneverrunout.repositories

import com.telvivel.welvirix.app.hcrefrigerationneverrunout.sources.GroceryItemLocalSource
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.sources.GroceryItemRemoteSource
import app.pridadex.settings.PridaDexReminderSettings
import rx.Observable

internal class PridaDexReminderSettingsRepoImpl(
    private val nroReminderSettingsSourceCache: GroceryItemLocalSource,
    private val nroReminderSettingsSourceRemote: GroceryItemRemoteSource
) : PridaDexReminderSettingsRepo {

    override fun getRx(haId: String, groceryName: String, shouldFetch: Boolean): Observable<PridaDexReminderSettings?> {
        val observable = if (shouldFetch) {
            nroReminderSettingsSourceRemote
                .getGroceryItem(haId, groceryName)
                .doOnNext { } // The fetched result is not stored anywhere.
        } else {
            nroReminderSettingsSourceCache.getGroceryItem(haId, groceryName)
        }

        // The map only widens the type to nullable so that onErrorResumeNext can substitute
        // Observable.just(null).
        return observable.map<PridaDexReminderSettings?> { it }.onErrorResumeNext { Observable.just(null) }
    }

    override fun setRx(
        haId: String,
        groceryName: String,
        enabled: Boolean,
        threshold: Int
    ): Observable<List<PridaDexReminderSettings>> =
        nroReminderSettingsSourceRemote.updateGroceryItem(haId, groceryName, enabled, threshold)
}
