/*
 * Defines a Koin module that wires the image-loading stack. The remote camera source, remote media
 * source and demo-mode image source are singletons, while the downloader, resolver and
 * FetchImageUC are factories rebuilt on each lookup. FetchImageUCImpl receives a
 * RoutingImageDownloader over the two remote sources as imageRepo, and a
 * DemoApplianceImageResolver over the demo image source as demoApplianceImageRepo. The
 * ImageLoadingDI object republishes the same module.
 */
package com.telvivel.welvirix.app.services.imageloading.di

import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource
import com.telvivel.welvirix.app.hcpersist.account.usecases.GetCurrentAccountIdUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsDemoApplianceUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsMediaStoreSupportedUC
import com.telvivel.welvirix.app.services.imageloading.sources.CameraSource
import com.telvivel.welvirix.app.services.imageloading.sources.DemoModeImageSource
import com.telvivel.welvirix.app.services.imageloading.sources.ImageSource
import com.telvivel.welvirix.app.services.imageloading.sources.MediaSource
import com.telvivel.welvirix.app.services.imageloading.sources.RemoteCameraSourceImpl
import com.telvivel.welvirix.app.services.imageloading.sources.RemoteMediaSourceImpl
import com.telvivel.welvirix.app.services.imageloading.usecases.FetchImageUC
import com.telvivel.welvirix.app.services.imageloading.usecases.FetchImageUCImpl
import com.telvivel.welvirix.app.utils.providers.FileManagerProvider
import com.telvivel.welvirix.app.utils.providers.FileUtils
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import app.imageloading.resolve.DemoApplianceImageResolver
import app.imageloading.resolve.ImageDownloader
import app.imageloading.resolve.ImageResolver
import app.imageloading.resolve.RoutingImageDownloader
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

@JvmField
val imageLoadingDI = module(createdAtStart = false) {

    // Both remote sources take whatever RestClientProvider the container supplies, so that
    // provider must be declared in another loaded module or resolution fails.
    single<CameraSource>() {
        RemoteCameraSourceImpl(restClientProvider = get<RestClientProvider>())
    }

    single<MediaSource>() {
        RemoteMediaSourceImpl(restClientProvider = get<RestClientProvider>())
    }

    // Needs AccountSource, FileManagerProvider and FileUtils from other modules plus the Android
    // application. androidApplication() only works if Koin was started with an Android context.
    single<ImageSource>() {
        DemoModeImageSource(
            application = androidApplication(),
            accountSource = get<AccountSource>(),
            fileManagerProvider = get<FileManagerProvider>(),
            fileProvider = get<FileUtils>(),
        )
    }

    // As a factory, each injection gets a new router, but the camera and media sources inside it
    // are the shared singletons above.
    factory<ImageDownloader>() {
        RoutingImageDownloader(
            cameraSource = get<CameraSource>(),
            mediaSource = get<MediaSource>(),
        )
    }

    factory<ImageResolver>() {
        DemoApplianceImageResolver(
            demoApplianceImageLocalSource = get<ImageSource>(),
        )
    }

    // Koin builds the downloader and resolver factories first, then fetches the three use cases,
    // which must be declared elsewhere.
    factory<FetchImageUC>() {
        FetchImageUCImpl(
            application = androidApplication(),
            imageRepo = get<ImageDownloader>(),
            demoApplianceImageRepo = get<ImageResolver>(),
            getCurrentAccountIdUC = get<GetCurrentAccountIdUC>(),
            isDemoApplianceUC = get<IsDemoApplianceUC>(),
            isMediaStoreSupportedUC = get<IsMediaStoreSupportedUC>(),
        )
    }
}

/**
 * The module under the name InitializeKoin loads it by.
 */
object ImageLoadingDI {
    /**
     * Refers to the same module instance as imageLoadingDI, reached through an object rather than
     * the top-level value.
     */
    @JvmField
    val imageLoadingModule: org.koin.core.module.Module = com.telvivel.welvirix.app.services.imageloading.di.imageLoadingDI
}
