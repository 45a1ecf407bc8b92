/*
 * Holds the one required navigation argument, haIdentifier. It converts that argument to and from
 * a Bundle and a SavedStateHandle, always under the key "haIdentifier". Both readers throw
 * IllegalArgumentException when the key is missing or its value is null. A built instance
 * therefore always holds a non-null identifier.
 */
package com.telvivel.welvirix.app.ui2019.appliances.statistics.views

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ApplianceStatisticsFragmentArgs(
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
        fun fromBundle(bundle: Bundle): ApplianceStatisticsFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.setClassLoader(ApplianceStatisticsFragmentArgs::class.java.classLoader)
            // Declared nullable so that a stored null can be caught and rejected, not passed into
            // the non-null constructor.
            val __haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                __haIdentifier = bundle.getString("haIdentifier")
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key fails in the same way as a null value, because the argument has no
                // default.
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return ApplianceStatisticsFragmentArgs(__haIdentifier)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ApplianceStatisticsFragmentArgs {
            val __haIdentifier : String?
            if (savedStateHandle.contains("haIdentifier")) {
                // Reading with the indexer returns null both for a stored null and for an absent
                // key, so the contains check above is what tells the two cases apart.
                __haIdentifier = savedStateHandle["haIdentifier"]
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return ApplianceStatisticsFragmentArgs(__haIdentifier)
        }
    }
}
