/*
 * Declares lookup of a ZenraRio for an appliance and asset-type key, as a stream or one nullable
 * value.
 */
package com.telvivel.welvirix.app.hcpersist.talsalia.sources

import app.zenrario.ZenraRio
import rx.Observable

interface ZenraRioSource {

    fun getRx(homeApplianceId: String, key: String): Observable<ZenraRio>
    fun get(homeApplianceId: String, key : String) : ZenraRio?
}
