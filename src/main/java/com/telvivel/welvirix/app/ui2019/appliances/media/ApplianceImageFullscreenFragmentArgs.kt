/*
 * Holds two required string navigation arguments for a fullscreen image screen and converts them
 * to and from a Bundle or a SavedStateHandle. The to-methods write both values under the keys
 * "haIdentifier" and "uriPath". The companion from-methods read those same keys back and rebuild
 * the data class. Both readers throw IllegalArgumentException for a missing key and for a key that
 * holds null, so a round trip succeeds only when both values are non-null strings.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ApplianceImageFullscreenFragmentArgs(
    val haIdentifier: String,
    val uriPath: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        result.putString("uriPath", this.uriPath)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("haIdentifier", this.haIdentifier)
        result.set("uriPath", this.uriPath)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ApplianceImageFullscreenFragmentArgs {
            // Points the bundle at this class's class loader before any value is read, so
            // unparceling uses the app's loader.
            bundle.classLoader = ApplianceImageFullscreenFragmentArgs::class.java.classLoader
            val haIdentifier: String?
            if (bundle.containsKey("haIdentifier")) {
                haIdentifier = bundle.getString("haIdentifier")
                // A key that is present but holds null fails separately from an absent key and
                // gets its own message.
                if (haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }

            val uriPath: String?
            if (bundle.containsKey("uriPath")) {
                uriPath = bundle.getString("uriPath")
                if (uriPath == null) {
                    throw IllegalArgumentException("Argument \"uriPath\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"uriPath\" is missing and does not have an android:defaultValue")
            }

            return ApplianceImageFullscreenFragmentArgs(haIdentifier, uriPath)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ApplianceImageFullscreenFragmentArgs {
            // Mirrors fromBundle with the same keys, order and checks but sets no class loader;
            // only the null-value messages differ, lacking the trailing period.
            val haIdentifier: String?
            if (savedStateHandle.contains("haIdentifier")) {
                haIdentifier = savedStateHandle.get("haIdentifier")
                if (haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }

            val uriPath: String?
            if (savedStateHandle.contains("uriPath")) {
                uriPath = savedStateHandle.get("uriPath")
                if (uriPath == null) {
                    throw IllegalArgumentException("Argument \"uriPath\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"uriPath\" is missing and does not have an android:defaultValue")
            }

            return ApplianceImageFullscreenFragmentArgs(haIdentifier, uriPath)
        }
    }
}
