/*
 * Opens a URL from the action data, either inside the app's web view or through an
 * OpenWebPageEvent, posting the chosen event on the EventBus. The optional flags are parsed with
 * Kotlin's toBoolean, so only a case-insensitive "true" counts. A missing or empty url makes
 * handle return false.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.event_bus.OpenWebPageEvent
import com.telvivel.welvirix.app.utils.MapUtils
import com.telvivel.welvirix.app.utils.extensions.isTrustedUrl
import org.greenrobot.eventbus.EventBus

/**
 * Action handler for opening an internal webpage from within the app.
 *
 * @param eventBus the eventBus to use
 */
class OpenInternalWebpageActionHandler(private val eventBus: EventBus) : ActionHandler {
    override fun handle(data: Map<String, String>): Boolean {
        if (!canHandle(data)) {
            return false
        }

        val url: String = MapUtils.getIgnoreCase(data, "url") ?: return false
        // The JavaScript interface is granted only to trusted URLs. An untrusted URL forced into
        // the web view always gets false here, whatever the data asks for.
        val javaScriptInterface: Boolean = url.isTrustedUrl() &&
            (MapUtils.getIgnoreCase(data, "javaScriptInterface")?.toBoolean() ?: false)
        val footerHidden: Boolean =
            MapUtils.getIgnoreCase(data, "footerHidden")?.toBoolean() ?: false
        val openUntrustedUrlsInternal: Boolean =
            MapUtils.getIgnoreCase(data, "openUntrustedUrlsInternal")?.toBoolean() ?: false

        // Example: an untrusted url with no openUntrustedUrlsInternal entry posts
        // OpenWebPageEvent. The same url with openUntrustedUrlsInternal="true" navigates to the
        // internal web view with javaScriptInterface false. A trusted url always takes the web
        // view path.
        if (!url.isTrustedUrl() && openUntrustedUrlsInternal != true) {
            eventBus.post(OpenWebPageEvent(url))
        } else {
            val destination = NavGraphDirections.navigateToInternalWebView(
                url,
                javaScriptInterface,
                footerHidden,
                openUntrustedUrlsInternal
            )
            eventBus.post(NavigateToDirectionEvent(destination))
        }

        return true
    }


    /**
     * Only url is required; an empty string is rejected the same way as a missing key.
     */
    override fun canHandle(data: Map<String, String>): Boolean {
        val url = MapUtils.getIgnoreCase(data, "url")
        return !(url.isNullOrEmpty())
    }

    override fun getIdentifier(): String {
        return "openInternalWebpage"
    }

    override fun getActionType(): ActionType {
        return ActionType.INTERNAL_LINK
    }
}
