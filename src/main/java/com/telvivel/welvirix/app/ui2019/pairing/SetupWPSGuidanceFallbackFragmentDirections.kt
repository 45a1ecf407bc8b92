/*
 * Builds the single navigation action from the WPS guidance fallback screen to the pairing
 * synchronization screen, carrying the discovery result, a Bluetooth flag and the pseudoVib. The
 * companion create function is the only way to obtain it. The argument Bundle is built anew each
 * time arguments is read.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

class SetupWPSGuidanceFallbackFragmentDirections private constructor() {
    private data class ActionSetupWPSGuidanceFallbackFragmentToSetupPairingSynchronizationNewFragment(val discoveryResult: HomeApplianceDiscoveryResult, val isBluetooth: Boolean, val pseudoVib: String?) : NavDirections {
        override val actionId: Int = R.id.action_setupWPSGuidanceFallbackFragment_to_setupPairingSynchronizationNewFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // discoveryResult is non-null here. The class, not the value, must be Parcelable
                // or Serializable; if it is neither, reading arguments throws
                // UnsupportedOperationException instead of leaving the key out.
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putParcelable("discoveryResult", this.discoveryResult as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putSerializable("discoveryResult", this.discoveryResult as Serializable)
                } else {
                    throw UnsupportedOperationException("${HomeApplianceDiscoveryResult::class.java.name} " +
                            "must implement Parcelable or Serializable or must " + "be an Enum.")
                }

                result.putBoolean("isBluetooth", this.isBluetooth)
                // pseudoVib may be null and is stored as a null string.
                result.putString("pseudoVib", this.pseudoVib)
                return result
            }
    }

    companion object {
        fun create(discoveryResult: HomeApplianceDiscoveryResult, isBluetooth: Boolean, pseudoVib: String?): NavDirections =
            SetupWPSGuidanceFallbackFragmentDirections.ActionSetupWPSGuidanceFallbackFragmentToSetupPairingSynchronizationNewFragment(discoveryResult, isBluetooth, pseudoVib)
    }
}
