package com.telvivel.welvirix.shared.systemservices.impl.di

import com.telvivel.welvirix.shared.systemservices.impl.accessibility.di.AccessibilityManagerDI
import com.telvivel.welvirix.shared.systemservices.impl.bluetooth.di.BluetoothManagerDI
import com.telvivel.welvirix.shared.systemservices.impl.connectivity.di.NetworkConnectionDI
import com.telvivel.welvirix.shared.systemservices.impl.location.di.LocationManagerDI
import com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.di.systemNotificationsDI
import com.telvivel.welvirix.shared.systemservices.impl.wifi.di.WifiManagerDI
import org.koin.dsl.module

/**
 * Bundles the per-service Koin modules, so loading this one module pulls in all system-service
 * definitions.
 */
object SystemServiceDI {
    @JvmField
    val systemServiceModule = module {
        includes(NetworkConnectionDI.connectivityManagerModule)
        includes(AccessibilityManagerDI.accessibilityManagerModule)
        includes(BluetoothManagerDI.bluetoothManagerModule)
        includes(LocationManagerDI.locationManagerModule)
        includes(WifiManagerDI.wifiManagerModule)
        includes(systemNotificationsDI)
    }
}
