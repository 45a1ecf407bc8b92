/*
 * Puts the platform and static utility calls used during pairing behind open instance methods, so
 * a subclass can replace each one. These cover error construction, the Wi-Fi settings intent, the
 * network request builder, device scanning and SSID handling. Each method delegates in one step
 * and the class holds no state.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.content.Context
import android.content.Intent
import android.net.NetworkRequest
import androidx.compose.runtime.internal.StabilityInferred
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.ui2019.pairing.utils.startDeviceSearch
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.NetworkUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.StringUtils

@StabilityInferred(parameters = 0)
@Injectable
open class PairingPlatformHelper : PairingBluetoothControl {

  /**
   * Passes the internal code and resource helper unchanged to Error.fromInternalCode.
   */
  public open fun createInternalError(
    internalErrorCode: InternalErrorCode,
    resourceHelper: ResourceHelper,
  ): Error = Error.fromInternalCode(internalErrorCode, resourceHelper)

  /**
   * Passes the domain status code, its optional payload and the resource helper unchanged to
   * Error.fromHcaDomain.
   */
  public open fun createDomainError(
    domainStatusCode: Int,
    data: Any?,
    resourceHelper: ResourceHelper,
  ): Error = Error.fromHcaDomain(domainStatusCode, data, resourceHelper)

  public open fun createWifiSettingsIntent(): Intent = NetworkUtils.wifiSettingsIntent()
  /**
   * Returns a new builder on each call, so callers configuring a request never share one.
   */
  public open fun createNetworkRequestBuilder(): NetworkRequest.Builder = NetworkRequest.Builder()
  public open fun startScanning(context: Context, useV2BleLib: Boolean, logLevel: Int) {
    startDeviceSearch(context, useV2BleLib, logLevel)
  }
  public open fun normalizeSsid(ssid: String?): String? = StringUtils.stripQuotes(ssid)
}
