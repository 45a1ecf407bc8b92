/*
 * Offers one navigation action from the Wi-Fi setup screen to the proximity setup screen. It
 * carries only the action ID, so the destination gets no arguments.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R

class PairingBeforeStartWiFiFragmentDirections private constructor() {
    companion object {
        fun toPairingBeforeStartProximityFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_pairingBeforeStartWiFiFragment_to_pairingBeforeStartProximityFragment)
    }
}
