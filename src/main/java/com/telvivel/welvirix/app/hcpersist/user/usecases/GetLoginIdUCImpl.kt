/*
 * Picks the login identifier that matches the account's login type: email for email registration,
 * cellphone for phone registration, otherwise null.
 */
package com.telvivel.welvirix.app.hcpersist.user.usecases

import com.telvivel.welvirix.app.hcpersist.account.data.LoginType
import com.telvivel.welvirix.app.hcpersist.account.repositories.AccountRepo
import rx.Observable
import usersource.UserProvider

internal class GetLoginIdUCImpl(
        private val userRepo: UserProvider,
        private val accountRepo: AccountRepo
) : GetLoginIdUC {

    override fun getLoginId(): String? {
        val user = userRepo.get()
        val account = accountRepo.get()
        // A null account or any other login type gives null, even when the user has an email or
        // phone.
        return when(account?.loginType){
            LoginType.REGISTERED_EMAIL -> user?.email
            LoginType.REGISTERED_PHONE -> user?.cellphone
            else -> null
        }
    }

    /**
     * combineLatest waits until both streams have emitted, then recomputes on each emission from
     * either, so switching the login type to REGISTERED_PHONE re-emits the user's cellphone.
     */
    override fun executeRx(): Observable<String?> =
            Observable.combineLatest(userRepo.observeUser(), accountRepo.getRx(), { user, account ->
                when(account?.loginType){
                    LoginType.REGISTERED_EMAIL -> user?.email
                    LoginType.REGISTERED_PHONE -> user?.cellphone
                    else -> null
                }
            })
}
