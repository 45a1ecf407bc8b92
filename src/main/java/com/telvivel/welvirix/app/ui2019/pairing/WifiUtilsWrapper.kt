/*
 * Puts the Android build level, intent and filter creation, Wi-Fi configuration, error creation,
 * SSID permission and SSID string helpers behind open members. Each member only delegates, so a
 * subclass can replace any single one without touching the rest.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiConfiguration
import android.os.Build
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.ui2019.pairing.utils.hasReadSsidPermission
import com.telvivel.welvirix.app.utils.NetworkUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.StringUtils

@RuntimeAnnotation
open class WifiUtilsWrapper
{
    // Read from Build on every access rather than cached, so an override can return any level.
    open val sdkVersion: Int
        get() = Build.VERSION.SDK_INT

    open fun createWifiSettingsIntent(): Intent = NetworkUtils.wifiSettingsIntent()

    open fun createAppInternalError(internalErrorCode: InternalErrorCode, resourceHelper: ResourceHelper): Error =
        Error.fromInternalCode(internalErrorCode, resourceHelper)

    open fun createIntentFilter(action: String): IntentFilter = IntentFilter(action)

    open fun createWifiConfiguration(): WifiConfiguration = WifiConfiguration()

    // checkApi defaults to false and is passed unchanged to the hasReadSsidPermission extension.
    open fun pairingUtilsIsReadSSIDPermissionGranted(context: Context, checkApi: Boolean = false): Boolean =
        context.hasReadSsidPermission(checkApi)

    open fun normalizeSsid(ssid: String?): String? = StringUtils.stripQuotes(ssid)
}
