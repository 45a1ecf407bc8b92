/*
 * Holds the vib, pseudoVib and optional discoveryResult arguments of a pairing guidance web view
 * screen and moves them into and out of a Bundle or SavedStateHandle. The writers store
 * discoveryResult first, choosing Parcelable or Serializable by a runtime check on its class, then
 * write both strings even when they are null. The readers resolve discoveryResult before looking
 * at the required vib and pseudoVib keys. As a result, a discoveryResult of an unsupported type is
 * reported ahead of a missing string key.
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
 * vib and pseudoVib may be null but must be present as keys when reading; discoveryResult defaults
 * to null.
 */
@StabilityInferred(parameters = 0)
public data class SetupPairingGuidanceWebViewScrollableFragmentArgs(
    public val vib: String?,
    public val pseudoVib: String?,
    public val discoveryResult: HomeApplianceDiscoveryResult? = null
) : NavArgs {
    public fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable wins when the class implements both interfaces; if it implements neither, the
        // discoveryResult key is simply not written and reads back as null.
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
        }
        // Written even when null so that fromBundle finds the required keys.
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        return result
    }

    /**
     * Same key names and order as toBundle, so fromSavedStateHandle can rebuild equal arguments
     * from the result.
     */
    public fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result.`set`("discoveryResult", this.discoveryResult as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result.`set`("discoveryResult", this.discoveryResult as Serializable?)
        }
        result.`set`("vib", this.vib)
        result.`set`("pseudoVib", this.pseudoVib)
        return result
    }

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): SetupPairingGuidanceWebViewScrollableFragmentArgs {
            // Setting the class loader first lets the bundle unmarshal a Parcelable
            // discoveryResult with this app's classes.
            bundle.setClassLoader(SetupPairingGuidanceWebViewScrollableFragmentArgs::class.java.getClassLoader())
            val `__result`: SetupPairingGuidanceWebViewScrollableFragmentArgs
            val discoveryResult: HomeApplianceDiscoveryResult?
            if (bundle.containsKey("discoveryResult")) {
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) ||
                        Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                    // The cast throws ClassCastException if the stored value has a different type.
                    discoveryResult = bundle.get("discoveryResult") as HomeApplianceDiscoveryResult?
                } else {
                    throw UnsupportedOperationException("${HomeApplianceDiscoveryResult::class.java.getName()} " +
                            "must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                discoveryResult = null
            }
            // Only key presence matters; a vib key mapped to null gives a null vib, while a
            // missing key throws IllegalArgumentException, checked before pseudoVib.
            if (bundle.containsKey("vib")) {
                val vib: String?
                vib = bundle.getString("vib")
                if (bundle.containsKey("pseudoVib")) {
                    val pseudoVib: String?
                    pseudoVib = bundle.getString("pseudoVib")
                    __result = SetupPairingGuidanceWebViewScrollableFragmentArgs(vib, pseudoVib, discoveryResult)
                } else {
                    throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"vib\" is missing and does not have an android:defaultValue")
            }
            return __result
        }

        /**
         * Same checks and error order as fromBundle, applied to a SavedStateHandle without any
         * class loader step.
         */
        @JvmStatic
        public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SetupPairingGuidanceWebViewScrollableFragmentArgs {
            val `__result`: SetupPairingGuidanceWebViewScrollableFragmentArgs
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
            // A missing vib or pseudoVib key throws, but a key holding null is accepted and passed
            // through as null.
            if (savedStateHandle.contains("vib")) {
                val vib: String?
                vib = savedStateHandle["vib"]
                if (savedStateHandle.contains("pseudoVib")) {
                    val pseudoVib: String?
                    pseudoVib = savedStateHandle["pseudoVib"]
                    __result =
                            SetupPairingGuidanceWebViewScrollableFragmentArgs(vib, pseudoVib, discoveryResult)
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
