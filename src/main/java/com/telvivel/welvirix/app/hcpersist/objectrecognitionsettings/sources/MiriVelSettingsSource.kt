/*
 * Reads one appliance's settings by id, either as a stream or once; null means none.
 */
package com.telvivel.welvirix.app.hcpersist.objectrecognitionsettings.sources

import mirivel.MiriVelSettings
import rx.Observable

interface MiriVelSettingsSource {
    fun getRx(haId: String): Observable<MiriVelSettings?>
    fun get(haId: String): MiriVelSettings?
}
