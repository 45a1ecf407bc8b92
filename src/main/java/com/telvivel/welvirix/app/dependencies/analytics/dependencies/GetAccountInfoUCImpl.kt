/*
 * Waits for the first non-null current account from an Rx stream, pairs it with the first emitted
 * appliance list, and reduces both into an AccountInfo for analytics. fetchAccountInfo turns the
 * Rx pipeline into a Flow and suspends for one result. buildAccountInfo does the counting and the
 * login check.
 */
package com.telvivel.welvirix.app.dependencies.analytics.dependencies

import account.LoginInfo
import app.account.AccountInfo
import app.account.AccountInfoProvider
import appliance.Appliance
import com.telvivel.welvirix.app.hcpersist.account.data.LoginType
import com.telvivel.welvirix.app.hcpersist.account.usecases.GetCurrentAccountUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetAppliancesUC
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import com.telvivel.welvirix.shared.utilities.extensions.filterNotNull
import kotlinx.coroutines.flow.first

class GetAccountInfoUCImpl(
    private val getCurrentAccountUC: GetCurrentAccountUC,
    private val getAppliancesUC: GetAppliancesUC,
) : AccountInfoProvider {
    override suspend fun fetchAccountInfo(): AccountInfo {
        // Combines the current account with the appliance list into one summary
        val summary = getCurrentAccountUC.getAccountRx()
            .filterNotNull()
            .onBackpressureLatest()
            .flatMap { account ->
                getAppliancesUC.observeAppliances()
                    .onBackpressureLatest()
                    .map { appliances -> buildAccountInfo(account, appliances) }
                    .first()
            }

        // Suspends until the first summary arrives; a null account emits nothing because it was
        // filtered out earlier.
        return summary.asFlow().first()
    }

    private fun buildAccountInfo(account: LoginInfo, appliances: List<Appliance>): AccountInfo {
        // Each appliance lands in exactly one counter, so the two always sum to the list size: two
        // demo and one real give 2 and 1, and an empty list gives 0 and 0.
        var demoAppliancesCount = 0
        var realAppliancesCount = 0
        for (appliance in appliances) {
            if (appliance.isDemo) {
                demoAppliancesCount++
            } else {
                realAppliancesCount++
            }
        }

        return AccountInfo(
            loginType = account.loginType.name,
            isLoggedIn = when (account.loginType) {
                // Only these three registered types count as logged in; any other LoginType value
                // yields false.
                LoginType.REGISTERED_EMAIL, LoginType.REGISTERED_PHONE, LoginType.REGISTERED_UNKNOWN -> true
                else -> false
            },
            accountId = account.accountId,
            demoAppliancesCount = demoAppliancesCount,
            realAppliancesCount = realAppliancesCount
        )
    }
}
