/*
 * Declares a per-appliance camera image stream and a separate refresh operation.
 */
package app.camera2

import app.camera.DApplianceCameraImage
import rx.Observable

interface CameraImageProvider {

    fun refresh()

    fun get(homeApplianceId: String): Observable<MutableList<DApplianceCameraImage>?>
}
