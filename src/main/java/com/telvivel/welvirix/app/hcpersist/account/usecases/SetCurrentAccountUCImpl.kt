/*
 * Passes the given account, null included, to AccountRepo.saveAccount without checks or changes.
 */
package com.telvivel.welvirix.app.hcpersist.account.usecases

import com.telvivel.welvirix.app.hcpersist.account.repositories.AccountRepo
import com.telvivel.welvirix.app.model.dao.Account

class SetCurrentAccountUCImpl(
    private val repo: AccountRepo
) : SetCurrentAccountUC {
    override fun setAccount(account: Account?) {
        repo.saveAccount(account)
    }
}
