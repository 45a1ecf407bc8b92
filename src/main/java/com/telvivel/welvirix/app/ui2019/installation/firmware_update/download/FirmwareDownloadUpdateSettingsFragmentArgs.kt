/*
 * Carries the one required string argument, haIdentifier, into a navigation destination. It
 * converts between the typed object, a Bundle and a SavedStateHandle, all under the same
 * "haIdentifier" key. The to-methods always write the key. The from-methods throw
 * IllegalArgumentException for a missing key and for a null value, so any object they return holds
 * a non-null identifier.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.download

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FirmwareDownloadUpdateSettingsFragmentArgs(
    val haIdentifier: String
) : NavArgs {
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("haIdentifier", this.haIdentifier)
        return __result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result.set("haIdentifier", this.haIdentifier)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FirmwareDownloadUpdateSettingsFragmentArgs {
            // The class loader is set before the first read, so any unparcelling that containsKey
            // or getString triggers uses this class's loader.
            bundle.setClassLoader(FirmwareDownloadUpdateSettingsFragmentArgs::class.java.classLoader)
            val __haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                __haIdentifier = bundle.getString("haIdentifier")
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return FirmwareDownloadUpdateSettingsFragmentArgs(__haIdentifier)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                FirmwareDownloadUpdateSettingsFragmentArgs {
            // Mirrors fromBundle against the handle's stored keys: a key that is present but holds
            // null still throws.
            val __haIdentifier : String?
            if (savedStateHandle.contains("haIdentifier")) {
                __haIdentifier = savedStateHandle["haIdentifier"]
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return FirmwareDownloadUpdateSettingsFragmentArgs(__haIdentifier)
        }
    }
}
