/*
 * Registers a Koin module that binds the settings source, a recognition settings repository and an
 * object-detection use case to their implementations, each built with a constructor argument
 * resolved through get().
 */
package com.telvivel.welvirix.app.hcpersist.objectrecognitionsettings.di

import com.telvivel.welvirix.app.hcpersist.objectrecognitionsettings.sources.MiriVelSettingsSource
import com.telvivel.welvirix.app.hcpersist.objectrecognitionsettings.sources.MiriVelSettingsSourceImpl
import com.telvivel.welvirix.app.hcpersist.objectrecognitionsettings.usecases.IsObjectDetectionEnabledUC
import com.telvivel.welvirix.app.hcpersist.objectrecognitionsettings.usecases.IsObjectDetectionEnabledUCImpl
import app.mirivel.settings.RecognitionSettingsRepository
import app.mirivel.settings.RecognitionSettingsRepositoryImpl
import org.koin.dsl.module

@JvmField
val persistenceMiriVelSettingsDI = module {
    // single keeps one shared source instance per Koin container.
    single<MiriVelSettingsSource> {
        MiriVelSettingsSourceImpl(get())
    }

    // factory builds a new instance on every request.
    factory<RecognitionSettingsRepository> {
        RecognitionSettingsRepositoryImpl(get())
    }

    factory<IsObjectDetectionEnabledUC> {
        IsObjectDetectionEnabledUCImpl(get())
    }
}
