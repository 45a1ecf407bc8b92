/*
 * Contract for watching, or reading once, the settings stored per appliance id.
 */
package app.mirivel.settings

import mirivel.MiriVelSettings
import rx.Observable

interface RecognitionSettingsRepository {
    fun observe(haId: String): Observable<MiriVelSettings>
    fun get(haId: String): MiriVelSettings?
}
