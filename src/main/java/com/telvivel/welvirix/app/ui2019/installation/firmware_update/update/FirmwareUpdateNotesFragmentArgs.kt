/*
 * Transfers the haIdentifier argument of the release-notes screen between a typed object, a Bundle
 * and a SavedStateHandle. The key "haIdentifier" is shared by every writer and reader, and each
 * reader throws IllegalArgumentException when the key is absent or maps to null, so callers never
 * receive a partly filled object.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.update

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FirmwareUpdateNotesFragmentArgs(
    val haIdentifier: String
) : NavArgs {
    /**
     * Each call allocates a new Bundle, so changing a returned Bundle has no effect on later
     * calls.
     */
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
        fun fromBundle(bundle: Bundle): FirmwareUpdateNotesFragmentArgs {
            // The Bundle's class loader is assigned before reading so that any unparcelling uses
            // this class's loader.
            bundle.classLoader = FirmwareUpdateNotesFragmentArgs::class.java.classLoader
            val __haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                __haIdentifier = bundle.getString("haIdentifier")
                // Needed because a key can exist with a null value; containsKey alone would let
                // that through.
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return FirmwareUpdateNotesFragmentArgs(__haIdentifier)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                FirmwareUpdateNotesFragmentArgs {
            // Same two-stage check as fromBundle: the key must exist, then its value must be
            // non-null.
            val __haIdentifier : String?
            if (savedStateHandle.contains("haIdentifier")) {
                __haIdentifier = savedStateHandle["haIdentifier"]
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return FirmwareUpdateNotesFragmentArgs(__haIdentifier)
        }
    }
}
