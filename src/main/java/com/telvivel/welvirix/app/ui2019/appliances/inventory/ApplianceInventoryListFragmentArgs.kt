/*
 * Carries the single required navigation argument, haIdentifier, for the appliance inventory list
 * screen. It converts the argument to and from a Bundle or a SavedStateHandle, always under the
 * same "haIdentifier" key. The companion's readers reject a missing key or a null value with an
 * IllegalArgumentException, so every instance they return holds a non-null identifier.
 */
package com.telvivel.welvirix.app.ui2019.appliances.inventory

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ApplianceInventoryListFragmentArgs(
    val haIdentifier: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["haIdentifier"] = this.haIdentifier
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) : ApplianceInventoryListFragmentArgs{
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.classLoader = ApplianceInventoryListFragmentArgs::class.java.classLoader
            val __haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                __haIdentifier = bundle.getString("haIdentifier")
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return ApplianceInventoryListFragmentArgs(__haIdentifier)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle) :
                ApplianceInventoryListFragmentArgs {
            // This mirrors fromBundle, but reads from the handle without any class-loader step.
            val __haIdentifier : String?
            if (savedStateHandle.contains("haIdentifier")) {
                __haIdentifier = savedStateHandle["haIdentifier"]
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return ApplianceInventoryListFragmentArgs(__haIdentifier)
        }
    }
}
