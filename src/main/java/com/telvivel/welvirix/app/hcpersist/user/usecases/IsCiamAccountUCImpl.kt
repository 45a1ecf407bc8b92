/*
 * Reports whether the current user has a non-empty ciamId, counting a missing user or ciamId as
 * false.
 */
package com.telvivel.welvirix.app.hcpersist.user.usecases

import rx.Observable
import usersource.UserProvider

internal class IsCiamAccountUCImpl(
  private val userRepo: UserProvider
   ) : IsCiamAccountUC {

    override fun isCiamAccount(): Boolean =
            userRepo.get()?.ciamId?.isNotEmpty() ?: false

    /**
     * distinctUntilChanged drops repeated values, so subscribers hear only when the flag flips.
     */
    override fun executeRx(): Observable<Boolean> =
        userRepo.observeUser()
            .map {
                it?.ciamId?.isNotEmpty() ?: false
            }.distinctUntilChanged()
}
