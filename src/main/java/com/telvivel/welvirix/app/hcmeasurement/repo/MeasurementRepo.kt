/*
 * Declares the tracking-preference and current-country contract that measurement code reads,
 * writes and observes.
 */
package com.telvivel.welvirix.app.hcmeasurement.repo

import rx.Observable

interface MeasurementRepo {
    fun hasTrackingPreference(): Boolean
    fun isTrackingEnabled(): Boolean
    fun setTrackingEnabled(enable: Boolean)
    fun observeTrackingEnabled(): Observable<Boolean>
    fun getCurrentCountry(): String
}
