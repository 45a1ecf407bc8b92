/*
 * Reads the current login info once or as a stream, and stores a new account.
 */
package com.telvivel.welvirix.app.hcpersist.account.repositories

import com.telvivel.welvirix.app.model.dao.Account
import domain.LoginInfo
import rx.Observable

interface AccountRepo {
    fun getRx(): Observable<LoginInfo?>
    fun saveAccount(account: Account?)
    fun get(): LoginInfo?
}
