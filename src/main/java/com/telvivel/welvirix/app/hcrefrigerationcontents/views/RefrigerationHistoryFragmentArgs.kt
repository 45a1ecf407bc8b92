/*
 * Holds the two required String navigation arguments, haIdentifier and position, and converts them
 * to and from a Bundle or a SavedStateHandle under the same string keys. The writers always store
 * both keys. The readers require each key to be present and non-null and throw
 * IllegalArgumentException otherwise, checking haIdentifier first. So a round trip such as
 * fromBundle(args.toBundle()) returns an object equal to args.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RefrigerationHistoryFragmentArgs(
    val haIdentifier: String,
    val position: String,
) : NavArgs {
    /**
     * Writes both values under the exact keys that fromBundle reads, so renaming a key on one side
     * alone breaks reading.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        result.putString("position", this.position)
        return result
    }

    /**
     * Stores the values under the same keys that fromSavedStateHandle looks up.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("haIdentifier", this.haIdentifier)
        result.set("position", this.position)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RefrigerationHistoryFragmentArgs {
            // Sets the bundle's class loader before any read, because a Bundle uses it when
            // unparcelling its contents.
            bundle.classLoader = RefrigerationHistoryFragmentArgs::class.java.classLoader
            val __haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                __haIdentifier = bundle.getString("haIdentifier")
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            val __position : String?
            if (bundle.containsKey("position")) {
                __position = bundle.getString("position")
                if (__position == null) {
                    throw IllegalArgumentException("Argument \"position\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue")
            }
            // This line is reached only when both values were found and are non-null, so the smart
            // cast lets them fill the non-null constructor parameters.
            return RefrigerationHistoryFragmentArgs(__haIdentifier, __position)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RefrigerationHistoryFragmentArgs {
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
                __position = savedStateHandle["position"]
                if (__position == null) {
                    throw IllegalArgumentException("Argument \"position\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue")
            }
            return RefrigerationHistoryFragmentArgs(__haIdentifier, __position)
        }
    }
}
