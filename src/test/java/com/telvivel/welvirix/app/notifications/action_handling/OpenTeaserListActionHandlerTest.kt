/*
 * Each test builds an OpenTeaserListActionHandler from two fakes: an EventBus subclass that
 * records posted events instead of delivering them, and a TeasersExistUC that answers true only
 * for placements in a given set. The two positive tests require handle to return true and exactly
 * one NavigateToDirectionEvent to be posted, then check its action id. The negative test requires
 * canHandle and handle both to return false and nothing to be posted.
 */
package com.telvivel.welvirix.app.notifications.action_handling

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.hcteasers.usecases.TeasersExistUC
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The deep-link rule for "openTeaserList" actions: a placement with teasers opens its teaser list,
 * a discover placement without teasers falls back to the discover screen, and an action without a
 * placement (its key matched in any case) is not handled.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OpenTeaserListActionHandlerTest {

    private val posted = mutableListOf<Any>()
    /**
     * post is overridden, so events are only recorded and no subscriber receives them; JUnit
     * builds a new instance for each test, so the list starts empty every time.
     */
    private val eventBus = object : EventBus() {
        override fun post(event: Any) {
            posted += event
        }
    }

    private fun handler(placementsWithTeasers: Set<String>) = OpenTeaserListActionHandler(
        eventBus,
        object : TeasersExistUC {
            // flowOf emits a single Boolean and completes; haId is ignored.
            override fun executeRx(teaserPlacement: String, haId: String?): Flow<Boolean> =
                flowOf(teaserPlacement in placementsWithTeasers)
        }
    )

    @Test
    fun placementWithTeasersOpensItsTeaserList() {
        // The key is spelled "PlaceMent", so this passes only if the handler matches the placement
        // key without regard to case.
        assertTrue(handler(setOf("discover.howto")).handle(mapOf("PlaceMent" to "discover.howto")))

        // single() throws unless exactly one event was posted, so this also checks the number of
        // posts.
        val event = posted.single() as NavigateToDirectionEvent
        assertEquals(R.id.actionGlobalTeaserListFragment, event.destination.actionId)
        // The placement must arrive as the navigation argument "teaserPlacement".
        assertEquals("discover.howto", event.destination.arguments.getString("teaserPlacement"))
    }

    @Test
    fun discoverPlacementWithoutTeasersFallsBackToDiscover() {
        // An empty set makes the fake answer false for every placement, which forces the fallback
        // path.
        assertTrue(handler(emptySet()).handle(mapOf("placement" to "discover.partners")))

        val event = posted.single() as NavigateToDirectionEvent
        assertEquals(R.id.actionGlobalDiscoverFragment, event.destination.actionId)
    }

    @Test
    fun actionWithoutPlacementIsNotHandled() {
        // The set is not empty, so a false result here comes from the missing placement key and
        // not from the fake.
        val handler = handler(setOf("discover"))
        assertFalse(handler.canHandle(mapOf("haId" to "APPLIANCE-1")))
        assertFalse(handler.handle(mapOf("haId" to "APPLIANCE-1")))
        // Confirms that neither call navigated.
        assertTrue(posted.isEmpty())
    }
}
