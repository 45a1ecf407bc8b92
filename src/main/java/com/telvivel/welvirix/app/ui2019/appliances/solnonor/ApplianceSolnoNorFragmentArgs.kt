/*
 * Holds the single required navigation argument haIdentifier and converts it to and from a Bundle
 * and a SavedStateHandle under the same key. Both readers reject input in which the key is absent
 * or maps to null. They throw IllegalArgumentException, with a separate message for each of the
 * two cases.
 */
package com.telvivel.welvirix.app.ui2019.appliances.solnonor

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ApplianceSolnoNorFragmentArgs(val haIdentifier: String) : NavArgs {

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("haIdentifier", haIdentifier)
        return bundle
    }

    fun toSavedStateHandle(): SavedStateHandle {
        // Writes the same key that fromSavedStateHandle checks for, so a value written here can be
        // read back by it.
        val savedStateHandle = SavedStateHandle()
        savedStateHandle["haIdentifier"] = haIdentifier
        return savedStateHandle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ApplianceSolnoNorFragmentArgs {
            // Sets the class loader before any value is read from the bundle.
            bundle.classLoader = ApplianceSolnoNorFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("haIdentifier")) {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null passes the containsKey check and fails here
            // instead.
            val haIdentifier = bundle.getString("haIdentifier")
                ?: throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
            return ApplianceSolnoNorFragmentArgs(haIdentifier)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ApplianceSolnoNorFragmentArgs {
            if (!savedStateHandle.contains("haIdentifier")) {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            val haIdentifier = savedStateHandle.get<String>("haIdentifier")
                ?: throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
            return ApplianceSolnoNorFragmentArgs(haIdentifier)
        }
    }
}
