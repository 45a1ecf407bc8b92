/*
 * Routes action URIs to the handlers registered here, keyed by the URI host in lower case. Each
 * lookup first strips the cid query parameter, then finds the handler by host. canHandleUri then
 * asks that handler whether it accepts the remaining query parameters, and executeAction calls the
 * handler with them. The two-URI methods evaluate both URIs every time. They combine the results
 * with AND when both URIs are non-null and with OR otherwise, so a null URI simply contributes
 * false.
 */
package com.telvivel.welvirix.app.notifications.action_handling

import android.net.Uri
import com.telvivel.welvirix.app.notifications.WelviRixUris
import com.telvivel.welvirix.app.notifications.NotificationAction2 as NotificationAction
import com.telvivel.welvirix.app.utils.providers.UriHelper
import com.telvivel.welvirix.shared.analytics.usecase.SetCampaignIdUC
import app.logging2.loggerOf
import java.util.Locale

class DefaultNotificationActionRouter(
    private val setAnalyticsCampaignIdUC: SetCampaignIdUC,
    private val uriUtilsProvider: UriHelper = UriHelper(),
) : NotificationActionRouter {
    /**
     * Keys are handler identifiers lowercased with the English locale, matching the lowercased
     * hosts produced by getHandlerKey.
     */
    private val handlers: MutableMap<String, ActionHandler> = LinkedHashMap()

    override fun canHandleAction(executionUri: Uri?, statusUpdateUri: Uri?): Boolean {
        val firstHandlerCheck: Boolean = this.canHandleUri(executionUri)
        val secondHandlerCheck: Boolean = this.canHandleUri(statusUpdateUri)
        // Example: if the execution URI is handled and the status URI is null, the result is false
        // OR true, which is true. If both URIs are present and only the execution URI is handled,
        // AND gives false.
        return if (this.areBothUrisPresent(executionUri, statusUpdateUri)) {
            firstHandlerCheck && secondHandlerCheck
        } else {
            firstHandlerCheck || secondHandlerCheck
        }
    }

    override fun executeNotificationAction(executionUri: Uri?, statusUpdateUri: Uri?): Boolean {
        loggerOf(this).debug("NotificationAction: executionUri: $executionUri statusUpdateUri: $statusUpdateUri")
        val firstExecution: Boolean = this.executeUri(executionUri)
        val secondExecution: Boolean = this.executeUri(statusUpdateUri)
        return if (this.areBothUrisPresent(executionUri, statusUpdateUri)) {
            firstExecution && secondExecution
        } else {
            firstExecution || secondExecution
        }
    }

    override fun executeUri(uri: Uri?): Boolean {
        // This is plain execution: errors take no fallback path and no shortcut marker is added.
        return this.executeAction(uri, false, false)
    }

    override fun resolveActionType(notificationAction: NotificationAction): ActionHandler.ActionType? {
        val executionUri = notificationAction.executionUri
        val statusUpdateUri = notificationAction.statusUpdateUri
        val secondaryHandler: ActionHandler? = this.findHandler(statusUpdateUri)
        // The handler for the execution URI wins. The status-update handler's type is used only
        // when no handler matches the execution URI's host.
        return this.findHandler(executionUri)?.actionType ?: secondaryHandler?.actionType
    }

    override fun canHandleUri(uri: Uri?): Boolean {
        // cid is removed before both checks, so campaign tracking never reaches handler.canHandle.
        val cleanExecutionUri: Uri? = uriUtilsProvider.removeQueryParameter(uri, "cid")
        return WelviRixUris.isWelviRixUri(cleanExecutionUri) && isHandlerApplicable(cleanExecutionUri)
    }

    @Synchronized
    override fun registerHandler(actionHandler: ActionHandler) {
        val handlerKey = actionHandler.identifier.lowercase(Locale.ENGLISH)
        // The first registration wins. A later handler whose identifier differs only in case, such
        // as "OPENHOME" after "openHome", maps to the same key and is ignored.
        if (!handlers.containsKey(handlerKey)) {
            handlers[handlerKey] = actionHandler
        }
    }

    @Synchronized
    override fun unregisterHandler(actionHandler: ActionHandler) {
        val handlerKey: String = actionHandler.identifier.lowercase(Locale.ENGLISH)
        if (this.handlers.containsKey(handlerKey)) {
            this.handlers.remove(handlerKey)
        }
    }

    private fun isHandlerApplicable(uri: Uri?): Boolean {
        val handler = findHandler(uri)
        return if (handler == null) {
            loggerOf(this).warn("No Action Handler found that can handle the given action {}", uri)
            false
        } else {
            handler.canHandle(uriUtilsProvider.getQueryParameters(uri))
        }
    }

    private fun findHandler(executionUri: Uri?): ActionHandler? {
        return this.handlers[this.getHandlerKey(executionUri)]
    }

    private fun getHandlerKey(executionUri: Uri?): String? {
        // A null URI, or one without a host, gives a null key, and a null key finds no handler.
        return executionUri?.host?.lowercase(Locale.ENGLISH)
    }

    private fun areBothUrisPresent(executionUri: Uri?, statusUpdateUri: Uri?): Boolean {
        return executionUri != null && statusUpdateUri != null
    }

    private fun trackCampaign(executionUri: Uri?) {
        val cid: String? = executionUri?.getQueryParameter("cid")
        this.setAnalyticsCampaignIdUC.setCampaignId(cid)
    }

    override fun executeAction(
        uri: Uri?,
        shouldHandleError: Boolean,
        fromShortcut: Boolean
    ): Boolean {
        // The handler is found from the cid-free URI, while trackCampaign below reads cid from the
        // original uri.
        val cleanedExecutionUri: Uri? = this.uriUtilsProvider.removeQueryParameter(uri, "cid")
        val handler = this.findHandler(cleanedExecutionUri)
        if (handler == null) {
            loggerOf(this).warn("No valid ActionHandler available to execute the action {}", uri)
            return false
        }
        // The campaign ID is recorded as soon as a handler exists, even if handle later fails. A
        // null ID is passed when no cid was given.
        this.trackCampaign(uri)
        val parameters = this.uriUtilsProvider.getQueryParameters(cleanedExecutionUri)
            .let { base ->
                if (fromShortcut) base + ("app_shortcut_intent_extra" to "true") else base
            }

        val success = handler.handle(parameters)
        loggerOf(this).info(
            "Execution for Action {} was {}",
            uri,
            if (success) "successful" else "not successful"
        )

        // When error handling is requested and handle returned false, an ExecutableActionHandler
        // also gets execute with the same parameters. Its outcome does not change the returned
        // value.
        if (shouldHandleError && !success && handler is ExecutableActionHandler) {
            handler.execute(parameters)
        }

        return success
    }
}
