/*
 * Carries the one required navigation argument, haIdentifier, for the FlexSpray settings screen.
 * It converts that argument to and from a Bundle or a SavedStateHandle, always under the
 * "haIdentifier" key. Both factory methods throw IllegalArgumentException when the key is missing
 * or its value is null. So any instance built through them holds a non-null identifier, and
 * writing it out and reading it back gives an equal data class.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.flexspray

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FlexSpraySettingsFragmentArgs(
  val haIdentifier: String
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
    fun fromBundle(bundle: Bundle): FlexSpraySettingsFragmentArgs {
      // Sets the class loader on the bundle so that its contents are unmarshalled with this app's
      // classes before any value is read.
      bundle.setClassLoader(FlexSpraySettingsFragmentArgs::class.java.classLoader)
      val __haIdentifier : String?
      if (bundle.containsKey("haIdentifier")) {
        __haIdentifier = bundle.getString("haIdentifier")
        // A key that is present with a null value gets its own error message, separate from the
        // one for a key that is absent.
        if (__haIdentifier == null) {
          throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
      }
      return FlexSpraySettingsFragmentArgs(__haIdentifier)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FlexSpraySettingsFragmentArgs {
      // Uses the same checks and messages as fromBundle, but a SavedStateHandle needs no class
      // loader step.
      val __haIdentifier : String?
      if (savedStateHandle.contains("haIdentifier")) {
        __haIdentifier = savedStateHandle["haIdentifier"]
        if (__haIdentifier == null) {
          throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
      }
      return FlexSpraySettingsFragmentArgs(__haIdentifier)
    }
  }
}
