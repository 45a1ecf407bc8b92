/*
 * Describes what a screen supplies for analytics: page and state tracking use cases, a screen name
 * and optional parameters.
 */
package com.telvivel.welvirix.app.modal_views

import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC

interface AnalyticsScreen {
    fun getAnalyticsEvent(): TrackPageUC

    fun getAnalytics(): TrackStateUC

    /**
     * Defaults to null for screens with no extra parameters.
     */
    fun getAnalyticsParameters(): Map<String, Any>? = null

    fun getScreenName(): String
}
