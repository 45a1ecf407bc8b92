package com.telvivel.welvirix.app.event_bus

/**
 * Provides an event which shows or hides the loading indicator.
 *
 * @param shouldShowLoadingIndicator Specifies whether the loading spinner should be shown or not.
 */
class ShowLoadingIndicatorEvent(
        val shouldShowLoadingIndicator: Boolean = false
) : Event2
