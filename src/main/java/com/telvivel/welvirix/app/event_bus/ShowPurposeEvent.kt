package com.telvivel.welvirix.app.event_bus

/**
 * Requests the given [purpose] to be shown.
 */
class ShowPurposeEvent(val purpose: Purpose) : Event2
