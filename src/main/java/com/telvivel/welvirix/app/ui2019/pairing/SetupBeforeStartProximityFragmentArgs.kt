/*
 * Carries two nullable string navigation arguments, vib and pseudoVib, and converts them to and
 * from a Bundle or a SavedStateHandle using the same keys. Each reader is the inverse of its
 * writer. A key that is present but holds null is accepted as null. A key that is absent makes the
 * reader throw IllegalArgumentException.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SetupBeforeStartProximityFragmentArgs(
    val vib: String?,
    val pseudoVib: String?
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("vib", vib)
        putString("pseudoVib", pseudoVib)
    }

    fun toSavedStateHandle(): SavedStateHandle {
        return SavedStateHandle().apply {
            set("vib", vib)
            set("pseudoVib", pseudoVib)
        }
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupBeforeStartProximityFragmentArgs {
            // Sets the loader the Bundle uses to unparcel its contents before any value is read
            // from it.
            bundle.setClassLoader(SetupBeforeStartProximityFragmentArgs::class.java.classLoader)
            // Presence is checked with containsKey rather than by testing the result for null,
            // because null is a legal stored value. For example, putString("vib", null) reads back
            // as vib = null, while a bundle with no "vib" key throws.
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
            return SetupBeforeStartProximityFragmentArgs(__vib, __pseudoVib)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SetupBeforeStartProximityFragmentArgs {
            // contains tells a key stored with null apart from a key never set. Only the second
            // case throws, matching the Bundle reader above.
            val __vib : String?
            if (savedStateHandle.contains("vib")) {
                __vib = savedStateHandle["vib"]
            } else {
                throw IllegalArgumentException("Required argument \"vib\" is missing and does not have an android:defaultValue")
            }
            val __pseudoVib : String?
            if (savedStateHandle.contains("pseudoVib")) {
                __pseudoVib = savedStateHandle["pseudoVib"]
            } else {
                throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
            }
            return SetupBeforeStartProximityFragmentArgs(__vib, __pseudoVib)
        }
    }
}
