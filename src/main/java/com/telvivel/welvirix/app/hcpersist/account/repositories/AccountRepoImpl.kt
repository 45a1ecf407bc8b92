/*
 * Adapts an AccountSource to AccountRepo by converting each stored account to LoginInfo with
 * mapToDomain, for both the one-shot read and the stream.
 */
package com.telvivel.welvirix.app.hcpersist.account.repositories

import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import com.telvivel.welvirix.app.model.dao.Account
import domain.LoginInfo
import domain.mapToDomain
import rx.Observable

class AccountRepoImpl(private val source: AccountSource) : AccountRepo {

    /**
     * A null account is emitted as null rather than filtered out, so subscribers also see the
     * account being cleared.
     */
    override fun getRx(): Observable<LoginInfo?> = source
        .getAccountRx().map { it?.mapToDomain() }

    override fun saveAccount(account: Account?) = source.setAccount(account)

    override fun get() = source.getAccount()?.mapToDomain()
}
