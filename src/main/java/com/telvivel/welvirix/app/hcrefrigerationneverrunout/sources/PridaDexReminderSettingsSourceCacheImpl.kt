/*
 * Watches the signed-in account's stored reminder settings and emits the one matching the
 * appliance id and grocery name. It switches to the new data whenever the account or its settings
 * list changes.
 */
package com.telvivel.welvirix.app.hcrefrigerationneverrunout.sources

import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import app.events.Event2
import app.pridadex.settings.PridaDexReminderSettings
import app.pridadex.settings.toReminderSettings
import rx.Observable

internal class PridaDexReminderSettingsSourceCacheImpl(
    private val accountSource: AccountSource
) : GroceryItemLocalSource {

    override fun getGroceryItem(haId: String, groceryName: String): Observable<PridaDexReminderSettings?> =
        accountSource.getAccountRx().switchMap { account ->
            if (account == null) Observable.just(null)
            else account.observePridaDexReminderSettings().switchMap { groceries ->
                val reminderSetting = groceries.firstOrNull { it.getDetail() == haId && it.getName() == groceryName }
                // Null when nothing matches. Otherwise the current setting is emitted first
                // through startWith, then each later change, converted from its new value.
                if (reminderSetting == null) Observable.just(null)
                else reminderSetting.getChangeSubject().getObservable()
                    .startWith(Event2.of(reminderSetting, reminderSetting))
                    .map { it.value.toReminderSettings() }
            }
        }
}
