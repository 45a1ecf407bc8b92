/*
 * Holds the rx observables for a minimum, increment and maximum, plus names and keys identifying
 * an appliance feature.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels

import rx.Observable

data class AlarmClockConfiguration(
    val min: Observable<Int>,
    val increment: Observable<Int>,
    val max: Observable<Int>,
    val name: String,
    val fmfKey: String,
    val homeApplianceType: String,
    val homeApplianceIdentifier: String,
)
