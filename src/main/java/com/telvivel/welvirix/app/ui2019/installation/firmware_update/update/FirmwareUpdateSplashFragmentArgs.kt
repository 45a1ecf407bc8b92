/*
 * Carries the arguments of the firmware update splash screen: a required haIdentifier and a
 * showStatusOnly flag that defaults to false. toBundle and toSavedStateHandle write both values
 * under the same keys that fromBundle and fromSavedStateHandle read back, so a round trip through
 * either container yields an equal instance. Both readers reject a missing or null identifier with
 * IllegalArgumentException. Both fall back to false when the flag key is absent.
 */
package com.telvivel.welvirix.app.ui2019.installation.firmware_update.update

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 0)
public data class FirmwareUpdateSplashFragmentArgs(
  public val haIdentifier: String,
  public val showStatusOnly: Boolean = false,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("haIdentifier", this.haIdentifier)
    result.putBoolean("showStatusOnly", this.showStatusOnly)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("haIdentifier", this.haIdentifier)
    result.set("showStatusOnly", this.showStatusOnly)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): FirmwareUpdateSplashFragmentArgs {
      // Setting the class loader before any read lets the Bundle unparcel its contents using this
      // app's classes.
      bundle.classLoader = FirmwareUpdateSplashFragmentArgs::class.java.classLoader
      val __haIdentifier : String?
      if (bundle.containsKey("haIdentifier")) {
        __haIdentifier = bundle.getString("haIdentifier")
        // containsKey is true even when the stored value is null, so the null case needs its own
        // check and its own message.
        if (__haIdentifier == null) {
          throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
      }
      val __showStatusOnly : Boolean
      // getBoolean cannot yield null, so only the key's absence needs a check here; for example a
      // Bundle holding only haIdentifier gives showStatusOnly = false.
      if (bundle.containsKey("showStatusOnly")) {
        __showStatusOnly = bundle.getBoolean("showStatusOnly")
      } else {
        __showStatusOnly = false
      }
      return FirmwareUpdateSplashFragmentArgs(__haIdentifier, __showStatusOnly)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FirmwareUpdateSplashFragmentArgs {
      val __haIdentifier : String?
      if (savedStateHandle.contains("haIdentifier")) {
        __haIdentifier = savedStateHandle["haIdentifier"]
        if (__haIdentifier == null) {
          throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
      }
      // A SavedStateHandle can hold an explicit null. So unlike the Bundle path, the flag is read
      // as nullable, and a stored null is rejected rather than turned into false.
      val __showStatusOnly : Boolean?
      if (savedStateHandle.contains("showStatusOnly")) {
        __showStatusOnly = savedStateHandle["showStatusOnly"]
        if (__showStatusOnly == null) {
          throw IllegalArgumentException("Argument \"showStatusOnly\" of type boolean does not support null values")
        }
      } else {
        __showStatusOnly = false
      }
      return FirmwareUpdateSplashFragmentArgs(__haIdentifier, __showStatusOnly)
    }
  }
}
