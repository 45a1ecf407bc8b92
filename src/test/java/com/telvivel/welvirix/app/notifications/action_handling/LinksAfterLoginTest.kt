/*
 * Checks startup behaviour in Robolectric with the library communicators shadowed and a backend
 * server that each test instance starts and tearDown closes. The test first requires the
 * TEASER_ORDERING toggle's synchronous value to equal the first value its observable emits. It
 * then registers an event-bus subscriber, hands a deep link to the bootstrapper's URI handler
 * while no account is set, and asserts that nothing navigated. A registration request followed by
 * a login request runs against the server; the resulting account goes to the login manager, and
 * after one main-looper idle exactly the profile-settings direction must have been posted. The
 * test relies on the Koin graph and on the instances returned by AppBootstrapper.getInstance and
 * AppContainer.getInstance.
 */
package com.telvivel.welvirix.app.notifications.action_handling

import android.net.Uri
import androidx.navigation.NavDirections
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.event_bus.sources.EventBusSource
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.User
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Jobs 49 and 53 as the app starts: a feature toggle the user never set emits its value, and a
 * welvirix:// link that comes in before the login waits for it, then opens its screen through the
 * app's one router with the handlers that the login registered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i44"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class LinksAfterLoginTest {

    /**
     * Started when JUnit creates the test instance, which happens once per test method; tearDown
     * closes it.
     */
    private val server = startStandInBackend()

    class Opened {
        val directions = mutableListOf<NavDirections>()

        @Subscribe
        fun onNavigate(event: NavigateToDirectionEvent) {
            directions += event.destination
        }
    }

    @After
    fun tearDown() {
        server.close()
    }

    @Test
    fun aLinkBeforeTheLoginOpensItsScreenOnceLoggedIn() {
        val toggles = KoinJavaComponent.get<FeatureToggleChecker>(FeatureToggleChecker::class.java)
        // The timeout makes the blocking first() fail after five seconds instead of hanging if
        // nothing is emitted. Comparing with isEnabled, not a literal, lets either toggle value
        // pass as long as the two reads agree.
        assertEquals(toggles.isEnabled(FeatureToggle.TEASER_ORDERING),
            toggles.observeToggle(FeatureToggle.TEASER_ORDERING).timeout(5, TimeUnit.SECONDS).toBlocking().first())

        val opened = Opened()
        // Registered before the link is handled, so even a navigation posted synchronously is
        // recorded.
        KoinJavaComponent.get<EventBusSource>(EventBusSource::class.java).get().register(opened)
        val bootstrapper = AppBootstrapper.getInstance()
        bootstrapper.uriHandler.handleUri(Uri.parse("welvirix://openProfile"))
        // An empty list here shows that the link did not navigate while no account was set.
        assertEquals(emptyList<NavDirections>(), opened.directions)

        // A password login on the stand-in, and the account handed to the app's login manager.
        val container = AppContainer.getInstance()
        container.databaseManager.openDatabase(RuntimeEnvironment.getApplication())
        val user = User().apply { firstName = "Ada"; lastName = "Lovelace"; email = "ada@example.org"; country = "GB"; locale = "en" }
        var account: Account? = null
        // always runs the login whatever the first request's outcome; only a successful login's
        // done assigns account.
        container.restService.requestForUserStringInts(user, "s3cret-pass", 1, 1).always { _, _, _ ->
            container.restService.requestStringPairFlag("ada@example.org", "s3cret-pass", true).done { account = it }
        }
        // Polls for up to 60 seconds, idling the main looper each round so callbacks posted to it
        // can set account.
        val end = System.currentTimeMillis() + 60_000
        while (account == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // If the login did not succeed before the deadline, account!! throws here and the test
        // fails at this line.
        bootstrapper.loginManager.setAccount(account!!, false)
        // A single idle runs the work queued on the main looper by setting the account.
        ShadowLooper.idleMainLooper()

        // A one-element list means the link must open its screen exactly once; the directions are
        // compared with equals.
        assertEquals(listOf(NavGraphDirections.navigateToProfileSettings()), opened.directions)
    }
}
