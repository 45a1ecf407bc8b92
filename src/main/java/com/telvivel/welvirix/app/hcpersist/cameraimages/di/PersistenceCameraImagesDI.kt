/*
 * Builds a Koin module that wires the camera image source to the account source and exposes camera
 * image providers and preset use cases.
 */
package com.telvivel.welvirix.app.hcpersist.cameraimages.di

import app.camera2.CameraImageProvider
import app.presets.usecase.PresetUseCase
import app.presets.usecase.PresetUseCaseImpl
import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import com.telvivel.welvirix.app.hcpersist.cameraimages.sources.ApplianceCameraImageSource
import com.telvivel.welvirix.app.hcpersist.cameraimages.sources.ApplianceCameraImageSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A dependency injection module for the home-connect persistence layer for camera images
 */
fun createCameraImagesModule(applianceCameraImageRepo: Scope.(ParametersHolder) -> CameraImageProvider) = org.koin.dsl.module {
    // One shared instance, built from whichever AccountSource the container resolves.
    single<ApplianceCameraImageSource> { ApplianceCameraImageSourceImpl(get<AccountSource>()) }
    // The caller's lambda builds a fresh provider on each request.
    factory<CameraImageProvider>(definition = applianceCameraImageRepo)
    // Each preset use case gets its own provider from the definition above.
    factory<PresetUseCase> { PresetUseCaseImpl(get<CameraImageProvider>()) }
}
