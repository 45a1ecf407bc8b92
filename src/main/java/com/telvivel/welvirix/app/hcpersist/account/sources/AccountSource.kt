/*
 * Declares storage of the current account and lookup of one of its home appliances by id, each
 * offered as a direct read or as an observable stream.
 */
package com.telvivel.welvirix.app.hcpersist.account.sources

import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import rx.Observable

interface AccountSource {
    fun getAccount(): Account?
    fun setAccount(account: Account?)
    fun getAccountRx(): Observable<Account?>

    fun getApplianceById(homeApplianceId: String): HomeAppliance2?
    fun getApplianceRx(homeApplianceId: String): Observable<HomeAppliance2?>
}
