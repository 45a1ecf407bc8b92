/*
 * Decides registration from the login type of the repository's LoginInfo, both as a one-off check
 * and as a stream that emits one boolean per account emission.
 */
package com.telvivel.welvirix.app.hcpersist.account.usecases

import com.telvivel.welvirix.app.hcpersist.account.data.LoginType
import com.telvivel.welvirix.app.hcpersist.account.repositories.AccountRepo
import domain.LoginInfo
import rx.Observable

/**
 * Checks whether the current account has a registered login type
 */
class IsCurrentAccountRegisteredUCImpl(private val repo: AccountRepo) : IsCurrentAccountRegisteredUC {

    override fun isRegistered() = repo.get().isRegistered()

    override fun executeRx(): Observable<Boolean> = repo.getRx().map { it.isRegistered() }

    /**
     * A null LoginInfo gives a null type, which is not in the list, so it counts as unregistered,
     * as does any other login type.
     */
    private fun LoginInfo?.isRegistered() = this
        ?.loginType in listOf(
        LoginType.REGISTERED_EMAIL,
        LoginType.REGISTERED_PHONE,
        LoginType.REGISTERED_UNKNOWN
    )
}
