/*
 * Exposes the current LoginInfo, read once or observed as a stream.
 */
package com.telvivel.welvirix.app.hcpersist.account.usecases

import domain.LoginInfo
import rx.Observable

interface GetCurrentAccountUC {
    fun getAccount(): LoginInfo?
    fun getAccountRx(): Observable<LoginInfo?>
}
