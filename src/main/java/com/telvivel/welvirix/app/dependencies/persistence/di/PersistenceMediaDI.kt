/*
 * Gives the media persistence module a factory that builds the repository from two values resolved
 * through get().
 */
package com.telvivel.welvirix.app.dependencies.persistence.di

import com.telvivel.welvirix.app.hcpersist.media.di.createPersistenceMediaModule
import app.media2.MediaRepositoryImpl

@JvmField
val persistenceMediaDI = createPersistenceMediaModule {
    MediaRepositoryImpl(
        get(),
        get()
    )
}
