/*
 * Carries the navigation arguments for SetupSAPConnectToHomeApplianceFragment. vib and pseudoVib
 * must be present as keys, though their values may be null, and previousConnectedSSID is optional.
 * It converts these to and from a Bundle or a SavedStateHandle, using the property names as keys.
 * A missing required key throws IllegalArgumentException. A missing previousConnectedSSID key
 * yields null, the same value as its constructor default.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SetupSAPConnectToHomeApplianceFragmentArgs(
    val vib: String?,
    val pseudoVib: String?,
    val previousConnectedSSID: String? = null,
) : NavArgs {
    /**
     * Every key is written, including null values, so reading this bundle back never throws and
     * reproduces an equal instance.
     */
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("previousConnectedSSID", this.previousConnectedSSID)
        __result.putString("vib", this.vib)
        __result.putString("pseudoVib", this.pseudoVib)
        return __result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result.set("previousConnectedSSID", this.previousConnectedSSID)
        __result.set("vib", this.vib)
        __result.set("pseudoVib", this.pseudoVib)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupSAPConnectToHomeApplianceFragmentArgs {
            bundle.classLoader = SetupSAPConnectToHomeApplianceFragmentArgs::class.java.classLoader
            val __previousConnectedSSID : String?
            if (bundle.containsKey("previousConnectedSSID")) {
                __previousConnectedSSID = bundle.getString("previousConnectedSSID")
            } else {
                // An absent key is treated as the default rather than an error, unlike vib and
                // pseudoVib below.
                __previousConnectedSSID = null
            }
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
            // Arguments are passed in constructor order, which differs from the order in which the
            // keys are read.
            return SetupSAPConnectToHomeApplianceFragmentArgs(__vib, __pseudoVib, __previousConnectedSSID)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SetupSAPConnectToHomeApplianceFragmentArgs {
            // Mirrors fromBundle: only previousConnectedSSID may be absent.
            val __previousConnectedSSID : String?
            if (savedStateHandle.contains("previousConnectedSSID")) {
                __previousConnectedSSID = savedStateHandle["previousConnectedSSID"]
            } else {
                __previousConnectedSSID = null
            }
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
            return SetupSAPConnectToHomeApplianceFragmentArgs(__vib, __pseudoVib, __previousConnectedSSID)
        }
    }
}
