/*
 * Carries the single required navigation argument haIdentifier for the blender scale screen and
 * converts it to and from a Bundle or a SavedStateHandle. Both readers reject a missing key and a
 * null value with IllegalArgumentException, so any instance they build holds a non-null
 * identifier.
 */
package com.telvivel.welvirix.app.ui2019.appliances.blenderscale

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class BlenderScaleFragmentArgs(
    val haIdentifier: String
) : NavArgs {
    /**
     * Writes under the key "haIdentifier", the same key fromBundle reads, so a round trip gives
     * back an equal instance.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        return result
    }

    /**
     * Uses the same key as fromSavedStateHandle, so the two methods mirror each other.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("haIdentifier", this.haIdentifier)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BlenderScaleFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.setClassLoader(BlenderScaleFragmentArgs::class.java.classLoader)
            val __haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                __haIdentifier = bundle.getString("haIdentifier")
                // The key can be present with a null value, so this second check is needed besides
                // containsKey.
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return BlenderScaleFragmentArgs(__haIdentifier)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
            BlenderScaleFragmentArgs {
            val __haIdentifier : String?
            if (savedStateHandle.contains("haIdentifier")) {
                // The value is read through the handle's get operator; unlike fromBundle, no class
                // loader is set.
                __haIdentifier = savedStateHandle["haIdentifier"]
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return BlenderScaleFragmentArgs(__haIdentifier)
        }
    }
}
