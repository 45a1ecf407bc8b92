package com.telvivel.welvirix.core.homeappliance.api.data

/**
 * The state of an [HCEvent]
 */
enum class EventState {

    /**
     * No numeric value here, unlike EventLevel and EventHandling.
     */
    UNDEFINED,
    OFF,
    PRESENT,
    CONFIRMED
}
