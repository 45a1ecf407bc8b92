/*
 * Registers Koin factories for the Bluetooth status chain: a source built from the Android
 * context, a repository over that source, and a checker over the repository. Each binding is a
 * factory, so resolving the checker builds a new repository and source every time.
 */
package com.telvivel.welvirix.shared.systemservices.impl.bluetooth.di

import bluetooth.BluetoothStatusChecker
import app.bluetooth.BluetoothStatusProvider
import bluetoothrepository.BluetoothStatusRepository
import bluetoothrepository.BluetoothStatusRepositoryImpl
import com.telvivel.welvirix.shared.systemservices.impl.bluetooth.sources.BluetoothManagerSourceImpl
import com.telvivel.welvirix.shared.systemservices.impl.bluetooth.sources.BluetoothStateSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

object BluetoothManagerDI {
    @JvmField
    val bluetoothManagerDI: Module = module {
        factory<BluetoothStateSource> {
            BluetoothManagerSourceImpl(androidContext())
        }

        factory<BluetoothStatusRepository> {
            BluetoothStatusRepositoryImpl(get<BluetoothStateSource>())
        }

        factory<BluetoothStatusChecker> {
            BluetoothStatusProvider(get<BluetoothStatusRepository>())
        }
    }
}
