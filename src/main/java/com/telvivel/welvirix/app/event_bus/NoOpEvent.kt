/*
 * Declares an event type that carries no data.
 */
package com.telvivel.welvirix.app.event_bus

/**
 * Not a data class, so two instances are never equal.
 */
class NoOpEvent : Event2
