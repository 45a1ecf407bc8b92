/*
 * Carries the one required string argument, haIdentifier, for the automatic programs screen. It
 * converts that argument to and from a Bundle and a SavedStateHandle, both under the key
 * "haIdentifier". The from-methods reject a missing key and a present but null value, each with
 * IllegalArgumentException. So any instance they return holds a non-null identifier.
 */
package com.telvivel.welvirix.app.ui2019.appliances.automaticprograms

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class AutomaticProgramsFragmentArgs(
    val haIdentifier: String,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["haIdentifier"] = this.haIdentifier
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AutomaticProgramsFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.classLoader = AutomaticProgramsFragmentArgs::class.java.classLoader
            val __haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                __haIdentifier = bundle.getString("haIdentifier")
                // containsKey is true even when the stored value is null, so a null read here is
                // reported apart from a missing key.
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            // By this point __haIdentifier has been checked non-null on every path that reaches
            // here, so it smart-casts to String.
            return AutomaticProgramsFragmentArgs(__haIdentifier)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                AutomaticProgramsFragmentArgs {
            // This mirrors fromBundle but reads from a SavedStateHandle, with the same two failure
            // cases.
            val __haIdentifier : String?
            if (savedStateHandle.contains("haIdentifier")) {
                __haIdentifier = savedStateHandle["haIdentifier"]
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return AutomaticProgramsFragmentArgs(__haIdentifier)
        }
    }
}
