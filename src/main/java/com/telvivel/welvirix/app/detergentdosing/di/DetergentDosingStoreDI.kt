/*
 * Registers Koin factories that chain the detergent dosing settings: the debug reader and writer
 * each wrap DetergentDosingDebugSettings, which wraps DetergentDosingSettings, which wraps
 * KeyValueStore. Because these are factories, each injection builds a new chain.
 */
package com.telvivel.welvirix.app.detergentdosing.di

import annotations.FieldAnnotation
import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import lanbetia.DetergentDosingSettings
import lanbetia.DetergentDosingSettingsImpl
import debugsettings.DetergentDosingDebugSettings
import debugsettings.DetergentDosingDebugSettingsImpl
import org.koin.dsl.module
import app.debug.settings.DebugSettingsReader
import app.debug.settings.DebugSettingsReaderImpl
import app.debug.settings.DebugSettingsWriter
import app.debug.settings.DebugSettingsWriterImpl

@FieldAnnotation
val detergentDosingStoreDI = module {
    factory<DebugSettingsReader> {
        DebugSettingsReaderImpl(get<DetergentDosingDebugSettings>())
    }
    factory<DebugSettingsWriter> {
        DebugSettingsWriterImpl(get<DetergentDosingDebugSettings>())
    }
    factory<DetergentDosingDebugSettings> {
        DetergentDosingDebugSettingsImpl(get<DetergentDosingSettings>())
    }
    factory<DetergentDosingSettings> {
        // KeyValueStore has no definition here, so another loaded module must supply it, or
        // resolution fails at runtime.
        DetergentDosingSettingsImpl(get<KeyValueStore>())
    }
}
