/*
 * Holds the screen's one required argument, haIdentifier, and converts it to and from a Bundle or
 * a SavedStateHandle under the key "haIdentifier". Both readers throw IllegalArgumentException
 * when the key is missing or maps to null, so every instance they build carries a non-null id.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * The navigation arguments of the DalnoMex drareria fragment
 */
data class DalnoMexDrareriaFragmentArgs(val haIdentifier: String) : NavArgs {
    /**
     * Writes the value under the same key that fromBundle reads, so fromBundle(args.toBundle())
     * gives back an equal instance.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        return result
    }

    /**
     * Uses the same key as fromSavedStateHandle, so the two round-trip.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["haIdentifier"] = this.haIdentifier
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DalnoMexDrareriaFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // it.
            bundle.classLoader = DalnoMexDrareriaFragmentArgs::class.java.classLoader
            val __haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                __haIdentifier = bundle.getString("haIdentifier")
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return DalnoMexDrareriaFragmentArgs(__haIdentifier)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                DalnoMexDrareriaFragmentArgs {
            val __haIdentifier : String?
            if (savedStateHandle.contains("haIdentifier")) {
                // Reads from the SavedStateHandle and applies the same two checks, absent key and
                // null value, that fromBundle uses.
                __haIdentifier = savedStateHandle["haIdentifier"]
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return DalnoMexDrareriaFragmentArgs(__haIdentifier)
        }
    }
}
