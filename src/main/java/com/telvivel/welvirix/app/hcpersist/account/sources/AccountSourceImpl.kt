/*
 * Keeps the current account in a single ValueProperty, which every read, the account stream and
 * both appliance lookups go through. An appliance lookup compares the given id with each
 * appliance's category field and returns the first match, or null.
 */
package com.telvivel.welvirix.app.hcpersist.account.sources

import app.properties.BaseProperty
import app.properties.ValueProperty
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import rx.Observable

class AccountSourceImpl: AccountSource {
    private val accountProperty: BaseProperty<Account> = ValueProperty()

    override fun getAccount() = accountProperty.get()

    override fun setAccount(account: Account?) {
        accountProperty.set(account)
    }

    override fun getAccountRx(): Observable<Account?> = accountProperty.observe()

    override fun getApplianceById(homeApplianceId: String) = accountProperty.get()
        ?.homeAppliances()
        ?.firstOrNull { it.category == homeApplianceId }

    /**
     * switchMap drops the previous account's appliance stream whenever a new account arrives, and
     * a null account yields a single null.
     */
    override fun getApplianceRx(homeApplianceId: String): Observable<HomeAppliance2?> = getAccountRx().switchMap {
        if (it == null) Observable.just(null)
        else it.observeHomeAppliances().map { list ->
            list?.firstOrNull { home -> home.category == homeApplianceId }
        }
    }
}
