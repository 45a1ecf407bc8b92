/*
 * Carries the release-notes screen's two navigation arguments: a required haIdentifier string and
 * a showStatusOnly flag that defaults to false. It converts them to and from a Bundle or a
 * SavedStateHandle under the keys "haIdentifier" and "showStatusOnly". The to* methods always
 * write both keys. The from* methods read them back, throwing IllegalArgumentException when
 * haIdentifier is absent or null and using false when showStatusOnly is absent, so a round trip
 * gives an equal instance.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.download

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FirmwareDownloadReleaseNotesFragmentArgs(
    val haIdentifier: String,
    val showStatusOnly: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        // These key names must match the ones fromBundle reads and the ones
        // FirmwareDownloadSplashFragmentDirections writes for this destination; if one side is
        // renamed, the argument reads as missing.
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
        fun fromBundle(bundle: Bundle): FirmwareDownloadReleaseNotesFragmentArgs {
            // Sets the loader the Bundle uses to unparcel its contents, before any value is read
            // from it.
            bundle.classLoader = FirmwareDownloadReleaseNotesFragmentArgs::class.java.classLoader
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
                // A missing key takes the else branch and yields false, the same default as the
                // constructor.
                __showStatusOnly = bundle.getBoolean("showStatusOnly")
            } else {
                __showStatusOnly = false
            }
            return FirmwareDownloadReleaseNotesFragmentArgs(__haIdentifier, __showStatusOnly)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                FirmwareDownloadReleaseNotesFragmentArgs {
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
                // Unlike fromBundle, a key present with a null value throws here instead of
                // reading as false, because a SavedStateHandle can hold a null Boolean.
                __showStatusOnly = savedStateHandle["showStatusOnly"]
                if (__showStatusOnly == null) {
                    throw IllegalArgumentException("Argument \"showStatusOnly\" of type boolean does not support null values")
                }
            } else {
                __showStatusOnly = false
            }
            return FirmwareDownloadReleaseNotesFragmentArgs(__haIdentifier, __showStatusOnly)
        }
    }
}
