/*
 * Carries the one required navigation argument of the task creation screen, haIdentifier. It
 * converts that argument to and from a Bundle and a SavedStateHandle under the same "haIdentifier"
 * key. Both readers throw IllegalArgumentException when the key is missing or holds null, so an
 * instance built by them always has a non-null identifier.
 */
package com.telvivel.welvirix.app.ui2019.appliances.cleaningrobottaskplanning.cleaningrobottaskcreation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class TaskCreationFragmentArgs(
    val haIdentifier: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The writers and the readers use the same key string, so toBundle followed by fromBundle
        // gives back an equal instance.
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
        fun fromBundle(bundle: Bundle): TaskCreationFragmentArgs {
            // The class loader is set before any get call, so the bundle unparcels its contents
            // with this class's loader.
            bundle.classLoader = TaskCreationFragmentArgs::class.java.classLoader
            val __haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                __haIdentifier = bundle.getString("haIdentifier")
                // A key that is present but holds null is reported with its own message, separate
                // from a missing key.
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return TaskCreationFragmentArgs(__haIdentifier)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TaskCreationFragmentArgs {
            val __haIdentifier : String?
            if (savedStateHandle.contains("haIdentifier")) {
                // The value comes from the handle's indexed get. If the key was stored with a null
                // value, the null check below rejects it just as fromBundle does.
                __haIdentifier = savedStateHandle["haIdentifier"]
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            return TaskCreationFragmentArgs(__haIdentifier)
        }
    }
}
