/*
 * Unpacks and packs the haIdentifier argument of the not-possible screen.
 * FirmwareUpdateConfirmFragmentDirections writes that value under "haIdentifier", which is the key
 * fromBundle reads, so that navigation action produces a Bundle this class can parse. Each reader
 * throws IllegalArgumentException rather than returning an object with a missing identifier.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.update

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FirmwareUpdateNotPossibleFragmentArgs(
    val haIdentifier: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        return result
    }

    /**
     * Gives a fresh handle holding only this argument, matching what fromSavedStateHandle expects.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("haIdentifier", this.haIdentifier)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FirmwareUpdateNotPossibleFragmentArgs {
            // The class loader is set before the lookup so that unparcelling the Bundle uses this
            // class's loader.
            bundle.classLoader = FirmwareUpdateNotPossibleFragmentArgs::class.java.classLoader
            val __haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                __haIdentifier = bundle.getString("haIdentifier")
                // An explicit null under the key throws here; a missing key throws in the else
                // branch with a different message.
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return FirmwareUpdateNotPossibleFragmentArgs(__haIdentifier)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FirmwareUpdateNotPossibleFragmentArgs {
            val __haIdentifier : String?
            if (savedStateHandle.contains("haIdentifier")) {
                // Reads through the handle's indexed get, typed by the String? declaration above.
                __haIdentifier = savedStateHandle["haIdentifier"]
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return FirmwareUpdateNotPossibleFragmentArgs(__haIdentifier)
        }
    }
}
