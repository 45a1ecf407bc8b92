/*
 * Koin wiring for media metadata. The source is registered as single, so one instance is shared.
 * The repository is registered as factory, so each request builds a new one around that shared
 * source.
 */
package com.telvivel.welvirix.app.hcpersist.mediametadata.di

import com.telvivel.welvirix.app.hcpersist.mediametadata.repositories.MediaMetaDataRepo
import com.telvivel.welvirix.app.hcpersist.mediametadata.repositories.MediaMetaDataRepoImpl
import com.telvivel.welvirix.app.hcpersist.mediametadata.sources.MediaMetaDataSource
import com.telvivel.welvirix.app.hcpersist.mediametadata.sources.MediaMetaDataSourceImpl
import org.koin.dsl.module

@JvmField
val persistenceMediaMetaDataDI = module {
    single<MediaMetaDataSource> {
        MediaMetaDataSourceImpl(
            get()
        )
    }
    factory<MediaMetaDataRepo> {
        MediaMetaDataRepoImpl(
            get()
        )
    }
}
