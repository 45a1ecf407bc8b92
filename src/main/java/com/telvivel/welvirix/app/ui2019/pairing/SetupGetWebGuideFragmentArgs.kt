/*
 * Converts the two navigation arguments, vib and pseudoVib, between the data class and a Bundle or
 * SavedStateHandle. Both keys must be present when reading, yet either value may be null. The
 * presence of a key and a non-null value are therefore separate rules.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class SetupGetWebGuideFragmentArgs(
    val vib: String?,
    val pseudoVib: String?,
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // putString with a null value still stores the key, so fromBundle on this bundle succeeds
        // with null fields instead of throwing.
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("vib", this.vib)
        result.set("pseudoVib", this.pseudoVib)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupGetWebGuideFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = SetupGetWebGuideFragmentArgs::class.java.classLoader
            // Reading throws IllegalArgumentException when a key is absent. A key that is present
            // with a null value yields null.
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
            return SetupGetWebGuideFragmentArgs(__vib, __pseudoVib)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SetupGetWebGuideFragmentArgs {
            // Applies the same rules as fromBundle to the handle's keys. A handle made by
            // toSavedStateHandle has both keys, even when the values are null.
            val __vib : String?
            if (savedStateHandle.contains("vib")) {
                `__vib` = savedStateHandle.get<String>("vib")
            } else {
                throw IllegalArgumentException("Required argument \"vib\" is missing and does not have an android:defaultValue")
            }
            val `__pseudoVib` : String?
            if (savedStateHandle.contains("pseudoVib")) {
                __pseudoVib = savedStateHandle.get<String>("pseudoVib")
            } else {
                throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
            }
            return SetupGetWebGuideFragmentArgs(__vib, `__pseudoVib`)
        }
    }
}
