/*
 * Builds the user profile from the account source, either once or as a stream that follows changes
 * to the account and its user.
 */
package com.telvivel.welvirix.app.hcpersist.user.sources

import app.user.DUser
import app.user.toUserProfile
import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import rx.Observable

internal class UserSourceImpl(
        private val accountSource: AccountSource
) : UserSource {

    override fun getRx(): Observable<DUser?> {
        return accountSource.getAccountRx()
            .flatMap { account ->
                account?.observeUser2()?.flatMap { it?.observeChanges() ?: Observable.just(null) } ?: Observable.just(null)
            }.map { user -> user?.toUserProfile() }
    }

    override fun get(): DUser? {
       return accountSource.getAccount()?.user()?.toUserProfile()
    }
}
