package domain

import com.telvivel.welvirix.app.hcpersist.account.data.LoginType
import com.telvivel.welvirix.app.model.dao.Account

/**
 * The logged-in account in its domain form: its key (the row's primary key), its identifier
 * (the IDENTIFIER column) and how the user logged in. An account with no
 * stored login type counts as REGISTERED_UNKNOWN.
 */
data class LoginInfo(
    val accountId: String,
    val identifier: String?,
    val loginType: LoginType
)

fun Account.mapToDomain(): LoginInfo = LoginInfo(
    accountId = accountId,
    identifier = accountKey,
    loginType = loginType()?.let { LoginType.valueOf(it.name) } ?: LoginType.REGISTERED_UNKNOWN
)
