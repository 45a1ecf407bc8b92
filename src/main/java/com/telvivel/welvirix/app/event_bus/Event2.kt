package com.telvivel.welvirix.app.event_bus

/**
 * If an event is published to the EventBus the listening views will handle them.
 * Implement this class to introduce a new event. Commands changing UI for example go to this Event.
 */
interface Event2
