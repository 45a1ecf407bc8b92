/*
 * Contract for holding one PairingTrackingData value and reading it back.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources

import app.demo.state.PairingTrackingData

interface PairingDataLocalSource {

    fun save(data: PairingTrackingData)
    fun get(): PairingTrackingData?
}
