package com.telvivel.welvirix.app.ui2019.appliances.settings.details.network

import app.properties.CombinedProperty
import app.properties.ReadableProperty
import app.properties.ValueProperty
import app.properties.WritableProperty
import com.telvivel.welvirix.app.utils.ObservableUtils
import reactive.bindings.validation.PasswordValidators
import com.telvivel.welvirix.hcpservice.NetworkDetails
import com.telvivel.welvirix.hcpservice.NetworkInterfaceType
import com.telvivel.welvirix.hcpservice.WifiSettings
import reactive.bindings.validation.ValidatedProperty
import rx.Observable

/**
 * Helper class, merges HCP data about network interfaces of a home appliances with saved settings
 * about the connections network [interfaceId].
 * Moreover, it can save potential changes for the given network interface.
 * The actual applying of these changes is out of scope of this class.
 */
class NetworkConfig(details: NetworkDetails,
                    settings: WifiSettings?,
                    val hasTransientWifiSettings: Boolean = false) {
    val interfaceId = details.interfaceId.toInt()
    val primary = details.isPrimary
    val euiAddress = details.euiAddress
    val interfaceType = details.type

    val wifiSsid: ValueProperty<String> = ValueProperty.create<String>()
    val wifiChanged: ValueProperty<String> = ValueProperty.create<String>()

    val ipv4 = IpSettings(settings?.ipv4 == null, details.ipv4.get(), IpVersion.IPV4)
    val ipv6 = IpSettings(settings?.ipv6 == null, details.ipv6.get(), IpVersion.IPV6)

    //region Wifi
    val ssidValid: ReadableProperty<Boolean>
    val wifiValid: Observable<Boolean>

    init {
        // SSID can be edited only for Wifi and only without transient Wifi settings
        if (details.type == NetworkInterfaceType.WIFI && !hasTransientWifiSettings) {
            // Without saved settings the start value is empty, so any typed SSID counts as a
            // change.
            val ssid = settings?.ssid ?: ""
            wifiSsid.set(ssid)
            // True once the SSID differs from the value loaded at creation, or a non-blank
            // password has been entered; it feeds `changed` as the Wifi part.
            ssidValid = CombinedProperty.combineObservables2<Boolean, String?, String?>(wifiSsid.observe(), wifiChanged.observe()) { ssidV, changedV ->
                ssid != ssidV || (changedV != null && !changedV.isBlank())
            }
            // Passes when the password satisfies the validator, or when no Wifi change is pending,
            // so untouched Wifi fields never block applying.
            wifiValid = ObservableUtils.anyTrue(ValidatedProperty.create(wifiChanged, PasswordValidators.wifiPassword()).observe(), ObservableUtils.negate(ssidValid.observe()))
        } else {
            // Non-Wifi or transient interfaces never report a Wifi change and never block
            // validity.
            ssidValid = ValueProperty.create(false)
            wifiValid = Observable.just(true)
        }
    }

    //endregion Wifi

    val changed: ReadableProperty<Boolean> = CombinedProperty.combineObservables3(ipv4.hasChanges, ipv6.hasChanges, ssidValid.observe()) { b1, b2, b3 ->
        b1 ?: false || b2 ?: false || b3 ?: false
    }
    /**
     * A missing value from any source counts as valid here, while in `changed` it counts as
     * unchanged.
     */
    val valid: Observable<Boolean> = Observable.combineLatest(ipv4.canApply, ipv6.canApply, wifiValid) { b1, b2, b3 ->
        b1 ?: true && b2 ?: true && b3 ?: true
    }

    fun toWifiSettings(): WifiSettings {
        return WifiSettings(interfaceId,
                wifiSsid.get(),
                wifiChanged.get(),
                ipv4.getNetworkAddress(),
                ipv6.getNetworkAddress()
        )
    }

    /**
     * Builds settings for this interface, taking the Wifi values from [transientSettingsFrom].
     */
    fun toWifiSettingsFrom(transientSettingsFrom: NetworkConfig): WifiSettings {
        // IP settings come from this interface, SSID and password from the other config.
        return WifiSettings(interfaceId,
                transientSettingsFrom.wifiSsid.get(),
                transientSettingsFrom.wifiChanged.get(),
                ipv4.getNetworkAddress(),
                ipv6.getNetworkAddress()
        )
    }
}
