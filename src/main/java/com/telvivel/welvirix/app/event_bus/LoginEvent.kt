package com.telvivel.welvirix.app.event_bus

import com.telvivel.welvirix.app.utils.RuntimeAnnotation

/**
 * When publishing this event, it will automatically trigger the login in the app.
 *
 * @property resultAction Specifies the next action to perform after the result of this event.
 */
@RuntimeAnnotation
data class LoginEvent(
    val resultAction: ResultAction? = null
) : Event2
