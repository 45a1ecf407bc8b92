/*
 * Contract for saving and reading back a single PairingTrackingData value.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.repositories

import app.demo.state.PairingTrackingData

interface PairingDataCache {

    fun save(data: PairingTrackingData)
    fun get(): PairingTrackingData?
}
