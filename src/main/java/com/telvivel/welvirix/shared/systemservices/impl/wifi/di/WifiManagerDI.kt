/*
 * Declares a Koin module that wires the Wi-Fi related sources and facade to their implementations,
 * and exposes it to Java callers as a static field of the WifiManagerDI class. Most bindings are
 * factories, so each lookup builds a new object.
 */
@file:JvmName("WifiManagerDI")

package com.telvivel.welvirix.shared.systemservices.impl.wifi.di

import com.telvivel.welvirix.shared.systemservices.impl.wifi.sources.MulticastLockSource
import com.telvivel.welvirix.shared.systemservices.impl.wifi.sources.WifiManagerSource
import com.telvivel.welvirix.shared.systemservices.impl.wifi.sources.WifiManagerSourceImpl
import com.telvivel.welvirix.shared.systemservices.impl.wifi.sources.WifiMulticastLockSourceImpl
import app.common.OptionalIntSource
import common.WifiSignalSource
import common.WifiStateSource
import impl.OptionalIntSourceImpl
import impl.WifiSignalSourceImpl
import impl.WifiStateSourceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import wifi.WifiManagerFacade
import wifi.WifiManagerFacadeImpl

@JvmField
val wifiManagerModule = module {
    factory<WifiManagerSource> { WifiManagerSourceImpl(androidContext()) }
    // Registered as single, so every consumer in the Koin container shares one lock source
    // instance.
    single<MulticastLockSource> { WifiMulticastLockSourceImpl(androidContext()) }
    // Both arguments are resolved from this container by the constructor's parameter types.
    factory<WifiManagerFacade> { WifiManagerFacadeImpl(get(), get()) }
    factory<OptionalIntSource> { OptionalIntSourceImpl(get()) }
    factory<WifiStateSource> { WifiStateSourceImpl(get()) }
    factory<WifiSignalSource> { WifiSignalSourceImpl(get()) }
}
