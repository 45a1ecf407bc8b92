/*
 * Implements ApplianceOperations by joining the appliance's raw connection properties with the
 * pairing state held by ApplianceModel. An appliance counts as connected only when it is paired
 * and its state is ConnectionState.CONNECTED. isConnected checks this once, and observeConnected
 * re-evaluates it each time either source emits.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.operations

import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.base.ApplianceModel
import com.telvivel.welvirix.hcpservice.ConnectionState
import com.telvivel.welvirix.hcpservice.ConnectionType
import com.telvivel.welvirix.hcpservice.HomeAppliance
import com.telvivel.welvirix.shared.utilities.extensions.isNotNullValue
import rx.Observable

class ApplianceOperationsImpl(
    private val homeAppliance: HomeAppliance,
    private val homeApplianceBase: ApplianceModel
) : ApplianceOperations {

    /**
     * Because && short-circuits, the connection state is read only when the appliance is paired.
     */
    override fun isConnected(): Boolean =
        homeApplianceBase.isPaired() && ConnectionState.CONNECTED == getConnectionState()

    override fun getConnectionState(): ConnectionState = homeAppliance.connectionState().get()

    override fun observePowerState(): Observable<Boolean> =
        homeApplianceBase.observeProperty<Any>(
            "BSH.Common.Setting.PowerState"
        ).isNotNullValue()

    override fun connectionState(): Observable<ConnectionState> =
        homeAppliance.connectionState().observe()

    override fun connectionType(): Observable<ConnectionType> =
        homeAppliance.activeConnectionType().observe()

    /**
     * combineLatest emits only after both sources have emitted at least once. For example, paired
     * true with DISCONNECTED yields false, and a later CONNECTED then yields true.
     */
    override fun observeConnected(): Observable<Boolean> =
        Observable.combineLatest(
            homeApplianceBase.observeIsPaired(),
            connectionState()
        ) { usable, connectionState -> usable && connectionState == ConnectionState.CONNECTED }
}
