/*
 * Holds the one required argument, haIdentifier, for a navigation destination and converts it to
 * and from a Bundle or a SavedStateHandle. The to-methods write the value under the key
 * "haIdentifier" and the from-methods read it back under that same key, so the four key literals
 * must change together.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.smartsilence.views

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SmartSilenceModeFragmentArgs(
    val haIdentifier: String
) : NavArgs {
    @Suppress("CanBeVal")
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
        fun fromBundle(bundle: Bundle): SmartSilenceModeFragmentArgs {
            // The class loader is set before any value is read, so the bundle resolves classes
            // through this class's own loader.
            bundle.setClassLoader(SmartSilenceModeFragmentArgs::class.java.classLoader)
            val __haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                __haIdentifier = bundle.getString("haIdentifier")
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return SmartSilenceModeFragmentArgs(__haIdentifier)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SmartSilenceModeFragmentArgs {
            val __haIdentifier : String?
            if (savedStateHandle.contains("haIdentifier")) {
                __haIdentifier = savedStateHandle["haIdentifier"]
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return SmartSilenceModeFragmentArgs(__haIdentifier)
        }
    }
}
