package com.telvivel.welvirix.core.homeappliance.api.data

/**
 * Represents different kinds of handling of events.
 */
enum class EventHandling(val value: Int) {

    /**
     * no value set
     */
    UNDEFINED(0),

    /**
     * no user action needed: corresponds to event that does not need to persist after its level condition is fixed
     */
    NONE(1),

    /**
     * user action needed (some choice to be made to solve the level condition of the event)
     */
    DECISION(2),

    /**
     * user action needed (acknowledge a pop up message)
     */
    ACKNOWLEDGE(3);

}
