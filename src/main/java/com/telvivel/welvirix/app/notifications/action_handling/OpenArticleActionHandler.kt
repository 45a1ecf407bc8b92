/*
 * Turns an openArticle notification's data map into a navigation event on the event bus. A missing
 * or blank identifier sends the user to the home screen. Otherwise the injected ArticleUrlProvider
 * builds a URL from the identifier, and that URL opens in the internal web view with the JS
 * interface on and the navigation footer hidden.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import app.editorial.ArticleUrlProvider
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.utils.getIgnoreCase
import org.greenrobot.eventbus.EventBus

/**
 * Open the article with given identifier, if not blank.
 * In case of blank identifer the user is redirected to the home screen.
 */
open class OpenArticleActionHandler(
    private val eventBus: EventBus,
    private val getArticleUrlUC: ArticleUrlProvider
) :
    ActionHandler {
    override fun canHandle(data: Map<String, String>): Boolean = true

    override fun handle(data: Map<String, String>): Boolean {
        // canHandle is always true in this class, so this guard only matters if a subclass
        // overrides it.
        if (!canHandle(data)) return false

        val id = data.getIgnoreCase(DATA_KEY_IDENTIFIER)
        // A missing key and a whitespace-only value are both blank, so neither one reaches the URL
        // provider.
        if (id.isNullOrBlank()) {
            eventBus.post(NavigateToDirectionEvent(NavGraphDirections.navigateToHome()))
        } else {
            val articleUrl = getArticleUrlUC.buildArticleUrl(id)
            eventBus.post(
                NavigateToDirectionEvent(
                    NavGraphDirections.navigateToInternalWebView(url = articleUrl, injectJsInterface = true, navigationFooterHidden = true)
                )
            )
        }

        // Returns true after either branch, because both branches post an event.
        return true
    }

    override fun getIdentifier(): String = "openArticle"
    override fun getActionType(): ActionHandler.ActionType = ActionHandler.ActionType.INTERNAL_LINK

    companion object {
        private const val DATA_KEY_IDENTIFIER = "identifier"
    }
}
