/*
 * Opens the discover web app, aimed at one recipe when the data names a sourceId or variantId.
 * handle may first record a shortcut analytics action. createEvent then pulls the ids out of the
 * data and passes the remaining entries as extra recipe parameters inside a
 * NavigateToDiscoverWebAppEvent.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import app.discover.nav.NavigateToDiscoverWebAppEvent
import com.telvivel.welvirix.app.event_bus.Event2
import com.telvivel.welvirix.app.ui2019.discover.cooking.DestinationRecipe
import com.telvivel.welvirix.app.utils.getIgnoreCase
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus

class RecipeActionHandler(
    private val eventBus: EventBus,
    private val trackActionUC: TrackActionUC
) : ActionHandler {

    /**
     * Works on the map it is given: every key matching an id, ignoring case, is deleted from it,
     * so the caller's map changes. For example, {SourceId=12, lang=de} gives
     * DestinationRecipe("12", null, {lang=de}). With neither id present, the event carries a null
     * recipe.
     */
    private fun createEvent(data: MutableMap<String, String>): Event2 {
        val sourceId = data.getIgnoreCase("sourceId")
        val variantId = data.getIgnoreCase("variantId")
        // The ids are taken out of the map so only the remaining entries reach the recipe
        val recipe = if (sourceId != null || variantId != null) {
            sourceId?.let { data.keys.removeAll { k -> k.equals("sourceId", ignoreCase = true) } }
            variantId?.let { data.keys.removeAll { k -> k.equals("variantId", ignoreCase = true) } }
            DestinationRecipe(sourceId, variantId, data)
        } else null

        return NavigateToDiscoverWebAppEvent(recipe)
    }

    override fun handle(data: Map<String, String>): Boolean {
        if (!canHandle(data)) return false

        // toBoolean gives false for a missing key and true only for the text "true" in any case.
        // This key is not removed, so it stays among the recipe's extra entries.
        if (data["app_shortcut_intent_extra"].toBoolean()) {
            trackActionUC.execute("Shortcut.Execute", mapOf("SHORTCUT_DESTINATION" to "Recipes"))
        }

        val event = createEvent(data as MutableMap<String, String>)
        eventBus.post(event)
        return true
    }

    override fun getActionType() = ActionType.INTERNAL_LINK

    override fun canHandle(data: Map<String, String>): Boolean = true

    override fun getIdentifier(): String = "openRecipe"
}
