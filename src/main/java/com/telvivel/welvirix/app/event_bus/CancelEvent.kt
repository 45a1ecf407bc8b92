package com.telvivel.welvirix.app.event_bus

/**
 * This event can be posted when the views show a cancel button the UI.
 */
class CancelEvent : Event2
