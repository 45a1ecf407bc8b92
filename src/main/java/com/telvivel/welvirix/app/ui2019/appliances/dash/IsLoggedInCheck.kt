/*
 * Treats any non-null account as logged in and null as logged out.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import com.telvivel.welvirix.app.model.dao.Account

object IsLoggedInCheck : (Account?) -> Boolean {
    override fun invoke(account: Account?) = account != null
}
