/*
 * Forwards both reads straight to AccountRepo and returns its LoginInfo unchanged, including null
 * when no account is stored.
 */
package com.telvivel.welvirix.app.hcpersist.account.usecases

import com.telvivel.welvirix.app.hcpersist.account.repositories.AccountRepo
import domain.LoginInfo
import rx.Observable

class GetCurrentAccountUCImpl(private val repo: AccountRepo) : GetCurrentAccountUC {

    override fun getAccount() = repo.get()
    override fun getAccountRx(): Observable<LoginInfo?> = repo.getRx()
}
