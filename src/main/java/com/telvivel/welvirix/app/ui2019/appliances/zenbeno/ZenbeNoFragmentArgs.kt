/*
 * Carries the one required string argument, haIdentifier, for a navigation destination and
 * converts it to and from a Bundle and a SavedStateHandle under the same key. Both factory methods
 * throw IllegalArgumentException when the key is missing or when it holds null, so any instance
 * they return has a non-null identifier.
 */
package com.telvivel.welvirix.app.ui2019.appliances.zenbeno

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ZenbeNoFragmentArgs(val haIdentifier: String) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        return result
    }

    /**
     * Uses the same "haIdentifier" key as toBundle, so fromSavedStateHandle can read back what
     * this writes.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("haIdentifier", this.haIdentifier)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ZenbeNoFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read.
            bundle.classLoader = ZenbeNoFragmentArgs::class.java.classLoader
            val haIdentifier: String
            if (bundle.containsKey("haIdentifier")) {
                // A key that is present but stored as null passes containsKey, so getString
                // returning null is rejected here as a separate case.
                haIdentifier = bundle.getString("haIdentifier") ?: throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }

            return ZenbeNoFragmentArgs(haIdentifier)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ZenbeNoFragmentArgs {
            val haIdentifier: String?
            if (savedStateHandle.contains("haIdentifier")) {
                haIdentifier = savedStateHandle.get<String>("haIdentifier")
                // The key can exist with a null value, so this check is needed on top of the
                // contains test above.
                if (haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }

            return ZenbeNoFragmentArgs(haIdentifier)
        }
    }
}
