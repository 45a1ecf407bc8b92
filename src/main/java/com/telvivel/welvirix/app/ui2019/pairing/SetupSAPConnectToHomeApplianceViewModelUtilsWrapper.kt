/*
 * Wraps the static Error factories and the SAP connection manager constructor in open instance
 * methods, so a subclass can replace what the view model gets. Each method passes its arguments
 * straight through and the class keeps no state of its own.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.error.InternalErrorCode
import com.telvivel.welvirix.app.ui2019.pairing.utils.WelviRixSapConnectionManager
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.ConnectionError
import com.telvivel.welvirix.hcpservice.ErrorState

@Injectable
open class SetupSAPConnectToHomeApplianceViewModelUtilsWrapper {

    /**
     * Each of the three error helpers converts one source, an HCP error state, an HCP connection
     * error or an internal code, into an app Error, passing resourceHelper along.
     */
    open fun createHCPErrorStateError(hcpErrorState: ErrorState, resourceHelper: ResourceHelper): Error =
        Error.fromErrorState(hcpErrorState, resourceHelper)

    open fun createHCPConnectionError(connectionError: ConnectionError, resourceHelper: ResourceHelper): Error =
        Error.fromConnectionError(connectionError, resourceHelper)

    open fun createAppInternalError(internalErrorCode: InternalErrorCode, resourceHelper: ResourceHelper): Error =
        Error.fromInternalCode(internalErrorCode, resourceHelper)

    /**
     * The connected callback is a no-op here, so callers only learn of a disconnection, through
     * onDisconnected.
     */
    open fun getWelviRixSapConnectionManager(
        activity: Context,
        resourceHelper: ResourceHelper,
        wifiManager: WifiManager,
        connectivityManager: ConnectivityManager,
        onDisconnected: () -> Unit
    ): WelviRixSapConnectionManager = WelviRixSapConnectionManager(
        activity,
        resourceHelper,
        wifiManager,
        connectivityManager,
        onConnected = { },
        onDisconnected = onDisconnected
    )
}
