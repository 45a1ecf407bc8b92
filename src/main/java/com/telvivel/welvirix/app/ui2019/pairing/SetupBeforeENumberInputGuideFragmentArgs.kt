/*
 * Holds the two nullable string navigation arguments, vib and pseudoVib, and converts them to and
 * from a Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write both keys, and
 * fromBundle and fromSavedStateHandle read them back, so a round trip gives an equal instance.
 * Both keys must be present even when their value is null, because a missing key makes either
 * reader throw IllegalArgumentException.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SetupBeforeENumberInputGuideFragmentArgs(
  val vib: String?,
  val pseudoVib: String?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The key is written even when vib is null, so it exists with a null value, and fromBundle
    // accepts that because it checks only containsKey.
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
    fun fromBundle(bundle: Bundle): SetupBeforeENumberInputGuideFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read, so values
      // unparcelled from the bundle resolve against the app's classes.
      bundle.classLoader = SetupBeforeENumberInputGuideFragmentArgs::class.java.classLoader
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
      return SetupBeforeENumberInputGuideFragmentArgs(__vib, __pseudoVib)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SetupBeforeENumberInputGuideFragmentArgs {
      // Follows the same rule as fromBundle: a stored null is accepted and only a missing key is
      // rejected.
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
      return SetupBeforeENumberInputGuideFragmentArgs(__vib, __pseudoVib)
    }
  }
}
