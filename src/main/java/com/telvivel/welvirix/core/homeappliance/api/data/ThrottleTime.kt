package com.telvivel.welvirix.core.homeappliance.api.data

/**
 * Predefined [Property] throttle times in milliseconds for view model updates.
 */
enum class ThrottleTime(val duration: Long) {
    /**
     * This throttle time should be only used in automated testing.
     */
    MINIMUM(10),

    /**
     * This throttle time can be used for animations/gestures to ensure fluent UI experience.
     */
    ANIMATION(300),

    /**
     * This throttle time can be used for common use cases as it ensures acceptable perceived responsiveness.
     */
    NORMAL(500);
}
