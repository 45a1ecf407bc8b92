/*
 * Holds the single required navigation argument haIdentifier and converts it to and from a Bundle
 * and a SavedStateHandle, using the same key in each case. Both factory methods throw
 * IllegalArgumentException when the key is missing or its value is null. As a result, every
 * instance they return has a non-null identifier.
 */
package com.telvivel.welvirix.app.hccompartments.fragments

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CompartmentsFragmentArgs(
        val haIdentifier: String,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Stored under the key "haIdentifier", which fromBundle reads back.
        result.putString("haIdentifier", this.haIdentifier)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Uses the same key as the Bundle form, so fromSavedStateHandle can restore it.
        result["haIdentifier"] = this.haIdentifier
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CompartmentsFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = CompartmentsFragmentArgs::class.java.classLoader
            val __haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                __haIdentifier = bundle.getString("haIdentifier")
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return CompartmentsFragmentArgs(__haIdentifier)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CompartmentsFragmentArgs {
            val __haIdentifier : String?
            if (savedStateHandle.contains("haIdentifier")) {
                // The value is read as a nullable String and checked below, because the handle may
                // hold null under this key.
                __haIdentifier = savedStateHandle["haIdentifier"]
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return CompartmentsFragmentArgs(__haIdentifier)
        }
    }
}
