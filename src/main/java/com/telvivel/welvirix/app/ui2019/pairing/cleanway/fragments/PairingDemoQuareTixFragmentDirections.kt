/*
 * Offers two navigation actions from the PairingDemoQuareTix screen: one to the Wi-Fi setup screen
 * and one to the invitation-from-another-user screen. Each wraps a fixed action ID, so the
 * destination receives an empty argument set.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R

class PairingDemoQuareTixFragmentDirections private constructor() {
    companion object {
        fun toPairingBeforeStartWiFiFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_pairingDemoQuareTixFragment_to_pairingBeforeStartWiFiFragment)

        fun toPairingInvitationFromAnotherUserFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_pairingDemoQuareTixFragment_to_pairingInvitationFromAnotherUserFragment)
    }
}
