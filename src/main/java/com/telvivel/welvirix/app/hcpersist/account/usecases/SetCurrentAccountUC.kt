/*
 * Replaces the current account, and a null account is accepted too.
 */
package com.telvivel.welvirix.app.hcpersist.account.usecases

import com.telvivel.welvirix.app.model.dao.Account

interface SetCurrentAccountUC {
    fun setAccount(account: Account?)
}
