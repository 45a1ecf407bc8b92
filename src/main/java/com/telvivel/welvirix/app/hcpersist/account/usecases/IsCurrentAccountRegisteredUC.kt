package com.telvivel.welvirix.app.hcpersist.account.usecases

import rx.Observable

/**
 * Checks whether the current account has a registered login type
 */
interface IsCurrentAccountRegisteredUC {
    fun isRegistered(): Boolean
    /**
     * Stream variant of isRegistered, re-evaluated for every account emission.
     */
    fun executeRx(): Observable<Boolean>
}
