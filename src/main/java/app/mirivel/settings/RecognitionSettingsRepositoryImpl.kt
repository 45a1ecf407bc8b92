/*
 * Forwards settings lookups by appliance id to a settings source, one source call per method.
 */
package app.mirivel.settings

import com.telvivel.welvirix.app.hcpersist.objectrecognitionsettings.sources.MiriVelSettingsSource
import mirivel.MiriVelSettings
import rx.Observable

class RecognitionSettingsRepositoryImpl(
    private val source: MiriVelSettingsSource
) : RecognitionSettingsRepository {
    override fun observe(haId: String): Observable<MiriVelSettings> {
        // Generic erasure means the cast is not checked at runtime, so element types are only
        // checked when items are used downstream.
        @Suppress("UNCHECKED_CAST")
        return source.getRx(haId) as Observable<MiriVelSettings>
    }

    override fun get(haId: String): MiriVelSettings? {
        return source.get(haId)
    }
}
