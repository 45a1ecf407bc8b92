package com.telvivel.welvirix.app.hcpersist.user.usecases

import rx.Observable

/**
 * A non-empty ciam id on the user marks a Ciam account.
 */
interface IsCiamAccountUC {
    /**
     * return true when user is Ciam-User
     */
    fun isCiamAccount(): Boolean

    /**
     * returns true when user is Ciam-User
     */
    fun executeRx(): Observable<Boolean>
}
