/*
 * Carries the splash screen's navigation arguments: a required haIdentifier and a showStatusOnly
 * flag that defaults to false. It moves them in and out of a Bundle or a SavedStateHandle using
 * the keys "haIdentifier" and "showStatusOnly". Writing always stores both keys. Reading rejects a
 * missing or null haIdentifier with IllegalArgumentException and substitutes false for an absent
 * flag, so toBundle followed by fromBundle returns an equal object.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.download

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FirmwareDownloadSplashFragmentArgs(
    val haIdentifier: String,
    val showStatusOnly: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        // Keys must match the ones fromBundle and fromSavedStateHandle read; a mismatch makes
        // haIdentifier look missing and throws on the next read.
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        result.putBoolean("showStatusOnly", this.showStatusOnly)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("haIdentifier", this.haIdentifier)
        result.set("showStatusOnly", this.showStatusOnly)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FirmwareDownloadSplashFragmentArgs {
            // The class loader is assigned before the first get, so every value read below is
            // unparcelled with it.
            bundle.classLoader = FirmwareDownloadSplashFragmentArgs::class.java.classLoader
            val __haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                __haIdentifier = bundle.getString("haIdentifier")
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            val __showStatusOnly : Boolean
            if (bundle.containsKey("showStatusOnly")) {
                // An absent key goes to the else branch and gives false, matching the constructor
                // default.
                __showStatusOnly = bundle.getBoolean("showStatusOnly")
            } else {
                __showStatusOnly = false
            }
            return FirmwareDownloadSplashFragmentArgs(__haIdentifier, __showStatusOnly)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FirmwareDownloadSplashFragmentArgs {
            val __haIdentifier : String?
            if (savedStateHandle.contains("haIdentifier")) {
                __haIdentifier = savedStateHandle["haIdentifier"]
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            val __showStatusOnly : Boolean?
            if (savedStateHandle.contains("showStatusOnly")) {
                // A stored null here throws rather than falling back to false; only an absent key
                // gets the default.
                __showStatusOnly = savedStateHandle["showStatusOnly"]
                if (__showStatusOnly == null) {
                    throw IllegalArgumentException("Argument \"showStatusOnly\" of type boolean does not support null values")
                }
            } else {
                __showStatusOnly = false
            }
            return FirmwareDownloadSplashFragmentArgs(__haIdentifier, __showStatusOnly)
        }
    }
}
