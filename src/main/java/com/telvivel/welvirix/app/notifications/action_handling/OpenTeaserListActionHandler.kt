/*
 * Handles an "openTeaserList" notification action by reading a placement from the action data,
 * checking synchronously whether teasers exist for it, and posting a navigation event on the
 * EventBus. When teasers exist, it navigates to the teaser list for that placement. Otherwise it
 * falls back to the Discover screen, but only when the placement's top section is "discover". Any
 * other placement without teasers posts nothing and still reports the action as handled.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.hcteasers.usecases.TeasersExistUC
import com.telvivel.welvirix.app.utils.MapUtils.getIgnoreCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.logging2.loggerOf
import org.greenrobot.eventbus.EventBus

/**
 * Action Handler for opening the list of teasers in a Discover sub-section.
 *
 * If for any reason there are no teasers available for that sub-section, then uses the fallback screen for navigation
 * (currently Discover main screen).
 */
class OpenTeaserListActionHandler(
    private val eventBus: EventBus,
    private val teasersExistUC: TeasersExistUC
) : ActionHandler {
    override fun getIdentifier(): String = "openTeaserList"

    override fun getActionType(): ActionType = ActionType.INTERNAL_LINK

    @Suppress("DEPRECATION")
    override fun handle(data: Map<String, String>): Boolean {
        if (!canHandle(data)) {
            return false
        }

        // canHandle has already confirmed a placement, so this elvis return only narrows the type
        // to non-null; the key is matched regardless of case.
        val placement = getIgnoreCase(data, "placement") ?: return false

        // This check blocks the calling thread until the use case's flow emits its first value.
        if (!hasTeasers(placement)) {
            navigateToFallbackScreen(placement)
        } else {
            navigateToDiscoverSubsection(placement)
        }

        // Returns true even when the fallback posted no event, which happens for a placement
        // outside "discover" that has no teasers.
        return true
    }

    override fun canHandle(data: Map<String, String>): Boolean {
        val placement = getIgnoreCase(data, "placement")
        return data.isNotEmpty() && placement != null
    }

    // Blocks until the first emission tells whether teasers exist for the placement
    @Suppress("DEPRECATION", "BlockingMethodInNonBlockingContext")
    private fun hasTeasers(placementData: String) = runBlocking {
        // first() takes only the first emission; if the flow completes without emitting, it throws
        // NoSuchElementException out of handle.
        teasersExistUC.executeRx(placementData).first()
    }

    private fun navigateToFallbackScreen(placementData: String) {
        // Example: "discover.recipes" yields "discover", while a placement with no dot is compared
        // whole.
        val topSection = placementData.substringBefore(".")
        if (topSection == "discover") {
            loggerOf(this).info("Executing Action Handler to navigate to the fallback screen ($topSection screen)")
            eventBus.post(NavigateToDirectionEvent(NavGraphDirections.navigateToDiscover()))
        }
    }

    private fun navigateToDiscoverSubsection(placementData: String) {
        loggerOf(this).info("Executing Action Handler to open Discover / $placementData subsection screen")
        eventBus.post(NavigateToDirectionEvent(NavGraphDirections.navigateToTeaserList(placementData)))
    }
}
