/*
 * Contract for streaming the camera images of one home appliance.
 */
package com.telvivel.welvirix.app.hcpersist.cameraimages.sources

import app.camera.ApplianceCameraImage
import rx.Observable

interface ApplianceCameraImageSource {
    fun get(homeApplianceId: String): Observable<List<ApplianceCameraImage>>
}
