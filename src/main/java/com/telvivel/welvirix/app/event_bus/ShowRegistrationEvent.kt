package com.telvivel.welvirix.app.event_bus

/**
 * When publishing this event, it will automatically trigger the app to provide a register page.
 *
 * @property resultAction Specifies the next action to perform after the result of this event.
 */
data class ShowRegistrationEvent(val resultAction: ResultAction? = null) : Event2
