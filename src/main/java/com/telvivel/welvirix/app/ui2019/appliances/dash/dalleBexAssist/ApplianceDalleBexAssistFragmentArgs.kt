/*
 * Carries the one required navigation argument, the appliance identifier, and converts it to and
 * from a Bundle or a SavedStateHandle under the same "haIdentifier" key. The two factory methods
 * reject a missing key and a null value with IllegalArgumentException, so any instance they return
 * holds a non-null identifier. toBundle and fromBundle round-trip the value, as do
 * toSavedStateHandle and fromSavedStateHandle.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.dalleBexAssist

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ApplianceDalleBexAssistFragmentArgs(
    val haIdentifier: String,
) : NavArgs {

    fun toBundle() : Bundle {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("haIdentifier", this.haIdentifier)
        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ApplianceDalleBexAssistFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.classLoader = ApplianceDalleBexAssistFragmentArgs::class.java.classLoader
            val __haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                __haIdentifier = bundle.getString("haIdentifier")
                // A key that is present but maps to null is rejected separately from a missing
                // key, with its own message.
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return ApplianceDalleBexAssistFragmentArgs(__haIdentifier)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ApplianceDalleBexAssistFragmentArgs {
            val __haIdentifier : String?
            if (savedStateHandle.contains("haIdentifier")) {
                // The value is read through the handle's generic getter, typed here as a nullable
                // String.
                __haIdentifier = savedStateHandle["haIdentifier"]
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return ApplianceDalleBexAssistFragmentArgs(__haIdentifier)
        }
    }
}
