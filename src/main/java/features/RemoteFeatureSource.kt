package features

import rx.Observable

/**
 * Feature values are typed as String for every key. Any conversion is left to the caller.
 */
interface RemoteFeatureSource {
    /**
     * Observe value of feature
     */
    fun observeFeature(homeApplianceId: String, key: String): Observable<String>

    /**
     * Get current value of feature
     */
    fun getFeatureValue(homeApplianceId: String, key: String): String
}
