/*
 * Carries an optional discovery result into the guidance fallback screen and rebuilds it from a
 * Bundle or a SavedStateHandle. Writing and reading go by the declared type of
 * HomeApplianceDiscoveryResult: whether it is Parcelable or Serializable decides the storage, and
 * that choice is the same on every call. A missing key is not an error, so the result falls back
 * to null, and only a present key with an unstorable type throws.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

data class SetupPairingGuidanceFallbackFragmentArgs(
    val discoveryResult: HomeApplianceDiscoveryResult? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is stored as
        // Parcelable. If it implements neither, nothing is written and the bundle comes back
        // empty.
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            // A null discoveryResult is still written as a null entry, so on read containsKey is
            // true and fromBundle returns null for it.
            result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result["discoveryResult"] = this.discoveryResult
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result["discoveryResult"] = this.discoveryResult as Serializable?
        }
        return result
    }

    override fun toString(): String {
        return "SetupPairingGuidanceFallbackFragmentArgs(discoveryResult=$discoveryResult)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupPairingGuidanceFallbackFragmentArgs {
            // The loader is set before get so that a Parcelable entry can be unmarshalled with
            // this app's classes.
            bundle.setClassLoader(SetupPairingGuidanceFallbackFragmentArgs::class.java.classLoader)
            var discoveryResult: HomeApplianceDiscoveryResult? = null
            // If the key is absent, discoveryResult stays at its default of null. If the key is
            // present but the type is neither Parcelable nor Serializable, the method throws
            // before reading.
            if (bundle.containsKey("discoveryResult")) {
                if (!Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) &&
                    !Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)
                ) {
                    throw UnsupportedOperationException("${HomeApplianceDiscoveryResult::class.java.getName()} must implement Parcelable or Serializable or must be an Enum.")
                }
                // A stored null stays null, while a non-null value of some other type fails this
                // cast with ClassCastException.
                discoveryResult = bundle.get("discoveryResult") as HomeApplianceDiscoveryResult?
            }

            return SetupPairingGuidanceFallbackFragmentArgs(discoveryResult)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
            SetupPairingGuidanceFallbackFragmentArgs {
            var discoveryResult: HomeApplianceDiscoveryResult? = null
            // This applies the same presence and type rules as fromBundle, but it sets no class
            // loader because the handle's values are read as they were stored.
            if (savedStateHandle.contains("discoveryResult")) {
                if (!Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) &&
                    !Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)
                ) {
                    throw UnsupportedOperationException("${HomeApplianceDiscoveryResult::class.java.getName()} must implement Parcelable or Serializable or must be an Enum.")
                }
                discoveryResult = savedStateHandle.get<HomeApplianceDiscoveryResult?>(
                    "discoveryResult"
                )
            }
            return SetupPairingGuidanceFallbackFragmentArgs(discoveryResult)
        }
    }
}
