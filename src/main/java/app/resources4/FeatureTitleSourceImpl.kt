/*
 * Supplies feature titles by passing the key and the optional title to the resource helper fetched
 * from the provider at call time.
 */
package app.resources4

import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import features.FeatureTitleProvider

class FeatureTitleSourceImpl(private val resourceHelperProvider: ResourceHelperProvider):
    FeatureTitleProvider {
    override fun getFeatureTitleText(featureKey: String, featureTitle: String?): String? {
        return resourceHelperProvider.getResourceHelper().getFeatureTitleText(featureKey, featureTitle)
    }
}
