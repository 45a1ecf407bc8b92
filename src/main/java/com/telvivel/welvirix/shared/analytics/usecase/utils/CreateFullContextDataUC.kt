/*
 * Builds the context map attached to analytics events by merging caller-supplied entries with
 * build details, a hashed device ID, tracker IDs and account facts. executeRx fetches account info
 * first and fails when there is none. buildContext then checks consent for the China store build
 * before it reads any further user data.
 */
package com.telvivel.welvirix.shared.analytics.usecase.utils

import app.analytics3.AnalyticsTracker
import app.account.AccountInfo
import app.account.AccountInfoProvider
import app.account.AppInfoProvider
import app.account.DeviceIdProvider
import app.account.Hasher
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import java.util.Locale

@RuntimeAnnotation
class CreateFullContextDataUC(
    private val repository: AnalyticsTracker,
    private val getAccountInfoUC: AccountInfoProvider,
    private val getSha256HashUC: Hasher,
    private val getBuildInfoUC: AppInfoProvider,
    private val getDeviceIdUC: DeviceIdProvider
) {

    /**
     * Suspends for the account lookup. A null result throws IllegalStateException rather than
     * producing a partial context.
     */
    suspend fun executeRx(customContext: Map<String, Any?>?)
            = buildContext(
                getAccountInfoUC.fetchAccountInfo() ?: throw IllegalStateException("No account info for analytics"),
                customContext
            )

    private fun buildContext(accountInfo: AccountInfo, customContext: Map<String, Any?>?): Map<String, Any> {
        val appInfo = getBuildInfoUC.getAppInfo()
        // On the China store build with no active tracker session, this throws before any device
        // or account identifier is read.
        if (appInfo.isAppStoreChinaTarget && !repository.isSessionActive()) {
            throw IllegalAccessException(
                "Preventing analytics from query any user specific data before consent for China build."
            )
        }
        return with(mutableMapOf<String, Any>()) {

            // Custom entries go in first, so the fixed keys below overwrite any custom entry with
            // the same name. Null values are dropped because the map only holds non-null values.
            customContext?.forEach { (key, value) -> if (value != null) put(key, value) }

            put("APP_VERSION", appInfo.appVersionWithRevision)
            put("APP_TYPE", appInfo.flavor)

            put("SDID", (getDeviceIdUC.getDeviceId()?.let { getSha256HashUC.hash(it) } ?: "N/A"))
            repository.getUserId()?.let { put("PAGE", it) }
            repository.getDeviceId()?.let {
                put("APP_CID", it)
                repository.trackPage(null)
            }
            // Lowercasing with a fixed English locale keeps the hash the same on every device
            // locale, so "ABC" and "abc" both hash as "abc".
            put("HCID", getSha256HashUC.hash(accountInfo.accountId.lowercase(Locale.ENGLISH)))
            put("LOGIN_TYPE", accountInfo.loginType)
            put("LOGGED_IN", if (accountInfo.isLoggedIn) "YES" else "NO")
            put("DEMO_APPLIANCES", accountInfo.demoAppliancesCount)
            put("PAIRED_APPLIANCES", accountInfo.realAppliancesCount)
            toMap()
        }
    }
}
