/*
 * Each test builds CreateFullContextDataUC from a recording FakeTracker and fixed answers for the
 * account, the hasher, the app build and the device id, then calls executeRx with custom data. The
 * first case checks which key comes from which source, that fixed keys win over custom ones and
 * that null custom values are dropped. The second case checks that a chinaTarget build with no
 * active session throws before any page is tracked.
 */
package com.telvivel.welvirix.shared.analytics.usecase.utils

import app.account.AccountInfo
import app.account.AccountInfoProvider
import app.account.AppInfo
import app.account.AppInfoProvider
import app.account.DeviceIdProvider
import app.account.Hasher
import app.analytics3.AnalyticsTracker
import com.telvivel.welvirix.shared.analytics.data.AnalyticsPermissionLevel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.jdeferred.Promise
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The context data sent with every tracked analytics action and state (job 65): the fixed keys
 * built from the account, the app and the device, with user ids only as hashes.
 */
class CreateFullContextDataUCTest {

    /**
     * Answers the user id, device id and session state from its constructor and records every
     * trackPage argument. The other calls do nothing, and fetchWithProgress throws, so any
     * unexpected use fails the test.
     */
    private class FakeTracker(
        private val userId: String?,
        private val deviceId: String?,
        private val sessionActive: Boolean,
    ) : AnalyticsTracker {
        val trackedPages = mutableListOf<String?>()
        override fun trackEvent(key: String, customContextData: Map<String, Any>?) = Unit
        override fun trackEventWithData(key: String, customContextData: Map<String, Any>?) = Unit
        override fun getUserId(): String? = userId
        override fun getDeviceId(): String? = deviceId
        override fun startTracking() = Unit
        override fun setTrackingEnabled(enable: Boolean) = Unit
        override fun stopTracking() = Unit
        override fun setPermissionLevel(permission: AnalyticsPermissionLevel) = Unit
        override fun trackPage(pageName: String?) {
            trackedPages.add(pageName)
        }
        override fun isOptedIn(): Boolean = true
        override fun observeOptIn(): Flow<Boolean> = flowOf(true)
        override fun trackCampaign(campaignId: String?) = Unit
        override fun isSessionActive(): Boolean = sessionActive
        override fun fetchWithProgress(url: String): Promise<String?, Error?, Float?> =
            throw UnsupportedOperationException()
    }

    private fun useCase(tracker: AnalyticsTracker, chinaTarget: Boolean = false, deviceId: String? = null) =
        CreateFullContextDataUC(
            repository = tracker,
            getAccountInfoUC = object : AccountInfoProvider {
                override suspend fun fetchAccountInfo() = AccountInfo(
                    loginType = "SingleKey",
                    isLoggedIn = true,
                    accountId = "User@Example.COM",
                    demoAppliancesCount = 1,
                    realAppliancesCount = 2,
                )
            },
            getSha256HashUC = object : Hasher {
                // Wraps its input visibly, so the expected HCID shows exactly what was hashed: the
                // account id in lower case.
                override fun hash(data: String) = "hash($data)"
            },
            getBuildInfoUC = object : AppInfoProvider {
                override fun getAppInfo() = AppInfo("7.1.0 (4711)", "release", chinaTarget)
            },
            getDeviceIdUC = object : DeviceIdProvider {
                override fun getDeviceId(): String? = deviceId
            },
        )

    @Test
    fun contextHoldsHashedIdsAndFixedKeysOverCustomOnes() = runBlocking {
        // The tracker has no user id, so SDID falls back to N/A; the tracker's device id cid-1
        // becomes APP_CID.
        val tracker = FakeTracker(userId = null, deviceId = "cid-1", sessionActive = false)

        // The fixed value YES overrides the custom LOGGED_IN value maybe, EMPTY is left out
        // because its value is null, and SCREEN passes through unchanged.
        val data = useCase(tracker).executeRx(
            mapOf("SCREEN" to "dash", "EMPTY" to null, "LOGGED_IN" to "maybe")
        )

        assertEquals("hash(user@example.com)", data["HCID"])
        assertEquals("N/A", data["SDID"])
        assertEquals("YES", data["LOGGED_IN"])
        assertEquals("7.1.0 (4711)", data["APP_VERSION"])
        assertEquals("dash", data["SCREEN"])
        assertEquals("cid-1", data["APP_CID"])
        // 2 is the real appliance count; the one demo appliance is not added to it.
        assertEquals(2, data["PAIRED_APPLIANCES"])
        assertFalse(data.containsKey("EMPTY"))
        assertFalse(data.containsKey("PAGE"))
        // The page is tracked once, with null, and no PAGE key appears in the data.
        assertEquals(listOf<String?>(null), tracker.trackedPages)
    }

    @Test
    fun chinaBuildReadsNoUserDataBeforeTheSessionStarts() = runBlocking {
        val tracker = FakeTracker(userId = "u", deviceId = "cid-1", sessionActive = false)

        // runCatching keeps the exception as the result, so both the thrown type and the untouched
        // tracker can be checked.
        val failure = runCatching { useCase(tracker, chinaTarget = true, deviceId = "dev").executeRx(null) }

        assertTrue(failure.exceptionOrNull() is IllegalAccessException)
        assertTrue(tracker.trackedPages.isEmpty())
    }
}
