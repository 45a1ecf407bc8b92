/*
 * Holds the haIdentifier that the installing screen needs and converts it to and from a Bundle or
 * a SavedStateHandle under the key "haIdentifier". Both readers insist on a non-null value: a
 * missing key and a key mapped to null each throw IllegalArgumentException, so a screen built from
 * these args always has an identifier to work with.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.update

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FirmwareUpdateInstallingFragmentArgs(
    val haIdentifier: String
) : NavArgs {
    /**
     * Produces a new Bundle with one string entry, in the form that fromBundle reads back.
     */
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
        fun fromBundle(bundle: Bundle): FirmwareUpdateInstallingFragmentArgs {
            // The loader is assigned first because reading a value may unparcel the Bundle, and
            // this sets which loader that unparcelling uses.
            bundle.classLoader = FirmwareUpdateInstallingFragmentArgs::class.java.classLoader
            val __haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                __haIdentifier = bundle.getString("haIdentifier")
                // containsKey alone cannot rule out a stored null, so the value is checked again
                // after it is read.
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return FirmwareUpdateInstallingFragmentArgs(__haIdentifier)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FirmwareUpdateInstallingFragmentArgs {
            val __haIdentifier : String?
            if (savedStateHandle.contains("haIdentifier")) {
                // The declared String? type fixes the type that the handle's generic get returns
                // here.
                __haIdentifier = savedStateHandle["haIdentifier"]
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return FirmwareUpdateInstallingFragmentArgs(__haIdentifier)
        }
    }
}
