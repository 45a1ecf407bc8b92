/*
 * Builds the one navigation action that leaves the guidance fallback screen for the
 * synchronization screen. The companion factory wraps the three values in a private NavDirections
 * data class, whose arguments getter packs them into a Bundle. The outer class cannot be
 * instantiated, so the companion is the only entry point.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

class SetupPairingGuidanceFallbackFragmentDirections private constructor() {
    private data class ActionToSetupPairingSynchronizationNewFragment(
        val discoveryResult: HomeApplianceDiscoveryResult,
        val isBluetooth: Boolean,
        val pseudoVib: String?
    ) : NavDirections {
        /**
         * This is the id of the generated navigation action, and the navigation graph must define
         * it.
         */
        override val actionId: Int =
            R.id.action_setupPairingGuidanceFallbackFragment_to_setupPairingSynchronizationNewFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read of arguments. Here discoveryResult is
                // non-null, and a type that is neither Parcelable nor Serializable throws instead
                // of being skipped as it is in the Args class.
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putParcelable("discoveryResult", this.discoveryResult as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    result.putSerializable("discoveryResult", this.discoveryResult as Serializable)
                } else {
                    throw UnsupportedOperationException("${HomeApplianceDiscoveryResult::class.java.getName()} must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("isBluetooth", this.isBluetooth)
                // A null pseudoVib is still stored under its key, so the key is always present
                // even when it holds no value.
                result.putString("pseudoVib", this.pseudoVib)
                return result
            }

        override fun toString(): String {
            return "ActionSetupPairingGuidanceFallbackFragmentToSetupPairingSynchronizationNewFragment(discoveryResult=$discoveryResult, isBluetooth=$isBluetooth, pseudoVib=$pseudoVib)"
        }
    }

    companion object {
        /**
         * The return type is NavDirections, so the concrete data class can stay private.
         */
        fun actionToSynchronization(
            discoveryResult: HomeApplianceDiscoveryResult,
            isBluetooth: Boolean,
            pseudoVib: String?
        ): NavDirections {
            return ActionToSetupPairingSynchronizationNewFragment(
                discoveryResult,
                isBluetooth,
                pseudoVib
            )
        }
    }
}
