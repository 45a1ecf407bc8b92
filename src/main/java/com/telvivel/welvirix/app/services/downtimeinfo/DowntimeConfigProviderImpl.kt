/*
 * Implements DowntimeConfigProvider by reading each value from its source when asked. The language
 * comes from Localization, the backend indicator from the HubManager's backend, and the country
 * from each emission of the account property. Nothing is cached here.
 */
package com.telvivel.welvirix.app.services.downtimeinfo

import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.localization.Localization
import com.telvivel.welvirix.app.services.localization.multihub.HubManager
import app.properties.ReadableProperty
import rx.Observable

class DowntimeConfigProviderImpl(
    private val localization: Localization,
    private val hubManager: HubManager,
    private val account: ReadableProperty<Account?>
) : DowntimeConfigProvider {

    override fun getCurrentLanguage() = localization.currentLanguage

    override fun observeCountry(): Observable<String?> {
        // A null account or a null user gives a null country, not an error.
        return account.observe().map { account -> account?.user()?.country }
    }

    override fun getBackendIndicator() = hubManager.backend.indicator

}
