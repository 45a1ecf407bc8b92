/*
 * Carries the two navigation arguments of the robot detail screen and converts them to and from a
 * Bundle or a SavedStateHandle, using the same keys "haId" and "otherThing" in both directions.
 * The to* methods write both values unchanged. The from* factories rebuild the object and throw
 * IllegalArgumentException when either key is missing, or when a stored value is null. So toBundle
 * followed by fromBundle yields an equal instance.
 */
package com.telvivel.welvirix.domain.cleaningrobot.details

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RobotDetailFragmentArgs(
  val haId: String,
  val otherThing: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("haId", this.haId)
    result.putInt("otherThing", this.otherThing)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("haId", this.haId)
    result.set("otherThing", this.otherThing)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RobotDetailFragmentArgs {
      // The bundle's class loader is set to this class's loader before any value is read from it.
      bundle.classLoader = RobotDetailFragmentArgs::class.java.classLoader
      val __haId : String?
      if (bundle.containsKey("haId")) {
        __haId = bundle.getString("haId")
        // The key can be present but hold null, so presence alone is not enough for the non-null
        // haId.
        if (__haId == null) {
          throw IllegalArgumentException("Argument \"haId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"haId\" is missing and does not have an android:defaultValue")
      }
      val __otherThing : Int
      // Bundle.getInt returns 0 for an absent key, so without this check a missing argument would
      // silently become 0 instead of throwing.
      if (bundle.containsKey("otherThing")) {
        __otherThing = bundle.getInt("otherThing")
      } else {
        throw IllegalArgumentException("Required argument \"otherThing\" is missing and does not have an android:defaultValue")
      }
      return RobotDetailFragmentArgs(__haId, __otherThing)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RobotDetailFragmentArgs {
      val __haId : String?
      if (savedStateHandle.contains("haId")) {
        __haId = savedStateHandle["haId"]
        if (__haId == null) {
          throw IllegalArgumentException("Argument \"haId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"haId\" is missing and does not have an android:defaultValue")
      }
      // Int? is used because a SavedStateHandle can hold null under a key, unlike the primitive
      // returned by Bundle.getInt.
      val __otherThing : Int?
      if (savedStateHandle.contains("otherThing")) {
        __otherThing = savedStateHandle["otherThing"]
        // Rejects a stored null explicitly, since otherThing is a non-null Int in the constructor.
        if (__otherThing == null) {
          throw IllegalArgumentException("Argument \"otherThing\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"otherThing\" is missing and does not have an android:defaultValue")
      }
      return RobotDetailFragmentArgs(__haId, __otherThing)
    }
  }
}
