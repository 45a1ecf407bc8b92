/*
 * Registers Koin factory bindings, so each lookup builds a new KeyValueStoreImpl or
 * SecureKeyValueStoreImpl, with their arguments resolved from the container and the Android
 * context.
 */
package com.telvivel.welvirix.app.services.datastore.di

import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.datastore.KeyValueStoreImpl
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStoreImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

object DataStoreDI {
    /**
     * The module under the name InitializeKoin loads it by.
     */
    val dataStoreModule: org.koin.core.module.Module get() = dataStoreDI

    @JvmField
    val dataStoreDI = module {
        factory<KeyValueStore> { KeyValueStoreImpl(get()) }
        factory<SecureKeyValueStore> { SecureKeyValueStoreImpl(androidContext(), get()) }
    }
}
