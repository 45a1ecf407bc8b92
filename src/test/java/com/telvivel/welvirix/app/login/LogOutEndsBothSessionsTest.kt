/*
 * Registers an account, logs it in through the REST service and hands it to the older login
 * controller, then posts the profile's log-out event on the app's event bus. It then waits until
 * three things are all empty at once: the older controller's user, the newer login manager's
 * account, and the account's stored auth state. Promise callbacks and bus handlers run on
 * Robolectric's main looper, so nothing settles unless the looper is idled. The `until` helper
 * idles it while polling, and `value` relies on `until` to turn a promise into its result.
 */
package com.telvivel.welvirix.app.login

import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.event_bus.LocalOnlyEvent
import com.telvivel.welvirix.app.event_bus.ShowLoginEvent
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.User
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.jdeferred.Promise
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Job 55's log out: after a login through the older screens, the profile's log out (LocalOnlyEvent)
 * ends the older session and the newer login manager's, drops the stored token and has the shell
 * offer the login.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i49.logout"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class LogOutEndsBothSessionsTest {

    /**
     * Started once for each test instance and closed in `tearDown`.
     */
    private val server = startStandInBackend()

    @After
    fun tearDown() = server.close()

    /**
     * Polls for up to 60 s, idling the main looper and sleeping 10 ms each round, and returns the
     * condition's last value without asserting, so callers must assert it.
     */
    private fun until(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return condition()
    }

    /**
     * Only `done` is subscribed, so a failed promise leaves `result` null and the wait runs the
     * full minute before `assertTrue` fails. A promise that resolves with null looks the same.
     */
    private fun <D> value(promise: Promise<D, *, *>): D {
        var result: D? = null
        promise.done { result = it }
        assertTrue(until { result != null })
        return result!!
    }

    @Test
    fun theProfilesLogOutEndsBothSessions() {
        val container = AppContainer.getInstance()
        val service = container.restService
        val user = User().apply { firstName = "Ada"; lastName = "Lovelace"; email = "ada@example.org"; country = "GB"; locale = "en" }
        value(service.requestForUserStringInts(user, "s3cret-pass", 1, 1))
        val account: Account = value(service.requestStringPairFlag("ada@example.org", "s3cret-pass", true))
        // Both sessions must exist before the log out; otherwise the checks below would pass
        // without the event doing anything.
        container.loginController.setUser(account)
        val newer = AppBootstrapper.getInstance().loginManager
        assertTrue(newer.isLoggedIn())

        // The bus handles the event asynchronously, so the outcome is polled for rather than read
        // at once.
        container.eventBus.post(LocalOnlyEvent(false))

        val store = KoinJavaComponent.get<SecureKeyValueStore>(SecureKeyValueStore::class.java)
        // All three conditions are evaluated in the same poll, so each must hold at the same time.
        assertTrue(until { container.loginController.user == null && newer.account == null && account.getAuthState(store) == null })
        // The `!!` turns a missing sticky event into a failure instead of a pass.
        assertTrue(container.eventBus.getStickyEvent(ShowLoginEvent::class.java)!!.shouldShowLogin)
    }
}
