package com.telvivel.welvirix.app.hcpersist.user.sources

import app.user.DUser
import userprofile.mapToDomain
import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import rx.Observable

internal class UserSourceImpl(
        private val accountSource: AccountSource
) : UserSource {

    override fun getRx(): Observable<DUser?> {
        // A missing account or user becomes a null emission, not an empty or completed stream.
        return accountSource.getAccountRx()
            .flatMap { account ->
                account?.userRx?.flatMap { it?.observeChanges() ?: Observable.just(null) } ?: Observable.just(null)
            }.map { user -> user?.mapToDomain() }
    }

    override fun get(): DUser? {
       return accountSource.account?.user?.mapToDomain()
    }
}
