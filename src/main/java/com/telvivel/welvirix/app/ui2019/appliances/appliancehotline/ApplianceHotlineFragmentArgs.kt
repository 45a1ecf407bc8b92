/*
 * Carries the one required navigation argument for the appliance hotline screen, haIdentifier, and
 * converts it to and from a Bundle or a SavedStateHandle. Both writers and both readers use the
 * same "haIdentifier" key, so a round trip through either container gives back an equal instance.
 * The readers reject a missing key or a null value with IllegalArgumentException.
 */
package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ApplianceHotlineFragmentArgs(
    val haIdentifier: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        return result
    }

    /**
     * The handle gets the same key as toBundle, so fromSavedStateHandle can read back what this
     * writes.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("haIdentifier", this.haIdentifier)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ApplianceHotlineFragmentArgs {
            bundle.setClassLoader(ApplianceHotlineFragmentArgs::class.java.classLoader)
            val __haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                __haIdentifier = bundle.getString("haIdentifier")
                // A key that is present but holds null is rejected just like a missing key,
                // because the property is non-null.
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return ApplianceHotlineFragmentArgs(__haIdentifier)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ApplianceHotlineFragmentArgs {
            val __haIdentifier : String?
            if (savedStateHandle.contains("haIdentifier")) {
                __haIdentifier = savedStateHandle["haIdentifier"]
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return ApplianceHotlineFragmentArgs(__haIdentifier)
        }
    }
}
