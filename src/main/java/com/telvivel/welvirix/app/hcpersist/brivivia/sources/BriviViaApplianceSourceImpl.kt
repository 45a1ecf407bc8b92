/*
 * Reads the current account's BriviVia appliances as DBriviViaAppliance values, once or as a
 * stream that follows account changes. Null entries are dropped.
 */
package com.telvivel.welvirix.app.hcpersist.brivivia.sources

import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import brivivia.DBriviViaAppliance
import brivivia.toDBriviViaAppliance
import rx.Observable

class BriviViaApplianceSourceImpl(private val accountSource: AccountSource) : BriviViaApplianceSource {

    /**
     * switchMap drops the old account's appliance stream when a new account is emitted. A null
     * account or list yields an empty list.
     */
    override fun getAllRx(): Observable<List<DBriviViaAppliance>> = accountSource.getAccountRx()
        .switchMap { account ->
            account?.observeBriviViaAppliances()
                ?.map { list -> list?.mapNotNull { it?.toDBriviViaAppliance() } ?: listOf() }
                ?: Observable.just(listOf())
        }

    override fun getAll() = accountSource.getAccount()?.briviViaAppliances()?.mapNotNull { briviVia -> briviVia?.toDBriviViaAppliance() } ?: listOf()
}
