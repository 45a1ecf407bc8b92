/*
 * Splits the provider's two duties between two sources: refresh only clears the remote camera
 * source, while get only reads from the appliance image source.
 */
package app.camera2

import app.camera.DApplianceCameraImage
import com.telvivel.welvirix.app.hcpersist.cameraimages.sources.ApplianceCameraImageSource
import com.telvivel.welvirix.app.services.imageloading.sources.CameraSource
import rx.Observable

class CompositeCameraImageProvider(
    private val cameraImageSource: ApplianceCameraImageSource,
    private val remoteCameraSource: CameraSource
) : CameraImageProvider {

    override fun refresh() {
        remoteCameraSource.clear()
    }

    override fun get(homeApplianceId: String): Observable<MutableList<DApplianceCameraImage>?> {
        // Copies each emitted list into a new mutable list to match the interface's return type.
        return cameraImageSource.get(homeApplianceId).map { it.toMutableList() }
    }
}
