/*
 * Carries the one required navigation argument, haIdentifier, for the My Button overview screen,
 * converting it between a Bundle and a SavedStateHandle under the same "haIdentifier" key. The two
 * to-methods write the key, and the two companion factories read it back, throwing
 * IllegalArgumentException when the key is absent or holds null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.myButton.overview

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MyButtonOverviewFragmentArgs(
    val haIdentifier: String,
) : NavArgs {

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
        fun fromBundle(bundle: Bundle): MyButtonOverviewFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = MyButtonOverviewFragmentArgs::class.java.classLoader
            // Checking the key first lets a missing key and a key explicitly holding null fail
            // with different messages.
            if (bundle.containsKey("haIdentifier")) {
                val haIdentifier = bundle.getString("haIdentifier")
                    ?: throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                return MyButtonOverviewFragmentArgs(haIdentifier)
            }
            throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MyButtonOverviewFragmentArgs {
            // Mirrors fromBundle, so both restore paths reject the same inputs.
            if (savedStateHandle.contains("haIdentifier")) {
                val haIdentifier = savedStateHandle.get<String>("haIdentifier")
                    ?: throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                return MyButtonOverviewFragmentArgs(haIdentifier)
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
