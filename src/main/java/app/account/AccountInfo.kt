/*
 * Immutable account snapshot holding login type and state, the account identifier, and counts of
 * demo and real appliances.
 */
package app.account

import com.telvivel.welvirix.app.utils.RuntimeAnnotation

@RuntimeAnnotation
data class AccountInfo(
    val loginType: String,
    val isLoggedIn: Boolean,
    val accountId: String,
    val demoAppliancesCount: Int,
    val realAppliancesCount: Int
)
