/*
 * Holds the one required string argument "haIdentifier" for the learning-dishwasher feedback
 * screen. It converts that argument to and from a Bundle or a SavedStateHandle, always under the
 * same key. The two factory methods reject a missing key or a null value with
 * IllegalArgumentException, so an instance built through them always carries a non-null
 * identifier.
 */
package com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.feedback

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class LearningDishwasherFeedbackFragmentArgs(
  val haIdentifier: String
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Writes under the same key that fromBundle reads, so fromBundle(args.toBundle()) gives back
    // an instance equal to args under data-class equality.
    result.putString("haIdentifier", this.haIdentifier)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("haIdentifier", this.haIdentifier)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LearningDishwasherFeedbackFragmentArgs {
      // Points the bundle at this class's loader before any value is read from it.
      bundle.classLoader = LearningDishwasherFeedbackFragmentArgs::class.java.classLoader
      val __haIdentifier : String?
      if (bundle.containsKey("haIdentifier")) {
        __haIdentifier = bundle.getString("haIdentifier")
        // A key that is present but holds null, or holds a non-String value that getString reads
        // as null, is rejected here instead of reaching the non-null constructor.
        if (__haIdentifier == null) {
          throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
      }
      return LearningDishwasherFeedbackFragmentArgs(__haIdentifier)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        LearningDishwasherFeedbackFragmentArgs {
      val __haIdentifier : String?
      if (savedStateHandle.contains("haIdentifier")) {
        // The key check above separates a missing argument from one explicitly stored as null;
        // each case gets its own message.
        __haIdentifier = savedStateHandle["haIdentifier"]
        if (__haIdentifier == null) {
          throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
      }
      return LearningDishwasherFeedbackFragmentArgs(__haIdentifier)
    }
  }
}
