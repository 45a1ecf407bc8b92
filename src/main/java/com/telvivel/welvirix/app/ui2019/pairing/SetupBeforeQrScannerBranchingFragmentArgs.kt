/*
 * Holds the two nullable string arguments vib and pseudoVib for a navigation destination and
 * converts them to and from a Bundle or a SavedStateHandle under the same two keys. Writing always
 * stores both keys, and reading requires both keys to be present even when the stored value is
 * null, so a round trip through toBundle and fromBundle yields an equal object.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SetupBeforeQrScannerBranchingFragmentArgs(
    val vib: String?,
    val pseudoVib: String?,
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("vib", this.vib)
        result.putString("pseudoVib", this.pseudoVib)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Assigning null still creates the key, which fromSavedStateHandle relies on to accept a
        // null value instead of throwing.
        result["vib"] = this.vib
        result["pseudoVib"] = this.pseudoVib
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupBeforeQrScannerBranchingFragmentArgs {
            // Sets the bundle's class loader to the one that loaded this class before any value is
            // read, so that unparcelling happens with that loader.
            bundle.classLoader =
                    SetupBeforeQrScannerBranchingFragmentArgs::class.java.classLoader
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
            return SetupBeforeQrScannerBranchingFragmentArgs(__vib, __pseudoVib)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SetupBeforeQrScannerBranchingFragmentArgs {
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
            return SetupBeforeQrScannerBranchingFragmentArgs(__vib, __pseudoVib)
        }
    }
}
