/*
 * Provides the current account's identifier, either once or as a stream.
 */
package com.telvivel.welvirix.app.hcpersist.account.usecases

import rx.Observable

interface GetCurrentAccountIdUC {
    fun getAccountId(): String?
    fun executeRx(): Observable<String?>
}
