/*
 * Carries the single required haIdentifier string between navigation destinations, writing it to
 * and reading it from a Bundle or a SavedStateHandle under the key "haIdentifier". Both readers
 * throw IllegalArgumentException when the key is missing or holds null, so a built instance always
 * has a non-null identifier.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 0)
data class ExtendedNetworkSettingsFragmentArgs(
  val haIdentifier: String
) : NavArgs {
  /**
   * Writes under the same key that fromBundle reads, so toBundle followed by fromBundle gives back
   * an equal instance.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("haIdentifier", this.haIdentifier)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("haIdentifier", this.haIdentifier)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ExtendedNetworkSettingsFragmentArgs {
      // The class loader is set on the bundle before any value is read from it.
      bundle.setClassLoader(ExtendedNetworkSettingsFragmentArgs::class.java.classLoader)
      val __haIdentifier : String?
      if (bundle.containsKey("haIdentifier")) {
        __haIdentifier = bundle.getString("haIdentifier")
        // A key that is present but holds null fails just like a missing key, so the constructor
        // never receives null.
        if (__haIdentifier == null) {
          throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
      }
      return ExtendedNetworkSettingsFragmentArgs(__haIdentifier)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ExtendedNetworkSettingsFragmentArgs {
      // Applies the same two checks as fromBundle, but to a SavedStateHandle and with no class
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
      return ExtendedNetworkSettingsFragmentArgs(__haIdentifier)
    }
  }
}
