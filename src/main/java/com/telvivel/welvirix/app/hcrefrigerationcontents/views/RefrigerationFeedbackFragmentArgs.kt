/*
 * Carries the arguments for the refrigeration feedback screen: a haIdentifier, which must be
 * non-null, and an imageKey, which may be null. Both values are written to and read from a Bundle
 * or SavedStateHandle under matching string keys. Reading requires both keys to be present.
 * imageKey may be mapped to null, but its key cannot be missing.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RefrigerationFeedbackFragmentArgs(
    val haIdentifier: String,
    val imageKey: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        // The imageKey key is always written, even when its value is null, so the object can be
        // rebuilt from this Bundle without hitting the missing-key error.
        result.putString("imageKey", this.imageKey)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("haIdentifier", this.haIdentifier)
        result.set("imageKey", this.imageKey)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RefrigerationFeedbackFragmentArgs {
            // The Bundle's class loader is set before reading, as in the contents screen
            // arguments.
            bundle.classLoader = RefrigerationFeedbackFragmentArgs::class.java.classLoader
            val __haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                __haIdentifier = bundle.getString("haIdentifier")
                // haIdentifier is rejected when its key is missing or when the key is mapped to
                // null.
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            val __imageKey : String?
            if (bundle.containsKey("imageKey")) {
                __imageKey = bundle.getString("imageKey")
            } else {
                throw IllegalArgumentException("Required argument \"imageKey\" is missing and does not have an android:defaultValue")
            }
            return RefrigerationFeedbackFragmentArgs(__haIdentifier, __imageKey)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                RefrigerationFeedbackFragmentArgs {
            val __haIdentifier : String?
            if (savedStateHandle.contains("haIdentifier")) {
                __haIdentifier = savedStateHandle["haIdentifier"]
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            val __imageKey : String?
            if (savedStateHandle.contains("imageKey")) {
                __imageKey = savedStateHandle["imageKey"]
            } else {
                throw IllegalArgumentException("Required argument \"imageKey\" is missing and does not have an android:defaultValue")
            }
            return RefrigerationFeedbackFragmentArgs(__haIdentifier, __imageKey)
        }
    }
}
