/*
 * Builds the navigation action that leads from the initial onboarding screen to the appliance
 * onboarding screen, carrying the identifier, the appliance type and an optional discovery result.
 * create is the only way in: it wraps the values in a private data class, and that class packs
 * them into a new Bundle each time its arguments are read.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

class ApplianceInitialOnboardingFragmentDirections private constructor() {
    companion object {
        public fun create(
            identifier: String,
            applianceType: String,
            discoveryResult: HomeApplianceDiscoveryResult? = null,
        ): NavDirections = ActionApplianceInitialOnboardingFragmentToApplianceOnboardingFragment(
            identifier = identifier,
            applianceType = applianceType,
            discoveryResult = discoveryResult,
        )
    }

    private data class ActionApplianceInitialOnboardingFragmentToApplianceOnboardingFragment(
        public val identifier: String,
        public val applianceType: String,
        public val discoveryResult: HomeApplianceDiscoveryResult? = null,
    ) : NavDirections {
        /**
         * The destination is fixed, so every action from create has the same id and differs only
         * in its arguments.
         */
        public override val actionId: Int =
                R.id.action_applianceInitialOnboardingFragment_to_applianceOnboardingFragment

        public override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("identifier", this.identifier)
            result.putString("applianceType", this.applianceType)
            // The discovery result goes in as a Parcelable if its class implements Parcelable,
            // otherwise as a Serializable; if it is neither, the key is left out. A null result is
            // still written under the key in both branches.
            if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                result.putParcelable("discoveryResult",
                        this.discoveryResult as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                result.putSerializable("discoveryResult",
                        this.discoveryResult as Serializable?)
            }

            return result
        }
    }
}
