/*
 * Holds the navigation arguments for the refrigeration contents screen and converts them to and
 * from a Bundle and a SavedStateHandle, using the same two keys. Both read paths follow the same
 * rules: "haIdentifier" must be present and non-null, or an IllegalArgumentException is thrown. A
 * missing "position" becomes null. Writing with toBundle and reading back with fromBundle gives an
 * equal instance, and the same holds for the SavedStateHandle pair.
 */
package com.telvivel.welvirix.app.ui2019.appliances.refrigerationcontents

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RefrigerationContentsFragmentArgs(
    val haIdentifier: String,
    val position: String? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        // A null position is still written, so the key exists and reading it back yields null
        // again.
        result.putString("position", this.position)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("haIdentifier", this.haIdentifier)
        result.set("position", this.position)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RefrigerationContentsFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.classLoader = RefrigerationContentsFragmentArgs::class.java.classLoader
            val __haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                __haIdentifier = bundle.getString("haIdentifier")
                // A key that is present but holds null fails with its own message, separate from
                // the missing-key case below.
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            val __position : String?
            if (bundle.containsKey("position")) {
                __position = bundle.getString("position")
            } else {
                // A missing position falls back to null, the same as the constructor default.
                __position = null
            }
            return RefrigerationContentsFragmentArgs(__haIdentifier, __position)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RefrigerationContentsFragmentArgs {
            val __haIdentifier : String?
            if (savedStateHandle.contains("haIdentifier")) {
                __haIdentifier = savedStateHandle["haIdentifier"]
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            val __position : String?
            if (savedStateHandle.contains("position")) {
                // The stored value is read back as a nullable String, matching what
                // toSavedStateHandle writes.
                __position = savedStateHandle["position"]
            } else {
                __position = null
            }
            return RefrigerationContentsFragmentArgs(__haIdentifier, __position)
        }
    }
}
