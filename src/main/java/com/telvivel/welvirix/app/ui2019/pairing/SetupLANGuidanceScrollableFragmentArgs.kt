/*
 * Carries the two navigation arguments vib and pseudoVib for SetupLANGuidanceScrollableFragment.
 * It converts them to and from a Bundle or a SavedStateHandle under the same string keys. Both
 * keys are required, but their values may be null: a missing key throws IllegalArgumentException,
 * while a key that is present with a null value yields null. Because toBundle writes both keys,
 * fromBundle(args.toBundle()) returns an instance equal to args.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SetupLANGuidanceScrollableFragmentArgs(
    val vib: String?,
    val pseudoVib: String?,
) : NavArgs {
    /**
     * Writes both keys even when a value is null, so a later fromBundle finds them present and
     * does not throw.
     */
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("vib", this.vib)
        __result.putString("pseudoVib", this.pseudoVib)
        return __result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result.set("vib", this.vib)
        __result.set("pseudoVib", this.pseudoVib)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupLANGuidanceScrollableFragmentArgs {
            // Set before any read so the bundle unparcels its contents with this class's loader.
            bundle.classLoader = SetupLANGuidanceScrollableFragmentArgs::class.java.classLoader
            // Only the presence of the key is checked; a stored null is accepted as the value.
            val __vib : String?
            if (bundle.containsKey("vib")) {
                __vib = bundle.getString("vib")
            } else {
                throw IllegalArgumentException("Required argument \"vib\" is missing and does not have an android:defaultValue")
            }
            val __pseudoVib : String?
            if (bundle.containsKey("pseudoVib")) {
                __pseudoVib = bundle.getString("pseudoVib")
            } else {
                throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
            }
            return SetupLANGuidanceScrollableFragmentArgs(__vib, __pseudoVib)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SetupLANGuidanceScrollableFragmentArgs {
            // Same rule as fromBundle: the key must be present, but its value may be null.
            val __vib : String?
            if (savedStateHandle.contains("vib")) {
                __vib = savedStateHandle["vib"]
            } else {
                throw IllegalArgumentException("Required argument \"vib\" is missing and does not have an android:defaultValue")
            }
            val __pseudoVib : String?
            if (savedStateHandle.contains("pseudoVib")) {
                __pseudoVib = savedStateHandle["pseudoVib"]
            } else {
                throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
            }
            return SetupLANGuidanceScrollableFragmentArgs(__vib, __pseudoVib)
        }
    }
}
