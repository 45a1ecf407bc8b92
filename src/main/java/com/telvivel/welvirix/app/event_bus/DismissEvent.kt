package com.telvivel.welvirix.app.event_bus

/**
 * When published, this event will trigger a dismiss of a running activity or fragment.
 */
class DismissEvent : Event2
