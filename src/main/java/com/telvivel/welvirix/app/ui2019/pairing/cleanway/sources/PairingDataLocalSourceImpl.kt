/*
 * Holds the last saved PairingTrackingData in memory; get returns null until the first save, and
 * each save replaces it.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources

import app.demo.state.PairingTrackingData

class PairingDataLocalSourceImpl : PairingDataLocalSource {

    private var data: PairingTrackingData? = null

    override fun save(data: PairingTrackingData) {
        this.data = data
    }

    override fun get(): PairingTrackingData? {
        return this.data
    }
}
