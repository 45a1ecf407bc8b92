/*
 * Carries one required haIdentifier string and converts it to and from a Bundle or a
 * SavedStateHandle, always under the key "haIdentifier". The writers put the value under that key.
 * The companion readers take it back out and throw IllegalArgumentException when the key is absent
 * or holds null. As a result, a value written by one side and read by the other gives back an
 * equal data-class instance.
 */
package com.telvivel.welvirix.app.ui2019.appliances.cleaningrobotmap

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CleaningRobotMapFragmentArgs(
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
        fun fromBundle(bundle: Bundle): CleaningRobotMapFragmentArgs {
            // The class loader is set before any read, so the bundle unparcels its contents with
            // this class's loader.
            bundle.setClassLoader(CleaningRobotMapFragmentArgs::class.java.classLoader)
            val haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                haIdentifier = bundle.getString("haIdentifier")
                // A key that is present with a null value is rejected separately from a missing
                // key, so each case throws with its own message.
                if (haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return CleaningRobotMapFragmentArgs(haIdentifier)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                CleaningRobotMapFragmentArgs {
            val haIdentifier : String?
            if (savedStateHandle.contains("haIdentifier")) {
                // Unlike fromBundle, this path sets no class loader. The presence and null checks
                // are the same.
                haIdentifier = savedStateHandle["haIdentifier"]
                if (haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return CleaningRobotMapFragmentArgs(haIdentifier)
        }
    }
}
