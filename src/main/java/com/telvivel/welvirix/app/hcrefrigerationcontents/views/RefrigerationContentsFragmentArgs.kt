/*
 * Carries the arguments for the refrigeration contents screen: a required haIdentifier and an
 * optional position. Each value can be written to a Bundle or a SavedStateHandle and read back
 * under the same string keys. Reading throws IllegalArgumentException when haIdentifier is absent
 * or mapped to null. An absent position reads as null, the same as the constructor default.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RefrigerationContentsFragmentArgs(
    val haIdentifier: String,
    val position: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        // putString stores the key even when position is null, so fromBundle later finds the key
        // and reads null instead of taking the absent branch.
        result.putString("position", this.position)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("haIdentifier", this.haIdentifier)
        result.set("position", this.position)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RefrigerationContentsFragmentArgs {
            // The Bundle's class loader is set before any value is read from it.
            bundle.classLoader = RefrigerationContentsFragmentArgs::class.java.classLoader
            val __haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                __haIdentifier = bundle.getString("haIdentifier")
                // A key that is present but mapped to null is rejected just like a missing key, so
                // haIdentifier is non-null after this check.
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            val __position : String?
            if (bundle.containsKey("position")) {
                __position = bundle.getString("position")
            } else {
                // Null matches the constructor default, so {haIdentifier="a"} and
                // {haIdentifier="a", position=null} both give position null.
                __position = null
            }
            return RefrigerationContentsFragmentArgs(__haIdentifier, __position)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                RefrigerationContentsFragmentArgs {
            val __haIdentifier : String?
            if (savedStateHandle.contains("haIdentifier")) {
                // The value is read as String? and checked for null below, the same as on the
                // Bundle path.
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
            } else {
                __position = null
            }
            return RefrigerationContentsFragmentArgs(__haIdentifier, __position)
        }
    }
}
