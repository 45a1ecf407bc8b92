package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R

/**
 * The ways on from the demo appliance selection of the first pairing flow: to the "before you
 * start" Wi-Fi screen, with the VIBs that screen reads, or to the instructions for joining an
 * appliance another user has already paired.
 */
class SetupDemoQuareTixFragmentDirections private constructor() {
    private data class ToBeforeYouStartWifiAction(
        val vib: String?,
        val pseudoVib: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_setupDemoQuareTixFragment_to_setupBeforeStartWiFiFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("vib", this.vib)
                result.putString("pseudoVib", this.pseudoVib)
                return result
            }
    }

    companion object {
        fun beforeYouStartWifi(vib: String?, pseudoVib: String?): NavDirections = ToBeforeYouStartWifiAction(vib, pseudoVib)

        fun invitationFromAnotherUser(): NavDirections =
            ActionOnlyNavDirections(R.id.action_setupDemoQuareTixFragment_to_setupInvitationFromAnotherUserInstructionFragment)
    }
}
