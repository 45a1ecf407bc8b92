/*
 * Registers the probe Bluetooth layer with Koin, binding each interface to an implementation so
 * callers request the interface type. The scanner and connection source are created once and
 * shared, while the manager, wrapper and use cases are rebuilt on every request. Koin fills each
 * get() by type when the object is created, so a missing binding fails only when that type is
 * first resolved.
 */
package com.telvivel.welvirix.core.welteno.di

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import com.telvivel.welvirix.core.welteno.repository.ProbeConnectionRepo
import com.telvivel.welvirix.core.welteno.repository.ProbeConnectionRepoImpl
import com.telvivel.welvirix.core.welteno.source.connection.ProbeConnectionSource
import com.telvivel.welvirix.core.welteno.source.connection.ProbeConnectionSourceImpl
import com.telvivel.welvirix.core.welteno.source.manager.BleManagerWrapper
import com.telvivel.welvirix.core.welteno.source.manager.ProbeConnectionManagerImpl
import com.telvivel.welvirix.core.welteno.source.manager.ProbeSource
import com.telvivel.welvirix.core.welteno.source.scanner.ProbeBleScannerSourceImpl
import com.telvivel.welvirix.core.welteno.source.scanner.ProbeScannerSource
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import app.welteno.usecase.ProbeConnectionStateSource
import app.welteno.usecase.ProbeConnectionStateSourceImpl
import app.welteno.usecase.ProbeConnector
import app.welteno.usecase.ProbeConnectorImpl
import app.welteno.usecase.ProbeDeviceListSource
import app.welteno.usecase.ProbeDeviceListSourceImpl
import app.welteno.usecase.ProbeDisconnector
import app.welteno.usecase.ProbeDisconnectorImpl
import app.welteno.usecase.ProbeInfoSource
import app.welteno.usecase.ProbeInfoSourceImpl
import app.welteno.usecase.ProbeStatusSource
import app.welteno.usecase.ProbeStatusSourceImpl
import app.welteno.usecase.ProbeTimeoutConnector
import app.welteno.usecase.ProbeTimeoutConnectorImpl

val welteNoModuleDI = module {
    // Created on first request with the Context from androidContext(), which must be set when Koin
    // starts; later requests get the same scanner.
    single<ProbeScannerSource> { ProbeBleScannerSourceImpl(androidContext()) }
    // As a single, its get() dependency is resolved once, when this source is first created.
    single<ProbeConnectionSource> { ProbeConnectionSourceImpl(get()) }

    // Each injection gets a new manager, so separate consumers share no connection state through
    // it.
    factory<ProbeSource> { ProbeConnectionManagerImpl() }

    // Both callbacks are passed as parameters when the wrapper is requested
    factory<BleManagerWrapper> { (onInitialized: () -> Unit, isRequiredServiceSupported: (BluetoothGatt) -> Boolean) -> BleManagerWrapper(androidContext(), onInitialized, isRequiredServiceSupported) }

    // Use cases / Repositories
    factory<ProbeConnectionRepo> { ProbeConnectionRepoImpl(get()) }
    // Each use case from here on is a new instance per request, built with one dependency that
    // Koin looks up by type.
    factory<ProbeConnectionStateSource> { ProbeConnectionStateSourceImpl(get()) }
    factory<ProbeStatusSource> { ProbeStatusSourceImpl(get()) }
    factory<ProbeConnector> { ProbeConnectorImpl(get()) }
    factory<ProbeDisconnector> { ProbeDisconnectorImpl(get()) }
    factory<ProbeInfoSource> { ProbeInfoSourceImpl(get()) }
    factory<ProbeTimeoutConnector> { ProbeTimeoutConnectorImpl(get()) }
    factory<ProbeDeviceListSource> { ProbeDeviceListSourceImpl(get()) }
}
