/*
 * Carries vib and pseudoVib for the scrollable WPS guidance screen, packing them into a Bundle or
 * SavedStateHandle and reading them back. Reading needs both keys and throws
 * IllegalArgumentException naming the first absent one, checking vib before pseudoVib. The values
 * themselves may be null.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class SetupWPSGuidanceScrollableFragmentArgs(
    val vib: String?,
    val pseudoVib: String?,
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // Keys are written even for null values, so toBundle followed by fromBundle gives back an
        // equal object.
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // set keeps a key whose value is null, so fromSavedStateHandle accepts this handle.
        result.set("vib", this.vib)
        result.set("pseudoVib", this.pseudoVib)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupWPSGuidanceScrollableFragmentArgs {
            // The class loader is assigned before any read.
            bundle.classLoader = SetupWPSGuidanceScrollableFragmentArgs::class.java.classLoader
            // A key mapped to null passes the containsKey check and yields a null field; only a
            // missing key throws.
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
            return SetupWPSGuidanceScrollableFragmentArgs(__vib, __pseudoVib)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SetupWPSGuidanceScrollableFragmentArgs {
            // Mirrors fromBundle: get returns the stored string, or null when null was stored
            // under the key.
            val __vib : String?
            if (savedStateHandle.contains("vib")) {
                `__vib` = savedStateHandle.get<String>("vib")
            } else {
                throw IllegalArgumentException("Required argument \"vib\" is missing and does not have an android:defaultValue")
            }
            val `__pseudoVib` : String?
            if (savedStateHandle.contains("pseudoVib")) {
                __pseudoVib = savedStateHandle.get<String>("pseudoVib")
            } else {
                throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
            }
            return SetupWPSGuidanceScrollableFragmentArgs(__vib, `__pseudoVib`)
        }
    }
}
