/*
 * Opens the user-generated recipe editor in the internal web view when the USER_GENERATED_RECIPES
 * toggle is on. handle uses Uri.Builder to start from the backend country value, add the editor
 * path and copy every data entry into the query, then posts a navigation event. The data itself is
 * never checked.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import android.net.Uri
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendStore
import org.greenrobot.eventbus.EventBus

open class UserRecipeEditorActionHandler(
    private val eventBus: EventBus,
    private val backendService: HubBackendStore,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
) : ActionHandler {
    /**
     * It has no leading slash because appendEncodedPath inserts the separator itself; the path is
     * not encoded again, so it must already be valid.
     */
    private val editorPath = "user-generated-recipes/client/editor"

    private fun buildUri(data: Map<String, String>): Uri {
        val builder = Uri.parse(backendService.getBackendCountry()).buildUpon()
        builder.appendEncodedPath(editorPath)
        // appendQueryParameter encodes each key and value; for example, a value "a b" is sent as
        // "a%20b".
        data.forEach { builder.appendQueryParameter(it.key, it.value) }
        return builder.build()
    }

    override fun handle(data: Map<String, String>): Boolean {
        if (!canHandle(data)) return false
        val url = buildUri(data).toString()
        eventBus.post(NavigateToDirectionEvent(NavGraphDirections.navigateToInternalWebView(url, true, true)))

        return true
    }

    override fun getActionType(): ActionHandler.ActionType {
        return ActionHandler.ActionType.INTERNAL_LINK
    }

    /**
     * Only the toggle decides; the data is ignored.
     */
    override fun canHandle(data: Map<String, String>): Boolean {
        if (!isFeatureToggleEnabledUC.isEnabled(FeatureToggle.USER_GENERATED_RECIPES)) {
            return false
        }

        return true
    }

    override fun getIdentifier(): String {
        return "openUserRecipeEditor"
    }
}
