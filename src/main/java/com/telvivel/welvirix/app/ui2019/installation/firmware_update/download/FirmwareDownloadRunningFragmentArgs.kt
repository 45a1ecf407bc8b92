/*
 * Holds the running-download screen's arguments: a required appliance identifier and an optional
 * showStatusOnly flag that defaults to false. Each object converts to and from a Bundle or a
 * SavedStateHandle with the same two keys. Both readers reject a missing or null identifier. The
 * flag falls back to false when its key is absent. Only the saved-state reader also throws when
 * the key holds null.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.download

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class FirmwareDownloadRunningFragmentArgs(
  val haIdentifier: String, val showStatusOnly:Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("haIdentifier", this.haIdentifier)
    result.putBoolean("showStatusOnly", this.showStatusOnly)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("haIdentifier", this.haIdentifier)
      result["showStatusOnly"] = this.showStatusOnly
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FirmwareDownloadRunningFragmentArgs {
      // Set before reading so any unmarshalling from this bundle uses this class's loader.
      bundle.classLoader = FirmwareDownloadRunningFragmentArgs::class.java.classLoader
      val __haIdentifier : String?
      val __showStatusOnly:Boolean
        if (bundle.containsKey("haIdentifier")) {
        __haIdentifier = bundle.getString("haIdentifier")
        if (__haIdentifier == null) {
          throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
      }

      // An absent flag falls back to false. For example, a bundle holding only haIdentifier "A1"
      // yields args ("A1", false).
      __showStatusOnly = if (bundle.containsKey("showStatusOnly")) {
        bundle.getBoolean("showStatusOnly")
      } else {
        false
      }

      return FirmwareDownloadRunningFragmentArgs(__haIdentifier,__showStatusOnly)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FirmwareDownloadRunningFragmentArgs {
      val __haIdentifier : String?
      val __showStatusOnly:Boolean
      if (savedStateHandle.contains("haIdentifier")) {
        __haIdentifier = savedStateHandle["haIdentifier"]
        if (__haIdentifier == null) {
          throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
      }

      // A stored null cannot become a Kotlin Boolean, so it fails here instead of silently turning
      // into false.
      __showStatusOnly = if (savedStateHandle.contains("showStatusOnly")) {
        savedStateHandle["showStatusOnly"]
          ?: throw IllegalArgumentException("Argument \"showStatusOnly\" of type boolean does not support null values")
      } else {
        false
      }

      return FirmwareDownloadRunningFragmentArgs(__haIdentifier,__showStatusOnly)
    }
  }
}
