/*
 * Declares connection and power queries for an appliance, as one-shot reads and as Rx streams.
 * Every member except observePowerState is deprecated in favour of the use-case class named in its
 * annotation, so new callers should use those classes.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.operations

import com.telvivel.welvirix.hcpservice.ConnectionState
import com.telvivel.welvirix.hcpservice.ConnectionType
import rx.Observable

interface ApplianceOperations {
    @Deprecated("Use IsApplianceConnectedUC instead.")
    fun isConnected(): Boolean

    @Deprecated("Use GetApplianceConnectionStateUC instead.")
    fun getConnectionState(): ConnectionState
    fun observePowerState(): Observable<Boolean>

    @Deprecated("Use GetApplianceConnectionStateUC instead.")
    fun connectionState(): Observable<ConnectionState>

    @Deprecated("Use GetApplianceActiveConnectionTypeUC instead.")
    fun connectionType(): Observable<ConnectionType>
    @Deprecated("Use IsApplianceConnectedUC instead.")
    fun observeConnected(): Observable<Boolean>
}
