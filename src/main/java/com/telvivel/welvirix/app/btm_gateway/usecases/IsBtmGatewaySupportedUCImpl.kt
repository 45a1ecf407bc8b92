/*
 * Turns each BTM_GATEWAY toggle emission into a support flag, which also needs Bluetooth on and
 * the permission granted.
 */
package com.telvivel.welvirix.app.btm_gateway.usecases

import bluetooth.BluetoothStatusChecker
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import app.toggles.FeatureToggleChecker
import app.permissions.IsBluetoothPermissionGrantedUseCase
import rx.Observable

internal class IsBtmGatewaySupportedUCImpl(
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val isBluetoothPermissionGrantedUC: IsBluetoothPermissionGrantedUseCase,
    private val isBluetoothOnUC: BluetoothStatusChecker
) : IsBtmGatewaySupportedUC {

    override fun observeSupported(): Observable<Boolean> =
        isFeatureToggleEnabledUC.observeToggle(FeatureToggle.BTM_GATEWAY)
            .map { isFeatureToggleOn ->
                isFeatureToggleOn && isBluetoothOnUC.isOn() && isBluetoothPermissionGrantedUC.hasBluetoothPermission()
            }.distinctUntilChanged()
}
