/*
 * Carries the one required haIdentifier navigation argument for the connected-dry screen and
 * converts it to and from a Bundle or a SavedStateHandle under the same "haIdentifier" key. Both
 * factory methods reject a missing key and a key mapped to null with IllegalArgumentException, so
 * every instance they return holds a non-null identifier.
 */
package com.telvivel.welvirix.app.ui2019.appliances.connecteddry

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ConnectedDryFragmentArgs(
    val haIdentifier: String
) : NavArgs {
    fun toBundle(): Bundle {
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
        fun fromBundle(bundle: Bundle): ConnectedDryFragmentArgs {
            // Set before the first read so the bundle unparcels its contents with this class's
            // class loader.
            bundle.classLoader = ConnectedDryFragmentArgs::class.java.classLoader
            val haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                haIdentifier = bundle.getString("haIdentifier")
                // containsKey alone is not enough, because the key can be present with a null
                // value, for example after putString("haIdentifier", null).
                if (haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return ConnectedDryFragmentArgs(haIdentifier)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ConnectedDryFragmentArgs {
            val haIdentifier : String?
            if (savedStateHandle.contains("haIdentifier")) {
                // Same two checks as fromBundle, but without a class-loader step; the null message
                // here lacks the trailing period.
                haIdentifier = savedStateHandle["haIdentifier"]
                if (haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return ConnectedDryFragmentArgs(haIdentifier)
        }
    }
}
