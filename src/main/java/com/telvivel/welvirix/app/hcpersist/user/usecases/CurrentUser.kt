package com.telvivel.welvirix.app.hcpersist.user.usecases

import app.user.UserProfile2
import rx.Observable

/**
 * Current user profile, read once through get or observed through executeRx.
 */
interface CurrentUser {

    fun get(): UserProfile2?
    fun executeRx(): Observable<UserProfile2?>
}
