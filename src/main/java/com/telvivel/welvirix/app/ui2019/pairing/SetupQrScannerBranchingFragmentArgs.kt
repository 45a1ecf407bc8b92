/*
 * Holds the two navigation arguments of the QR scanner branching screen and converts them to and
 * from a Bundle or a SavedStateHandle under the keys "vib" and "pseudoVib". Both values may be
 * null, but both keys are required. The from methods throw IllegalArgumentException when a key is
 * absent and accept a key stored with null. The to methods always write both keys, so their output
 * reads back through the matching from method.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 0)
public data class SetupQrScannerBranchingFragmentArgs(
  public val vib: String?,
  public val pseudoVib: String?,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("vib", this.vib)
    result.putString("pseudoVib", this.pseudoVib)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["vib"] = this.vib
    result["pseudoVib"] = this.pseudoVib
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SetupQrScannerBranchingFragmentArgs {
      // The class loader is set before any read, so unparcelling the Bundle resolves classes with
      // this app's loader.
      bundle.setClassLoader(SetupQrScannerBranchingFragmentArgs::class.java.getClassLoader())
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
      return SetupQrScannerBranchingFragmentArgs(__vib, __pseudoVib)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SetupQrScannerBranchingFragmentArgs {
      // Follows the same present-key rule as fromBundle, so args saved by toSavedStateHandle with
      // null values are accepted.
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
      return SetupQrScannerBranchingFragmentArgs(__vib, __pseudoVib)
    }
  }
}
