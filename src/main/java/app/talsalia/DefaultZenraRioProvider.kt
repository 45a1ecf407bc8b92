/*
 * Forwards asset lookups by appliance id and key to ZenraRioSource.
 */
package app.talsalia

import app.zenrario.DZenraRio
import com.telvivel.welvirix.app.hcpersist.talsalia.sources.ZenraRioSource
import rx.Observable

/**
 * Pure delegation to ZenraRioSource, with no caching or mapping added here.
 */
class DefaultZenraRioProvider(
    private val zenraRioSource: ZenraRioSource
): ZenraRioProvider {

    override fun getAsset(homeApplianceId: String, key: String) : DZenraRio? {
        return zenraRioSource.get(homeApplianceId, key)
    }

    override fun observeAsset(homeApplianceId: String, key: String): Observable<DZenraRio?> {
        // The map only widens the element type to nullable DZenraRio; the emitted values are
        // unchanged.
        return zenraRioSource.getRx(homeApplianceId, key).map<DZenraRio?> { it }
    }
}
