package app.camera2

import app.camera.ApplianceCameraImage
import rx.e_2

interface CameraImageProvider {

    fun refresh()

    /**
     * The emitted list itself may be null, not only empty.
     */
    fun get(homeApplianceId: String): e_2<MutableList<ApplianceCameraImage>?>
}
