/*
 * Adapts the string value reader to the remote feature source interface, passing the appliance id
 * and key straight through for both observed and one-shot reads.
 */
package app.resources4

import app.homeappliance.data.StringValueReader
import features.RemoteFeatureSource
import rx.Observable

class ApplianceKeyReaderImpl(private val getReferencedPropertyKeyUC: StringValueReader): RemoteFeatureSource {
    override fun observeFeature(homeApplianceId: String, key: String): Observable<String> {
        return getReferencedPropertyKeyUC.observeString(homeApplianceId, key)
    }

    override fun getFeatureValue(homeApplianceId: String, key: String): String {
        return getReferencedPropertyKeyUC.getString(homeApplianceId, key)
    }
}
