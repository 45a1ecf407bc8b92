/*
 * Supplies the camera images module with a repository that combines a local camera image source
 * and a remote one, both resolved from the container.
 */
package com.telvivel.welvirix.app.dependencies.persistence.di

import app.camera2.CompositeCameraImageProvider
import com.telvivel.welvirix.app.hcpersist.cameraimages.di.createCameraImagesModule

@JvmField
val persistenceCameraImagesDI = createCameraImagesModule(
    applianceCameraImageRepo = {
        CompositeCameraImageProvider(
            cameraImageSource = get(),
            remoteCameraSource = get()
        )
    }
)
