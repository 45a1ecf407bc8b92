/*
 * Delegates current user reads to UserProvider, and the identity map only widens the stream's
 * element type to nullable DUser.
 */
package com.telvivel.welvirix.app.hcpersist.user.usecases

import app.user.DUser
import rx.Observable
import usersource.UserProvider

internal class CurrentUserImpl(
        private val repo: UserProvider
) : CurrentUser {

    override fun get(): DUser? =
            repo.get()

    override fun executeRx(): Observable<DUser?> =
            repo.observeUser().map<DUser?> { it }
}
