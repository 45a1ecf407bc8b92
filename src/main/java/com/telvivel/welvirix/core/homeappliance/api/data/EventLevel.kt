package com.telvivel.welvirix.core.homeappliance.api.data

/**
 * Represents different levels of an [HCEvent].
 */
enum class EventLevel(val value: Int) {
    /**
     * undefined
     */
    UNDEFINED(0),

    /**
     * info
     */
    INFO(1),

    /**
     * hint
     */
    HINT(2),

    /**
     * warning
     */
    WARNING(3),

    /**
     * alert
     */
    ALERT(4),

    /**
     * critical
     */
    CRITICAL(5);

}
