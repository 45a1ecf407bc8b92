/*
 * Backs the tracking flag with a single key-value store entry and reads the country from a
 * localization fetched once, on first use.
 */
package com.telvivel.welvirix.app.hcmeasurement.repo

import com.telvivel.welvirix.app.hcmeasurement.data.MeasurementStoreKeys
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.localization.Localization
import com.telvivel.welvirix.app.utils.providers.LocalizationProvider
import rx.Observable

class MeasurementRepoImpl(val keyValueStore: KeyValueStore, localizationProvider: LocalizationProvider) :
    MeasurementRepo {
    /**
     * Resolved lazily, so the provider is only asked for a localization on the first
     * getCurrentCountry call; the result is then cached for this repo's life.
     */
    private val localization: Localization by lazy {
        localizationProvider.getLocalization()
    }

    /**
     * Tells an unset preference apart from one stored as false, which isTrackingEnabled cannot do
     * because it falls back to false.
     */
    override fun hasTrackingPreference(): Boolean =
        keyValueStore.contains(MeasurementStoreKeys.ENABLE_TRACKING.key)

    override fun isTrackingEnabled(): Boolean =
        keyValueStore.getBoolean(MeasurementStoreKeys.ENABLE_TRACKING.key, false)

    override fun setTrackingEnabled(enable: Boolean) {
        keyValueStore.putBoolean(MeasurementStoreKeys.ENABLE_TRACKING.key, enable)
    }

    override fun observeTrackingEnabled(): Observable<Boolean> =
        keyValueStore.observeBoolean(MeasurementStoreKeys.ENABLE_TRACKING.key)

    override fun getCurrentCountry(): String = localization.currentCountry
}
