/*
 * Tests DefaultNotificationActionRouter with a SetCampaignIdUC that records every id it receives
 * and a RecordingHandler. The handler records every map passed to handle, returns a fixed result,
 * and records every map passed to execute, which the tests read as the error path. JUnit makes a
 * fresh instance per test method, so each test gets a new router and an empty campaign list. Each
 * test registers a handler, calls canHandleUri, executeUri or executeAction, and then checks what
 * the handler and the campaign list recorded.
 */
package com.telvivel.welvirix.app.notifications.action_handling

import android.net.Uri
import com.telvivel.welvirix.shared.analytics.usecase.SetCampaignIdUC
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * How a notification's action URI (welvirix://<handler>?...) reaches its handler: the host picks
 * the handler in any letter case, the campaign id is tracked and stripped from the parameters, a
 * shortcut marks the parameters, and a failed action falls back to the handler's error path only
 * when the caller asks for it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultNotificationActionRouterTest {

    private val campaignIds = mutableListOf<String?>()
    /**
     * The use case only records ids, so the tests can check what the router passed on.
     */
    private val router = DefaultNotificationActionRouter(object : SetCampaignIdUC {
        override fun setCampaignId(campaignId: String?) {
            campaignIds += campaignId
        }
    })

    private class RecordingHandler(private val result: Boolean) : ExecutableActionHandler {
        val handled = mutableListOf<Map<String, String>>()
        val fallbacks = mutableListOf<Map<String, String>>()

        // The fixed result lets one test simulate a successful action and another a failed one.
        override fun handle(actionMap: Map<String, String>): Boolean {
            handled += actionMap
            return result
        }

        override fun getActionType(): ActionHandler.ActionType = ActionHandler.ActionType.INTERNAL_LINK

        // A URI without haId is refused even when its host names this handler.
        override fun canHandle(actionMap: Map<String, String>): Boolean = actionMap.containsKey("haId")

        // The URI host is matched against this identifier, so both OPENAPPLIANCE and openAppliance
        // reach this handler in the tests below.
        override fun getIdentifier(): String = "openAppliance"

        // Records each call on the error path; the second test expects exactly one.
        override fun execute(actionMap: Map<String, String>) {
            fallbacks += actionMap
        }
    }

    @Test
    fun actionUriReachesItsHandlerWithoutTheCampaignId() {
        val handler = RecordingHandler(true)
        router.registerHandler(handler)
        val uri = Uri.parse("welvirix://OPENAPPLIANCE?haId=HA-1&cid=spring")

        assertTrue(router.canHandleUri(uri))
        assertTrue(router.executeUri(uri))

        // cid is gone from the map that handle receives, leaving only haId.
        assertEquals(listOf(mapOf("haId" to "HA-1")), handler.handled)
        // The stripped cid value reaches the campaign use case exactly once.
        assertEquals(listOf<String?>("spring"), campaignIds)
        // An action built on the same URI resolves to the type of the handler it routes to, here
        // INTERNAL_LINK.
        assertEquals(ActionHandler.ActionType.INTERNAL_LINK, router.resolveActionType(
            com.telvivel.welvirix.app.notifications.NotificationActionImpl.createActionWithKey(
                "Open", uri, null, 0, null)))
    }

    @Test
    fun shortcutMarksParametersAndFailureRunsTheErrorPath() {
        val handler = RecordingHandler(false)
        router.registerHandler(handler)
        val uri = Uri.parse("welvirix://openAppliance?haId=HA-2")

        // With both flags true, the handler's false result sends the same marked map to execute as
        // well.
        assertFalse(router.executeAction(uri, true, true))

        val expected = mapOf("haId" to "HA-2", "app_shortcut_intent_extra" to "true")
        assertEquals(listOf(expected), handler.handled)
        assertEquals(listOf(expected), handler.fallbacks)

        // Without error handling a failure stays silent.
        assertFalse(router.executeAction(uri, false, false))
        // The count is still 1 from the first call, so the call with both flags false never
        // reached execute.
        assertEquals(1, handler.fallbacks.size)
    }

    @Test
    fun unknownOrForeignUrisAreNotHandled() {
        router.registerHandler(RecordingHandler(true))

        // These three are refused: an unknown host, a scheme other than welvirix, and a known host
        // without the haId that canHandle requires.
        assertFalse(router.canHandleUri(Uri.parse("welvirix://openRecipe?haId=HA-1")))
        assertFalse(router.canHandleUri(Uri.parse("https://openAppliance?haId=HA-1")))
        assertFalse(router.canHandleUri(Uri.parse("welvirix://openAppliance?other=1")))
        assertFalse(router.executeUri(Uri.parse("welvirix://openRecipe")))
        // firstOrNull is null both for an empty list and for a recorded null, so this shows only
        // that no non-null campaign id was recorded first.
        assertNull(campaignIds.firstOrNull())
    }
}
