/*
 * Stores pairing tracking data in two places: save hands it to pairingScope.saveExternals and then
 * to the local source, and get reads the local source, asking pairingScope.getExternals only when
 * that returns null.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.repositories

import com.telvivel.welvirix.app.ui2019.pairing.cleanway.PairingScope
import com.telvivel.welvirix.app.ui2019.pairing.cleanway.sources.PairingDataLocalSource
import app.demo.state.PairingTrackingData

class PairingDataCacheImpl(
    private val source: PairingDataLocalSource,
    private val pairingScope: PairingScope
) : PairingDataCache {
    override fun save(data: PairingTrackingData) {
        pairingScope.saveExternals(data)
        source.save(data)
    }

    override fun get(): PairingTrackingData? {
        return source.get() ?: pairingScope.getExternals()
    }
}
