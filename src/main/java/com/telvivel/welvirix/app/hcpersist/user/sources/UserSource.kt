package com.telvivel.welvirix.app.hcpersist.user.sources

import app.user.UserProfile2
import rx.Observable

interface UserSource {

    /**
     * Emits null while no account or user is present.
     */
    fun getRx(): Observable<UserProfile2?>
    fun get(): UserProfile2?
}
