/*
 * Puts the map lookup and Bluetooth control behind an open, serializable class, so the view
 * model's helpers can be replaced.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import com.telvivel.welvirix.app.utils.MapUtils2
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import java.io.Serializable

@RuntimeAnnotation
open class SetupQrScannerBranchingViewModelUtilsWrapper : Serializable, PairingBluetoothControl {

    open fun <V> getMapValue(map: Map<String, V>, key: String): V? = MapUtils2.getIgnoreCase(map, key)
}
