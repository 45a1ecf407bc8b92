/*
 * Supplies feature descriptions by asking the resource helper, fetched anew from the provider on
 * each call, with the key and the optional description.
 */
package app.resources4

import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import features.FeatureDescriptionProvider

class FeatureTextSourceImpl(private val resourceHelperProvider: ResourceHelperProvider): FeatureDescriptionProvider {
    override fun getFeatureDescription(featureKey: String, description: String?): String? {
        return resourceHelperProvider.getResourceHelper().getFeatureDescription(featureKey, description)
    }
}
