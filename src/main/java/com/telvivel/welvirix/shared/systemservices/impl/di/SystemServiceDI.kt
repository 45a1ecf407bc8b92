/*
 * Combines the system-service Koin modules into one, so loading systemServiceModule brings in the
 * connectivity, accessibility, Bluetooth, location, Wi-Fi and system-notification definitions
 * together.
 */
package com.telvivel.welvirix.shared.systemservices.impl.di

import com.telvivel.welvirix.shared.systemservices.impl.accessibility.di.AccessibilityManagerDI
import com.telvivel.welvirix.shared.systemservices.impl.bluetooth.di.BluetoothManagerDI
import com.telvivel.welvirix.shared.systemservices.impl.connectivity.di.NetworkConnectionDI
import com.telvivel.welvirix.shared.systemservices.impl.location.di.LocationManagerDI
import com.telvivel.welvirix.shared.systemservices.impl.systemNotifications.di.systemNotificationsDI
import com.telvivel.welvirix.shared.systemservices.impl.wifi.di.wifiManagerModule
import org.koin.dsl.module

object SystemServiceDI {
    @JvmField
    val systemServiceModule = module {
        includes(NetworkConnectionDI.connectivityManagerDI)
        includes(AccessibilityManagerDI.accessibilityManagerDI)
        includes(BluetoothManagerDI.bluetoothManagerDI)
        includes(LocationManagerDI.locationManagerModule)
        includes(wifiManagerModule)
        includes(systemNotificationsDI)
    }
}
