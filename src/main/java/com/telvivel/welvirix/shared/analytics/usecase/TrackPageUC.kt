/*
 * Declares a method that takes a page name for page tracking.
 */
package com.telvivel.welvirix.shared.analytics.usecase

/**
 * Untrack page
 */
interface TrackPageUC {
    fun trackPage(pageName: String)
}
