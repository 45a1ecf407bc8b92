/*
 * Holds the three navigation arguments for the appliance settings screen and converts them to and
 * from a Bundle or a SavedStateHandle under the same three string keys. The to-methods write every
 * field, including a null scroll key. The from-factories read the fields back, requiring
 * haIdentifier and falling back to true and null for the other two when their keys are absent. The
 * keys must match across all four methods, or a round trip loses values.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ApplianceSettingsFragmentArgs(
  val haIdentifier: String,
  val isSettings: Boolean = true,
  val scrollToFmfKey: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("haIdentifier", this.haIdentifier)
    result.putBoolean("isSettings", this.isSettings)
    // A null scroll key is still written, so the key is present and fromBundle reads it back as
    // null rather than taking the default branch.
    result.putString("scrollToFmfKey", this.scrollToFmfKey)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("haIdentifier", this.haIdentifier)
    result.set("isSettings", this.isSettings)
    result.set("scrollToFmfKey", this.scrollToFmfKey)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ApplianceSettingsFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.setClassLoader(ApplianceSettingsFragmentArgs::class.java.classLoader)
      val __haIdentifier : String?
      if (bundle.containsKey("haIdentifier")) {
        __haIdentifier = bundle.getString("haIdentifier")
        // A key that is present but holds null is rejected separately from a missing key; both
        // cases throw IllegalArgumentException.
        if (__haIdentifier == null) {
          throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
      }
      val __isSettings : Boolean
      if (bundle.containsKey("isSettings")) {
        __isSettings = bundle.getBoolean("isSettings")
      } else {
        // This default must match the constructor default of true, so that omitting the key and
        // omitting the argument behave alike.
        __isSettings = true
      }
      val __scrollToFmfKey : String?
      if (bundle.containsKey("scrollToFmfKey")) {
        __scrollToFmfKey = bundle.getString("scrollToFmfKey")
      } else {
        __scrollToFmfKey = null
      }
      return ApplianceSettingsFragmentArgs(__haIdentifier, __isSettings, __scrollToFmfKey)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ApplianceSettingsFragmentArgs {
      val __haIdentifier : String?
      if (savedStateHandle.contains("haIdentifier")) {
        __haIdentifier = savedStateHandle["haIdentifier"]
        if (__haIdentifier == null) {
          throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
      }
      val __isSettings : Boolean?
      if (savedStateHandle.contains("isSettings")) {
        __isSettings = savedStateHandle["isSettings"]
        // Unlike the Bundle path, a stored null for isSettings throws here instead of being turned
        // into a boolean.
        if (__isSettings == null) {
          throw IllegalArgumentException("Argument \"isSettings\" of type boolean does not support null values")
        }
      } else {
        __isSettings = true
      }
      val __scrollToFmfKey : String?
      if (savedStateHandle.contains("scrollToFmfKey")) {
        // The scroll key is accepted as null even when its key is present; there is no null check.
        __scrollToFmfKey = savedStateHandle["scrollToFmfKey"]
      } else {
        __scrollToFmfKey = null
      }
      return ApplianceSettingsFragmentArgs(__haIdentifier, __isSettings, __scrollToFmfKey)
    }
  }
}
