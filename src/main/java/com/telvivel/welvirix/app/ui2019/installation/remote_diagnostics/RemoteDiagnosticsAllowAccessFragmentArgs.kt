/*
 * Holds the one required haIdentifier string for a navigation destination and converts it to and
 * from a Bundle or a SavedStateHandle under the key "haIdentifier". Both readers throw
 * IllegalArgumentException when the key is absent or maps to null, so a built instance always
 * holds a non-null string.
 */
package com.telvivel.welvirix.app.ui2019.installation.remote_diagnostics

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class RemoteDiagnosticsAllowAccessFragmentArgs(
    val haIdentifier: String
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RemoteDiagnosticsAllowAccessFragmentArgs {
            // Checking for the key first separates a missing argument from one stored as null, and
            // each case gets its own message.
            if (savedStateHandle.contains("haIdentifier")) {
                val haIdentifier = savedStateHandle.get<String>("haIdentifier") ?: throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                return RemoteDiagnosticsAllowAccessFragmentArgs(haIdentifier)
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromBundle(bundle: Bundle): RemoteDiagnosticsAllowAccessFragmentArgs {
            bundle.classLoader = RemoteDiagnosticsAllowAccessFragmentArgs::class.java.classLoader
            val haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                haIdentifier = bundle.getString("haIdentifier")
                if (haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")

                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return RemoteDiagnosticsAllowAccessFragmentArgs(haIdentifier)
        }
    }

    /**
     * This writes the same key that fromBundle reads, so fromBundle(args.toBundle()) equals args
     * under data-class equality.
     */
    fun toBundle() = Bundle().also {
        it.putString("haIdentifier", haIdentifier)
    }

    fun toSavedStateHandle() = SavedStateHandle().also {
        it["haIdentifier"] = haIdentifier
    }

}
