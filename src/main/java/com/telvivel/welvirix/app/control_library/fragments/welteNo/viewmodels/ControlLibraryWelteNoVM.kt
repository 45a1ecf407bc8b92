/*
 * A view model that gives the UI four flows: probe connection state, dock info, probe status and
 * found docks. It also connects to the nearest probe when it is created and disconnects when it is
 * cleared. Both actions first pass the same check: the Bluetooth probe feature toggle must be on
 * and Bluetooth permission must be granted.
 */
package com.telvivel.welvirix.app.control_library.fragments.welteNo.viewmodels

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.viewModelScope
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.core.welteno.data.DProbeConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.logging2.loggerOf
import app.probe.DBluetoothDevice as BluetoothDeviceWrapper
import app.probe.DProbeDockData
import app.probe.DProbeData as ProbeData
import app.welteno.usecase.ProbeConnectionStateSource
import app.welteno.usecase.ProbeConnector
import app.welteno.usecase.ProbeDeviceListSource
import app.welteno.usecase.ProbeDisconnector
import app.welteno.usecase.ProbeInfoSource
import app.welteno.usecase.ProbeStatusSource
import app.welteno.usecase.ProbeTimeoutConnector
import app.toggles.FeatureToggleChecker
import app.permissions.IsBluetoothPermissionGrantedUseCase

/**
 * The lint warning is suppressed because isProbeAvailable checks Bluetooth permission at runtime
 * before the connect and disconnect calls.
 */
@SuppressLint("MissingPermission")
class ControlLibraryWelteNoVM(
    context: Application,
    probeConnectionStateUC: ProbeConnectionStateSource,
    getProbeDataUC: ProbeStatusSource,
    getProbeDockDataUC: ProbeInfoSource,
    private val connectToNearestProbeUC: ProbeConnector,
    private val disconnectFromProbeUC: ProbeDisconnector,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val isBluetoothPermissionGrantedUC: IsBluetoothPermissionGrantedUseCase,
    private val startSearchForProbesUC: ProbeTimeoutConnector,
    foundDocks: ProbeDeviceListSource
) :
    BaseViewModel(context) {

    /**
     * The upstream flow is collected only while the UI subscribes, and collection stops as soon as
     * the last subscriber leaves. Until the source emits, readers see DISCONNECTED, so the UI
     * always has a state to show.
     */
    val probeConnectionState: StateFlow<DProbeConnectionState> =
        probeConnectionStateUC.observeConnectionState()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), DProbeConnectionState.DISCONNECTED)

    /**
     * This flow and the two below are passed through unchanged, with no initial value, so
     * collectors get only what the source emits.
     */
    val probeDockData: Flow<DProbeDockData?> = getProbeDockDataUC.observeProbeInfo()

    val probeData: Flow<ProbeData> = getProbeDataUC.observeStatus()

    val foundDocks: Flow<List<BluetoothDeviceWrapper>> = foundDocks.observeDeviceList()

    /**
     * The connect call runs in viewModelScope, so it is cancelled if the view model is cleared
     * before it finishes.
     */
    init {
        if (isProbeAvailable()) {
            viewModelScope.launch {
                connectToNearestProbeUC.connect()
            }
        }
    }

    /**
     * The toggle is checked first, so permission is never queried when the toggle is off. Both are
     * read again on every call, so onCleared does its own check rather than reusing the result
     * from init.
     */
    private fun isProbeAvailable(): Boolean {
        if (!isFeatureToggleEnabledUC.isEnabled(FeatureToggle.BLUETOOTH_PROBE_SUPPORT)) {
            loggerOf(this).debug("Presenting data from Bluetooth Probe is not supported - toggle is off")
            return false
        }

        if (!isBluetoothPermissionGrantedUC.hasBluetoothPermission()) {
            loggerOf(this).debug("Presenting data from Bluetooth Probe is not supported - bluetooth permissions are not granted")
            return false
        }
        return true
    }

    /**
     * Disconnecting is skipped when the check fails, matching init, which only connects when it
     * passes.
     */
    override fun onCleared() {
        if (isProbeAvailable()) {
            disconnectFromProbeUC.disconnect()
        }
        super.onCleared()
    }
}
