/*
 * Holds the two required, non-null string arguments of the MCP control destination and converts
 * them to and from a Bundle and a SavedStateHandle. Both writers and both readers use the keys
 * "haIdentifier" and "mcpItemIdentifier", so a value written by toBundle reads back equal through
 * fromBundle, and the same holds for the handle pair. Each reader throws IllegalArgumentException
 * when a key is missing or holds null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ApplianceMcpControlFragmentArgs(
  val haIdentifier: String,
  val mcpItemIdentifier: String
) : NavArgs {
  /**
   * Creates a new Bundle on each call; its key strings must stay the same as those in fromBundle,
   * because renaming one side makes reading fail with the missing-argument error.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("haIdentifier", this.haIdentifier)
    result.putString("mcpItemIdentifier", this.mcpItemIdentifier)
    return result
  }

  /**
   * Uses the same keys as toBundle, so a handle built here satisfies fromSavedStateHandle.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("haIdentifier", this.haIdentifier)
    result.set("mcpItemIdentifier", this.mcpItemIdentifier)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ApplianceMcpControlFragmentArgs {
      bundle.classLoader = ApplianceMcpControlFragmentArgs::class.java.classLoader
      val __haIdentifier : String?
      if (bundle.containsKey("haIdentifier")) {
        __haIdentifier = bundle.getString("haIdentifier")
        if (__haIdentifier == null) {
          throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
      }
      val __mcpItemIdentifier : String?
      if (bundle.containsKey("mcpItemIdentifier")) {
        __mcpItemIdentifier = bundle.getString("mcpItemIdentifier")
        if (__mcpItemIdentifier == null) {
          throw IllegalArgumentException("Argument \"mcpItemIdentifier\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"mcpItemIdentifier\" is missing and does not have an android:defaultValue")
      }
      // Both locals are non-null here because every other path threw, so the smart cast lets them
      // fill the non-null constructor parameters.
      return ApplianceMcpControlFragmentArgs(__haIdentifier, __mcpItemIdentifier)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ApplianceMcpControlFragmentArgs {
      val __haIdentifier : String?
      if (savedStateHandle.contains("haIdentifier")) {
        __haIdentifier = savedStateHandle["haIdentifier"]
        if (__haIdentifier == null) {
          throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
      }
      val __mcpItemIdentifier : String?
      if (savedStateHandle.contains("mcpItemIdentifier")) {
        __mcpItemIdentifier = savedStateHandle["mcpItemIdentifier"]
        if (__mcpItemIdentifier == null) {
          throw IllegalArgumentException("Argument \"mcpItemIdentifier\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"mcpItemIdentifier\" is missing and does not have an android:defaultValue")
      }
      return ApplianceMcpControlFragmentArgs(__haIdentifier, __mcpItemIdentifier)
    }
  }
}
