/*
 * Handles the "openAlexaApp" notification action while the Alexa app-to-app linking toggle is
 * enabled. handle first asks canHandle, then reads the Alexa app URL and fallback URL from the
 * payload with case-insensitive keys. Only when both are non-empty does it post an
 * OpenWebPageEvent for the fallback URL and return true. The Alexa URL is only checked for
 * presence.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import android.content.Context
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.event_bus.OpenWebPageEvent
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.utils.MapUtils2
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OpenAlexaAppActionHandler(
    private val context: Context,
    private val eventBus: EventBus
) : ActionHandler, KoinComponent {
    /**
     * The toggle checker is resolved from Koin only when featureToggles is first read.
     */
    private val lazyFeatureToggles: Lazy<FeatureToggleChecker> = inject()
    private val featureToggles
        get() = lazyFeatureToggles.value

    override fun handle(data: Map<String, String>): Boolean {
        if (!canHandle(data)) return false
        // orEmpty makes a missing key and an empty value fail alike; {"FALLBACKURL": "u"} alone
        // returns false.
        val alexaUrl = MapUtils2.getIgnoreCase(data, ANDROID_ALEXA_APP_URL_KEY).orEmpty()
        val fallbackUrl = MapUtils2.getIgnoreCase(data, FALLBACK_URL_KEY).orEmpty()
        if (alexaUrl.isNotEmpty() && fallbackUrl.isNotEmpty()) {
            postFallbackEvent(fallbackUrl)
            return true
        }
        return false
    }

    override fun getActionType(): ActionHandler.ActionType = ActionHandler.ActionType.INTERNAL_LINK

    /**
     * The payload is ignored; only the toggle decides.
     */
    override fun canHandle(data: Map<String, String>) = featureToggles.isEnabled(FeatureToggle.ALEXA_APP_TO_APP_LINKING_WEB_APP)

    override fun getIdentifier(): String = "openAlexaApp"

    private fun postFallbackEvent(lwaFallbackURL: String) {
        eventBus.post(OpenWebPageEvent(lwaFallbackURL))
    }

    companion object {
        private const val ANDROID_ALEXA_APP_URL_KEY = "androidAlexaAppURL"
        private const val FALLBACK_URL_KEY = "fallbackURL"
    }
}
