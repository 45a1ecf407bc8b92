/*
 * Shared behaviour for LAN/WPS guidance view models: adds the connection type to the reported
 * parameters and exposes step changes through a replaceable BehaviorSubject.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import rx.Observable
import rx.subjects.BehaviorSubject
import com.telvivel.welvirix.app.ui2019.pairing.utils.HotlineContactData
import com.telvivel.welvirix.app.ui2019.pairing.utils.PairingDeviceInfo
import com.telvivel.welvirix.app.ui2019.pairing.utils.sapHotlineContactData

interface SetupLanWpsGuidanceViewModelBase2 : PairingDeviceInfo<PairingSteps> {
    
    val connectionType: String
    
    var nextStepSubject: BehaviorSubject<PairingSteps>
    
    /**
     * Copies the parent map before adding PAIRING_TYPE, so an existing entry under that key is
     * overwritten with connectionType.
     */
    override fun toParameters(): Map<String, Any> = super.toParameters().toMutableMap()
        .also { it["PAIRING_TYPE"] = connectionType }
    
    // Once the observer unsubscribes, a fresh subject replaces the current one.
    override fun observeCurrentStep(): Observable<PairingSteps> =
        nextStepSubject.doOnUnsubscribe { nextStepSubject = BehaviorSubject.create() }
    
    fun skipToSapChange() {
        // A BehaviorSubject keeps this value, so a subscriber that arrives later still receives
        // it.
        nextStepSubject.onNext(PairingSteps.SAP_CHANGE_NETWORK)
    }
    
    /**
     * Every implementer returns the same shared sapHotlineContactData value.
     */
    fun getHotlineContactData(): HotlineContactData = sapHotlineContactData
}
