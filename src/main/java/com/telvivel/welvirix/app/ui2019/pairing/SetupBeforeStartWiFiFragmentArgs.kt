/*
 * Moves two nullable identifier strings to the Wi-Fi setup start screen and back under the keys
 * "vib" and "pseudoVib". The data can be carried in a Bundle or in a SavedStateHandle. Both
 * readers require each key to be present but accept a null value, so output from toBundle or
 * toSavedStateHandle can always be read back by the matching reader.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

@Suppress("unused")
@StabilityInferred(parameters = 0)
data class SetupBeforeStartWiFiFragmentArgs(
    val vib: String?,
    val pseudoVib: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // A null value is still stored under its key, so containsKey in fromBundle succeeds and
        // the null comes back unchanged.
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // A null is stored under the key here too, so that fromSavedStateHandle finds both keys.
        result.set("vib", this.vib)
        result.set("pseudoVib", this.pseudoVib)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupBeforeStartWiFiFragmentArgs {
            // Sets the class loader the Bundle uses when it unmarshals its contents, before any
            // value is read.
            bundle.setClassLoader(SetupBeforeStartWiFiFragmentArgs::class.java.classLoader)
            val __vib : String?
            if (bundle.containsKey("vib")) {
                __vib = bundle.getString("vib")
            } else {
                throw IllegalArgumentException("Required argument \"vib\" is missing and does not have an android:defaultValue")
            }
            val __pseudoVib : String?
            if (bundle.containsKey("pseudoVib")) {
                __pseudoVib = bundle.getString("pseudoVib")
            } else {
                throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
            }
            return SetupBeforeStartWiFiFragmentArgs(__vib, __pseudoVib)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SetupBeforeStartWiFiFragmentArgs {
            val __vib : String?
            if (savedStateHandle.contains("vib")) {
                __vib = savedStateHandle.get<String?>("vib")
            } else {
                throw IllegalArgumentException("Required argument \"vib\" is missing and does not have an android:defaultValue")
            }
            val __pseudoVib : String?
            if (savedStateHandle.contains("pseudoVib")) {
                __pseudoVib = savedStateHandle.get<String?>("pseudoVib")
            } else {
                throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
            }
            return SetupBeforeStartWiFiFragmentArgs(__vib, __pseudoVib)
        }
    }
}
