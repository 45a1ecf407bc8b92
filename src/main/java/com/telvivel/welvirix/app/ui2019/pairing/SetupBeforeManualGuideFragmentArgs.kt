/*
 * Carries the two nullable string arguments, vib and pseudoVib, for the manual-guide setup screen,
 * and converts them to and from a Bundle or a SavedStateHandle. Both keys must be present when
 * reading. A stored null is accepted, but a missing key makes either factory method throw
 * IllegalArgumentException.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SetupBeforeManualGuideFragmentArgs(
    val vib: String?,
    val pseudoVib: String?
) : NavArgs {
    /**
     * Both keys are written even when their value is null, so passing the result to fromBundle
     * finds both keys and does not throw.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        return result
    }

    /**
     * Uses the same keys as toBundle, so fromSavedStateHandle can read the handle back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("vib", this.vib)
        result.set("pseudoVib", this.pseudoVib)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupBeforeManualGuideFragmentArgs {
            // Sets the class loader on the Bundle before any value is read from it.
            bundle.classLoader = SetupBeforeManualGuideFragmentArgs::class.java.classLoader
            // vib is checked before pseudoVib, so a Bundle missing both keys reports vib as the
            // missing argument.
            if (bundle.containsKey("vib")) {
                val vib = bundle.getString("vib")
                return if (bundle.containsKey("pseudoVib")) {
                    val pseudoVib = bundle.getString("pseudoVib")
                    return SetupBeforeManualGuideFragmentArgs(vib, pseudoVib)
                } else {
                    throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"vib\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SetupBeforeManualGuideFragmentArgs {
            // Presence is tested with contains rather than with a null check, because a stored
            // null is a valid value for this nullable argument.
            val vib: String?
            vib = if (savedStateHandle.contains("vib")) {
                savedStateHandle.get<String?>("vib")
            } else {
                throw IllegalArgumentException("Required argument \"vib\" is missing and does not have an android:defaultValue")
            }
            return if (savedStateHandle.contains("pseudoVib")) {
                val pseudoVib = savedStateHandle.get<String?>("pseudoVib")
                return SetupBeforeManualGuideFragmentArgs(vib, pseudoVib)
            } else {
                throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
