/*
 * Carries the three navigation arguments of a Bluetooth appliance connection screen and converts
 * them to and from a Bundle or a SavedStateHandle. The two writers put vib and pseudoVib under
 * their own keys even when the values are null. They store discoveryResult as Parcelable or
 * Serializable according to a runtime check on its class. The two readers are the inverse: they
 * require the vib and pseudoVib keys to be present and treat discoveryResult as optional, so they
 * accept anything the matching writer produced.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

/**
 * vib and pseudoVib may hold null, but their keys are mandatory when reading; discoveryResult
 * defaults to null and may be left out of a bundle entirely.
 */
@StabilityInferred(parameters = 0)
public data class SetupBTConnectToApplianceFragmentArgs(
    public val vib: String?,
    public val pseudoVib: String?,
    public val discoveryResult: HomeApplianceDiscoveryResult? = null
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        // Both strings are written even when null, so the keys exist and fromBundle will not
        // reject this bundle as missing them.
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        // Parcelable is tested before Serializable, so a type implementing both is stored as
        // Parcelable; if it implements neither, no discoveryResult entry is written and reading
        // the bundle back yields null.
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
        }
        return result
    }

    /**
     * Uses the same keys and the same type check as toBundle, so fromSavedStateHandle reads this
     * handle back into equal arguments.
     */
    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.`set`("vib", this.vib)
        result.`set`("pseudoVib", this.pseudoVib)
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result.`set`("discoveryResult", this.discoveryResult as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result.`set`("discoveryResult", this.discoveryResult as Serializable?)
        }
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): SetupBTConnectToApplianceFragmentArgs {
            // The class loader is set before any read so that a Parcelable discoveryResult can be
            // unmarshalled with this app's classes.
            bundle.setClassLoader(SetupBTConnectToApplianceFragmentArgs::class.java.getClassLoader())
            val `__result`: SetupBTConnectToApplianceFragmentArgs
            val vib: String?
            val pseudoVib: String?
            if (bundle.containsKey("vib")) {
                vib = bundle.getString("vib")
                if (bundle.containsKey("pseudoVib")) {
                    pseudoVib = bundle.getString("pseudoVib")
                    val discoveryResult: HomeApplianceDiscoveryResult?
                    if (bundle.containsKey("discoveryResult")) {
                        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) ||
                                Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                            // The cast throws ClassCastException if the stored value is of some
                            // other type.
                            discoveryResult = bundle.get("discoveryResult") as HomeApplianceDiscoveryResult?
                        } else {
                            throw UnsupportedOperationException("${HomeApplianceDiscoveryResult::class.java.getName()} " +
                                    "must implement Parcelable or Serializable or must be an Enum.")
                        }
                    } else {
                        discoveryResult = null
                    }
                    __result = SetupBTConnectToApplianceFragmentArgs(vib, pseudoVib, discoveryResult)
                } else {
                    throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"vib\" is missing and does not have an android:defaultValue")
            }
            return __result
        }

        /**
         * Mirrors fromBundle over a SavedStateHandle, with the same required-key order and error
         * messages, but with no class loader step.
         */
        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SetupBTConnectToApplianceFragmentArgs {
            val `__result`: SetupBTConnectToApplianceFragmentArgs
            val vib: String?
            val pseudoVib: String?
            if (savedStateHandle.contains("vib")) {
                vib = savedStateHandle["vib"]
                if (savedStateHandle.contains("pseudoVib")) {
                    pseudoVib = savedStateHandle["pseudoVib"]
                    val discoveryResult: HomeApplianceDiscoveryResult?
                    if (savedStateHandle.contains("discoveryResult")) {
                        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) ||
                                Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                            discoveryResult = savedStateHandle.get<HomeApplianceDiscoveryResult?>("discoveryResult")
                        } else {
                            throw UnsupportedOperationException("${HomeApplianceDiscoveryResult::class.java.getName()} " +
                                    "must implement Parcelable or Serializable or must be an Enum.")
                        }
                    } else {
                        discoveryResult = null
                    }
                    __result = SetupBTConnectToApplianceFragmentArgs(vib, pseudoVib, discoveryResult)
                } else {
                    throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"vib\" is missing and does not have an android:defaultValue")
            }
            return __result
        }
    }
}
