/*
 * Holds the two nullable string arguments of the e-number input guide screen and converts them to
 * and from a Bundle or SavedStateHandle under the keys "vib" and "pseudoVib". A value may be null,
 * but both keys must be present when reading, otherwise IllegalArgumentException is thrown.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class SetupENumberInputGuideFragmentArgs(
  val vib: String?,
  val pseudoVib: String?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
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
    fun fromBundle(bundle: Bundle): SetupENumberInputGuideFragmentArgs {
      // The class loader is set before any read, so the Bundle unpacks with this class's loader.
      bundle.setClassLoader(SetupENumberInputGuideFragmentArgs::class.java.getClassLoader())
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
      return SetupENumberInputGuideFragmentArgs(__vib, __pseudoVib)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SetupENumberInputGuideFragmentArgs {
      // The same presence rule applies to SavedStateHandle, where no class loader setup is needed.
      val __vib : String?
      if (savedStateHandle.contains("vib")) {
        __vib = savedStateHandle.get<String>("vib")
      } else {
        throw IllegalArgumentException("Required argument \"vib\" is missing and does not have an android:defaultValue")
      }
      val __pseudoVib : String?
      if (savedStateHandle.contains("pseudoVib")) {
        __pseudoVib = savedStateHandle.get<String>("pseudoVib")
      } else {
        throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
      }
      return SetupENumberInputGuideFragmentArgs(__vib, __pseudoVib)
    }
  }
}
