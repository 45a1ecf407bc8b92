package com.telvivel.welvirix.app.dependencies.persistence.di

import com.telvivel.welvirix.app.hcpersist.media.di.persistenceMediaDIModule
import app.media2.MediaRepositoryImpl

@JvmField
val persistenceMediaDI = persistenceMediaDIModule {
    MediaRepositoryImpl(
        get(),
        get()
    )
}
