/*
 * Opens the discover web app on a recipe list, handing the whole action data map unchanged to
 * DestinationRecipeList as its query data. canHandle accepts any data, so handle always posts the
 * event and returns true.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import app.discover.nav.NavigateToDiscoverWebAppEvent
import com.telvivel.welvirix.app.event_bus.Event2
import com.telvivel.welvirix.app.ui2019.discover.cooking.DestinationRecipeList
import org.greenrobot.eventbus.EventBus

open class RecipeListActionHandler(
    private val eventBus: EventBus
) : ActionHandler {

    /**
     * No key is removed or checked here, so an empty map gives a list destination with empty query
     * data.
     */
    private fun createEvent(queryData: Map<String, String>): Event2 {
        return NavigateToDiscoverWebAppEvent(destinationRecipeList = DestinationRecipeList(queryData))
    }

    override fun handle(data: Map<String, String>): Boolean {
        if (!canHandle(data)) return false

        val event = createEvent(data)
        eventBus.post(event)
        return true
    }

    override fun getActionType() = ActionType.INTERNAL_LINK

    override fun canHandle(data: Map<String, String>): Boolean = true

    override fun getIdentifier(): String = "openRecipeList"
}
