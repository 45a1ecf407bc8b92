/*
 * Carries the two required string arguments for the video player screen, an appliance identifier
 * and a URI path, and converts them to and from a Bundle or a SavedStateHandle under the keys
 * "haIdentifier" and "uriPath". The writers and readers must agree on these keys. Both readers
 * throw IllegalArgumentException when a key is absent or its value is null, so a round trip
 * succeeds only with both keys set.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ApplianceVideoPlayerFragmentArgs(
  val haIdentifier: String,
  val uriPath: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("haIdentifier", this.haIdentifier)
    result.putString("uriPath", this.uriPath)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("haIdentifier", this.haIdentifier)
    result.set("uriPath", this.uriPath)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ApplianceVideoPlayerFragmentArgs {
      // Points the bundle at this class's loader before any value is read from it.
      bundle.classLoader = ApplianceVideoPlayerFragmentArgs::class.java.classLoader
      val __haIdentifier : String?
      if (bundle.containsKey("haIdentifier")) {
        __haIdentifier = bundle.getString("haIdentifier")
        if (__haIdentifier == null) {
          throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
      }
      val __uriPath : String?
      if (bundle.containsKey("uriPath")) {
        __uriPath = bundle.getString("uriPath")
        if (__uriPath == null) {
          throw IllegalArgumentException("Argument \"uriPath\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"uriPath\" is missing and does not have an android:defaultValue")
      }
      return ApplianceVideoPlayerFragmentArgs(__haIdentifier, __uriPath)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ApplianceVideoPlayerFragmentArgs {
      // Unlike fromBundle, no class loader is set here; the same missing-versus-null checks run
      // for each key in turn, haIdentifier first.
      val __haIdentifier : String?
      if (savedStateHandle.contains("haIdentifier")) {
        __haIdentifier = savedStateHandle["haIdentifier"]
        if (__haIdentifier == null) {
          throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
      }
      val __uriPath : String?
      if (savedStateHandle.contains("uriPath")) {
        __uriPath = savedStateHandle["uriPath"]
        if (__uriPath == null) {
          throw IllegalArgumentException("Argument \"uriPath\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"uriPath\" is missing and does not have an android:defaultValue")
      }
      return ApplianceVideoPlayerFragmentArgs(__haIdentifier, __uriPath)
    }
  }
}
