package com.telvivel.welvirix.app.hcpersist.user.usecases

import app.user.UserProfile2
import rx.Observable
import usersource.UserProvider

/**
 * Forwards both calls unchanged to the provider, with no caching or mapping.
 */
internal class CurrentUserImpl(
        private val repo: UserProvider
) : CurrentUser {

    override fun get(): UserProfile2? =
            repo.get()

    override fun executeRx(): Observable<UserProfile2?> =
            repo.getRx()
}
