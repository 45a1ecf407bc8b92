package com.telvivel.welvirix.app.dependencies.persistence.di

import app.camera2.CompositeCameraImageProvider
import com.telvivel.welvirix.app.hcpersist.cameraimages.di.persistenceCameraImagesDIModule

/**
 * Both arguments are resolved from the container by their parameter types.
 */
@JvmField
val persistenceCameraImagesDI = persistenceCameraImagesDIModule(
    provideCompositeCameraImageProvider = {
        CompositeCameraImageProvider(
            applianceCameraImageProvider = get(),
            cameraSource = get()
        )
    }
)
