/*
 * Derives the identifier from AccountRepo's LoginInfo, so a missing account gives a null id, both
 * directly and in the stream.
 */
package com.telvivel.welvirix.app.hcpersist.account.usecases

import com.telvivel.welvirix.app.hcpersist.account.repositories.AccountRepo
import rx.Observable

class GetCurrentAccountIdUCImpl(private val repo: AccountRepo) :
    GetCurrentAccountIdUC {

    override fun getAccountId(): String? = repo.get()?.identifier
    override fun executeRx(): Observable<String?> =
        repo.getRx().map { it?.identifier }
}
