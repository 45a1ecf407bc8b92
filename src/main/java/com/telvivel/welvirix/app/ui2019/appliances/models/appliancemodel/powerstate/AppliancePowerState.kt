/*
 * Contract for watching whether an appliance is on, which power-state values mean off, and a
 * display label.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.powerstate

import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import rx.Observable

interface AppliancePowerState {
    fun isPoweredOn(): Observable<Boolean>

    fun getOffPowerStates(): List<String>

    fun localizedPowerState(): Observable<StringAppValue?>
}
