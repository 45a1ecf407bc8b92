package com.telvivel.welvirix.core.homeappliance.api.usecases.appliances

import rx.Observable
import rx.Scheduler

/**
 *  Get an Integer value that automatically counts all events.
 */
interface GetAutoCountIntUC {
    /**
     * Direction in which value shall be published.
     */
    enum class CountDirection {
        /**
         * Begin at minimum allowed value and count up to maximum allowed value, if reached start again at minimum.
         */
        UP,
        /**
         * Begin at maximum allowed value and count down to minimum allowed value, if reached start again at maximum.
         */
        DOWN
    }

    /**
     * Get a stream of an [Int] that automatically counts all events.
     *
     * @param haId unique ID identifying a home appliance individually.
     * @param key key of the feature.
     * @param direction Direction in which value shall be published.
     * @param scheduler [Scheduler] for time based operations.
     *
     * @return stream of [Int] values.
     */
    fun getAutoCount(haId: String, key: String, direction: CountDirection, scheduler: Scheduler): Observable<Int>
}
