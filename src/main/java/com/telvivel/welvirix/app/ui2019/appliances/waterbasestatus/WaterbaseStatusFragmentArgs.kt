/*
 * Holds the one required navigation argument, haId, and converts it to and from a Bundle or a
 * SavedStateHandle under the key "haId". The to-methods write that key. The Factory's from-methods
 * read it back and throw IllegalArgumentException when the key is absent or holds null, so any
 * instance they return has a non-null haId.
 */
package com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class WaterbaseStatusFragmentArgs(
        val haId: String
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haId", this.haId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("haId", this.haId)
        return result
    }

    companion object Factory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WaterbaseStatusFragmentArgs {
            // Sets this class's class loader on the bundle before any read, so values the bundle
            // unparcels are resolved with it.
            bundle.setClassLoader(WaterbaseStatusFragmentArgs::class.java.classLoader)
            val __haId : String?
            if (bundle.containsKey("haId")) {
                __haId = bundle.getString("haId")
                // A key that is present but holds null is rejected separately from a missing key,
                // and each case gets its own message.
                if (__haId == null) {
                    throw IllegalArgumentException("Argument \"haId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haId\" is missing and does not have an android:defaultValue")
            }
            return WaterbaseStatusFragmentArgs(__haId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WaterbaseStatusFragmentArgs {
            val __haId : String?
            if (savedStateHandle.contains("haId")) {
                __haId = savedStateHandle["haId"]
                if (__haId == null) {
                    throw IllegalArgumentException("Argument \"haId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haId\" is missing and does not have an android:defaultValue")
            }
            return WaterbaseStatusFragmentArgs(__haId)
        }
    }
}
