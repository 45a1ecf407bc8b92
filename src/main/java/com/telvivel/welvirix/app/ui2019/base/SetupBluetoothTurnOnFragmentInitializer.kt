/*
 * Each invoke constructs and returns a new SetupBluetoothTurnOnFragment; the object keeps no state
 * between calls.
 */
package com.telvivel.welvirix.app.ui2019.base

import com.telvivel.welvirix.app.ui2019.pairing.SetupBluetoothTurnOnFragment

object SetupBluetoothTurnOnFragmentInitializer : () -> SetupBluetoothTurnOnFragment {
    override fun invoke(): SetupBluetoothTurnOnFragment {
        return SetupBluetoothTurnOnFragment()
    }
}
