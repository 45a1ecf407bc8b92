/*
 * Converts appliance records held by the account source into Appliance models through the mapper,
 * for both one-time lookups and Observable streams. The stream methods use switchMap, so when the
 * upstream account or appliance emits again, the earlier inner subscription is dropped and only
 * the newest one emits. A missing account gives an empty list, and a missing appliance gives null.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.sources

import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import app.events.Event2
import model.Appliance
import model.ApplianceMapper
import rx.Observable

class ApplianceSourceImpl(
    private val accountSource: AccountSource,
    private val applianceMapper: ApplianceMapper
): ApplianceSource {
    private fun HomeAppliance2.toAppliance(): Appliance {
        return applianceMapper.map(this)
    }

    /**
     * Wrapping the current appliance as an event puts it through the same value-to-model map as
     * later change events, so subscribers get a model immediately.
     */
    override fun getRx2(homeApplianceId: String): Observable<Appliance?> =
        accountSource.getApplianceRx(homeApplianceId)
            .switchMap {
                if (it != null) {
                    // emit the current appliance first, then follow its change events
                    it.getChangeSubject()
                        .observable
                        .startWith(Event2.of(it, it))
                        .map { appliance -> appliance.value.toAppliance() }
                } else {
                    // A null from the account source is sent on as one null item instead of ending
                    // the stream.
                    Observable.just(null)
                }
            }

    override fun getAllRx2(): Observable<List<Appliance>> =
        accountSource.getAccountRx()
            .switchMap { account ->
                account?.observeHomeAppliances()
                ?.map { appliances ->
                    appliances?.toList()?.map { it.toAppliance() } ?: emptyList()
                }
                ?: Observable.just(emptyList())
            }

    override operator fun get(homeApplianceId: String): Appliance? =
        accountSource.getApplianceById(homeApplianceId)?.toAppliance()

    /**
     * Works like getAllRx2 without the stream: no account, or no appliance collection, yields an
     * empty list.
     */
    override fun getAll(): List<Appliance> =
        accountSource.getAccount()
            ?.homeAppliances()
            ?.toList()
            ?.map { it.toAppliance() }
            ?: emptyList()
}
