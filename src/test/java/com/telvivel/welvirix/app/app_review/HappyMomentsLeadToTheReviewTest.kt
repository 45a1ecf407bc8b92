/*
 * Registers a user on the backend server, logs in, registers one appliance and logs in again, then
 * waits until the app writes the happy-moment reference date to the KeyValueStore. The test moves
 * that date six days back and builds an AppReviewManager on the container's event bus. It then
 * posts three program-started happy moments and expects exactly one CancelEvent, counted by this
 * class's @Subscribe method. The until helper drives the main looper while promises and stored
 * values settle.
 */
package com.telvivel.welvirix.app.app_review

import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.event_bus.CancelEvent
import com.telvivel.welvirix.app.event_bus.PublishHappyMomentEvent
import com.telvivel.welvirix.app.model.dao.HomeAppliance2
import com.telvivel.welvirix.app.model.dao.User
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.datastore.StoreKey
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.greenrobot.eventbus.Subscribe
import org.jdeferred.Promise
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Job 59: a login to an account with a registered appliance starts the review's reference date;
 * five days on, three happy moments (programs started) lead to the review request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i49.review"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class HappyMomentsLeadToTheReviewTest {

    private val server = startStandInBackend()
    /**
     * Raised by onReviewRequest only after the test registers itself on the event bus, so events
     * from the earlier login steps are not counted.
     */
    private var reviewRequests = 0

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    @Subscribe
    fun onReviewRequest(event: CancelEvent) {
        reviewRequests++
    }

    /**
     * Polls for up to 60 seconds, idling the main looper between checks so posted work runs. It
     * returns the condition's final value, so callers assert it rather than passing silently on a
     * timeout.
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
     * Waits for the promise's done callback. A promise that fails, or that resolves to null,
     * leaves result null, so the assertion fails after the 60-second wait.
     */
    private fun <D> value(promise: Promise<D, *, *>): D {
        var result: D? = null
        promise.done { result = it }
        assertTrue(until { result != null })
        return result!!
    }

    @Test
    fun aRegisteredApplianceAndThreeHappyMomentsRequestTheReview() {
        val container = AppContainer.getInstance()
        val service = container.restService
        val user = User().apply { firstName = "Ada"; lastName = "Lovelace"; email = "ada@example.org"; country = "GB"; locale = "en" }
        value(service.requestForUserStringInts(user, "s3cret-pass", 1, 1))
        val account = value(service.requestStringPairFlag("ada@example.org", "s3cret-pass", true))
        container.loginController.setUser(account)
        val appliance = HomeAppliance2().apply { category = "standin-ha-0001"; alias = "Kitchen"; firmware = "Dishwasher"; brand = "BRAND"; location = "DW-1" }
        value(service.requestForHomeApplianceFlag(appliance, false))
        // Re-initialises the login controller and logs in again, so the session's account is
        // fetched after the appliance was registered.
        container.loginController.init()
        container.loginController.setUser(value(service.requestStringPairFlag("ada@example.org", "s3cret-pass", true)))

        val store = KoinJavaComponent.get<KeyValueStore>(KeyValueStore::class.java)
        val key = StoreKey.HAPPY_MOMENT_REFERENCE_DATE.storedKey
        // A stored 0 stands for no reference date yet; the wait ends once the login flow has
        // written a positive time.
        assertTrue(until { store.getLong(key, 0L) > 0L })

        // Five days later, as the app finds its stored state on a later start.
        store.putLong(key, store.getLong(key, 0L) - TimeUnit.DAYS.toMillis(6))
        val loginManager = AppBootstrapper.getInstance().loginManager
        assertTrue(loginManager.isLoggedIn())
        // This manager reads the moved-back date from the same store, and registerForEvents
        // subscribes it to the container's bus before any happy moment is posted.
        AppReviewManager(container.eventBus, store, loginManager, RuntimeEnvironment.getApplication(), DateTimeProvider()).registerForEvents()
        container.eventBus.register(this)
        // Three posts with the reference date six days back; after one idle of the main looper the
        // test expects them to yield exactly one CancelEvent.
        repeat(3) { container.eventBus.post(PublishHappyMomentEvent(HappyMomentType.PROGRAM_STARTED, "")) }
        ShadowLooper.idleMainLooper()
        assertEquals(1, reviewRequests)
    }
}
