package com.telvivel.welvirix.app.login

import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import com.telvivel.welvirix.app.model.dao.User
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.services.errors.CloudErrorCode
import com.telvivel.welvirix.app.services.errors.ServiceError
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.hcpservice.CommunicationProxy
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.jdeferred.Promise
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Job 2 on the app's own clients against the stand-in cloud server: the account that the app's
 * registration call creates is refused a login with a wrong password (the error the login screen
 * shows), logs in with the right one, and the login's token signs both the service API's and the
 * REST client's calls (an appliance registered, the account's appliances listed); after a
 * restart the login controller restores the session from the stored token, and logout clears it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    // A sandbox of its own (its instrumentation differs), so the app starts as in a fresh process:
    // the singletons and Koin of an app that an earlier test started are not shared.
    instrumentedPackages = ["standin.cloud"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class LoginOnStandInServerTest {

    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    /** Idles the main looper until the promise settles; its value, or its error as the failure. */
    private fun <D> outcome(promise: Promise<D, *, *>): Pair<D?, Any?> {
        var result: Pair<D?, Any?>? = null
        promise.done { result = it to null }.fail { result = null to it }
        val end = System.currentTimeMillis() + 60_000
        while (result == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return result ?: throw AssertionError("no answer")
    }

    private fun <D> value(promise: Promise<D, *, *>): D {
        val (value, error) = outcome(promise)
        if (error != null) throw AssertionError("request failed: $error")
        return value as D
    }

    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    @Test
    fun registersLogsInStaysLoggedInAndLogsOut() {
        val app = RuntimeEnvironment.getApplication()
        val container = AppContainer.getInstance()
        container.databaseManager.openDatabase(app)
        val service = container.restService

        val user = User().apply {
            firstName = "Ada"; lastName = "Lovelace"; email = "ada@example.org"; country = "GB"; locale = "en"
        }
        value(service.requestForUserStringInts(user, "s3cret-pass", 1, 1))

        val refused = outcome(service.requestStringPairFlag("ada@example.org", "wrong-pass", true)).second as ServiceError
        assertEquals(CloudErrorCode.LOGIN_FAILED.code, refused.code)

        val account: Account = value(service.requestStringPairFlag("Ada@Example.org", "s3cret-pass", true))
        container.loginController.setUser(account)
        // The ktor clients' token provider reads the session's account from the account source.
        assertEquals(account.accountId, KoinJavaComponent.get<AccountSource>(AccountSource::class.java).getAccount()?.accountId)

        // Calls that need the login's token: an appliance registered to the account, and the
        // account's appliances from the service API and from the REST client.
        val appliance = HomeAppliance2().apply {
            category = "standin-ha-0001"; alias = "Kitchen"; firmware = "Dishwasher"; brand = "BRAND"; location = "DW-1"
        }
        value(service.requestForHomeApplianceFlag(appliance, false))
        val details = value(AppBootstrapper.getInstance().restClient.fetchCurrentAccount())
        assertEquals(account.accountId, details.accountId)
        // The REST client too may answer with a details request begun before the registration, so ask again.
        until { value(AppBootstrapper.getInstance().restClient.fetchCurrentAccount()).appliances.map { it.alias } == listOf("Kitchen") }
        // The service API hands out a details request still running (or failed) from the login, so ask again.
        until { outcome(service.fetchCurrent()).first?.appliances?.map { it.category } == listOf("standin-ha-0001") }

        // A restart: the login controller as the app builds it restores the last account.
        val restarted = LoginManager(
            container.screenTracker, service, container.dataSyncManager, container.moduleManager, app,
            container.remoteNotificationManager, container.resourceHelper, container.databaseManager,
            container.applianceDiscovery, container.eventBus, container.notificationSource, container.moduleDependencies,
            CommunicationProxy.getInstance(), container.deepLinkHandler, container.storageHelper, container.permissionService)
        assertTrue(restarted.isLoggedIn())
        until { restarted.user != null }
        assertEquals(account.accountId, restarted.user!!.accountId)

        // Logout: the stored token goes, so no later start restores the session.
        container.loginController.init()
        val store = KoinJavaComponent.get<SecureKeyValueStore>(SecureKeyValueStore::class.java)
        until { account.getAuthState(store) == null }
        assertFalse(container.loginController.isLoggedIn())
    }
}
