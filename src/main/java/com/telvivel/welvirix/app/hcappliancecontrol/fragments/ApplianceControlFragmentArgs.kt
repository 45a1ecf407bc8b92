/*
 * Carries the arguments of an appliance control screen through navigation: two required strings, a
 * required features object, and a change-value mode and appliance control that default to
 * SYNCHRONOUS and DEFAULT. toBundle and fromBundle convert between an instance and an Android
 * Bundle under fixed string keys, and toSavedStateHandle and fromSavedStateHandle do the same with
 * a SavedStateHandle. A round trip reproduces the object only while writers and readers use
 * identical keys. Readers reject a missing or null required argument with IllegalArgumentException
 * and fill an absent optional one with its default.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceControl
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceFeatures
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ChangeValueMode
import java.io.Serializable

/**
 * Implementing NavArgs lets the navigation library hand this object to the fragment; being a data
 * class gives it value equality and copy.
 */
data class ApplianceControlFragmentArgs(
  val title: String,
  val haIdentifier: String,
  val features: ApplianceFeatures,
  val changeValueMode: ChangeValueMode = ChangeValueMode.SYNCHRONOUS,
  val applianceControl: ApplianceControl = ApplianceControl.DEFAULT
) : NavArgs {
  /**
   * Chooses the put call for each object argument by checking at runtime which interface its
   * declared class implements; Parcelable is tested first, so a class implementing both is stored
   * as Parcelable.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("title", this.title)
    result.putString("haIdentifier", this.haIdentifier)
    if (Parcelable::class.java.isAssignableFrom(ApplianceFeatures::class.java)) {
      result.putParcelable("features", this.features as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ApplianceFeatures::class.java)) {
      result.putSerializable("features", this.features as Serializable)
    } else {
      // Features is required, so having no storable form is an error here, whereas for the two
      // optional arguments below a class implementing neither interface is simply not written.
      throw UnsupportedOperationException(ApplianceFeatures::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }

    // If nothing is written under this key, fromBundle later treats it as absent and returns
    // SYNCHRONOUS rather than the value this instance held.
    if (Parcelable::class.java.isAssignableFrom(ChangeValueMode::class.java)) {
      result.putParcelable("changeValueMode", this.changeValueMode as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ChangeValueMode::class.java)) {
      result.putSerializable("changeValueMode", this.changeValueMode as Serializable)
    }

    if (Parcelable::class.java.isAssignableFrom(ApplianceControl::class.java)) {
      result.putParcelable("applianceControl", this.applianceControl as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ApplianceControl::class.java)) {
      result.putSerializable("applianceControl", this.applianceControl as Serializable)
    }

    return result
  }

  /**
   * Mirrors toBundle key for key, so a handle built here can be read back by fromSavedStateHandle.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["title"] = this.title
    result["haIdentifier"] = this.haIdentifier
    if (Parcelable::class.java.isAssignableFrom(ApplianceFeatures::class.java)) {
      result["features"] = this.features as Parcelable
    } else if (Serializable::class.java.isAssignableFrom(ApplianceFeatures::class.java)) {
      result["features"] = this.features as Serializable
    } else {
      // Same rule as in toBundle: only the required features argument throws when its class is
      // neither Parcelable nor Serializable.
      throw UnsupportedOperationException(ApplianceFeatures::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }

    if (Parcelable::class.java.isAssignableFrom(ChangeValueMode::class.java)) {
      result["changeValueMode"] = this.changeValueMode as Parcelable
    } else if (Serializable::class.java.isAssignableFrom(ChangeValueMode::class.java)) {
      result["changeValueMode"] = this.changeValueMode as Serializable
    }

    if (Parcelable::class.java.isAssignableFrom(ApplianceControl::class.java)) {
      result["applianceControl"] = this.applianceControl as Parcelable
    } else if (Serializable::class.java.isAssignableFrom(ApplianceControl::class.java)) {
      result["applianceControl"] = this.applianceControl as Serializable
    }

    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ApplianceControlFragmentArgs {
      // Points unparcelling at the class loader that knows this app's classes, so Parcelable types
      // such as ApplianceFeatures can be rebuilt from the Bundle.
      bundle.classLoader = ApplianceControlFragmentArgs::class.java.classLoader
      var title: String
      // An absent key and a key mapped to null are told apart: both throw for a required argument,
      // but with different messages.
      if (bundle.containsKey("title")) {
        title = bundle.getString("title")
          ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }

      val haIdentifier: String
      if (bundle.containsKey("haIdentifier")) {
        haIdentifier = bundle.getString("haIdentifier")
          ?: throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
      }

      val features: ApplianceFeatures
      if (bundle.containsKey("features")) {
        // The value is read untyped and cast to a nullable type, so a stored null reaches the
        // elvis and gets the explicit message, while a value of some other class fails with
        // ClassCastException.
        when {
          Parcelable::class.java.isAssignableFrom(ApplianceFeatures::class.java) ||
                  Serializable::class.java.isAssignableFrom(ApplianceFeatures::class.java) -> {
            features = bundle["features"] as ApplianceFeatures? ?: throw
            IllegalArgumentException("Argument \"features\" is marked as non-null but was passed a null value.")
          }

          else -> throw UnsupportedOperationException(ApplianceFeatures::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"features\" is missing and does not have an android:defaultValue")
      }

      val changeValueMode: ChangeValueMode
      // For example, a Bundle holding only title, haIdentifier and features yields SYNCHRONOUS and
      // DEFAULT for the two optional arguments; a key present but mapped to null still throws.
      if (bundle.containsKey("changeValueMode")) {
        when {
          Parcelable::class.java.isAssignableFrom(ChangeValueMode::class.java) ||
                  Serializable::class.java.isAssignableFrom(ChangeValueMode::class.java) -> {
            changeValueMode = bundle["changeValueMode"] as ChangeValueMode? ?: throw IllegalArgumentException(
              "Argument \"changeValueMode\" is marked as non-null but was passed a null value."
            )
          }

          else -> throw UnsupportedOperationException(ChangeValueMode::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        changeValueMode = ChangeValueMode.SYNCHRONOUS
      }

      val applianceControl: ApplianceControl
      if (bundle.containsKey("applianceControl")) {
        when {
          Parcelable::class.java.isAssignableFrom(ApplianceControl::class.java) ||
                  Serializable::class.java.isAssignableFrom(ApplianceControl::class.java) -> {
            applianceControl = bundle["applianceControl"] as ApplianceControl? ?: throw IllegalArgumentException(
              "Argument \"applianceControl\" is marked as non-null but was passed a null value."
            )
          }

          else -> throw UnsupportedOperationException(ApplianceControl::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        applianceControl = ApplianceControl.DEFAULT
      }

      // Arguments are passed by position, so this order must match the constructor's parameter
      // order.
      return ApplianceControlFragmentArgs(title, haIdentifier, features, changeValueMode, applianceControl)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ApplianceControlFragmentArgs {
      val title: String
      if (savedStateHandle.contains("title")) {
        // The type argument is inferred as String; a stored value of another type fails with
        // ClassCastException at this assignment rather than with IllegalArgumentException.
        title = savedStateHandle["title"] ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }

      val haIdentifier: String
      if (savedStateHandle.contains("haIdentifier")) {
        haIdentifier = savedStateHandle["haIdentifier"] ?: throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
      } else {
        throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
      }

      val features: ApplianceFeatures
      if (savedStateHandle.contains("features")) {
        when {
          Parcelable::class.java.isAssignableFrom(ApplianceFeatures::class.java) ||
                  Serializable::class.java.isAssignableFrom(ApplianceFeatures::class.java) -> {
            // As with the Bundle reader, a present key whose value is null throws, and only a
            // missing key is reported as a missing required argument.
            features = savedStateHandle["features"] ?: throw IllegalArgumentException("Argument \"features\" is marked as non-null but was passed a null value")
          }

          else -> throw UnsupportedOperationException(ApplianceFeatures::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"features\" is missing and does not have an android:defaultValue")
      }

      val changeValueMode: ChangeValueMode
      if (savedStateHandle.contains("changeValueMode")) {
        when {
          Parcelable::class.java.isAssignableFrom(ChangeValueMode::class.java) ||
                  Serializable::class.java.isAssignableFrom(ChangeValueMode::class.java) -> {
            // Present but null is an error even for this optional argument; only an absent key
            // falls back to the default below.
            changeValueMode = savedStateHandle["changeValueMode"]
              ?: throw IllegalArgumentException("Argument \"changeValueMode\" is marked as non-null but was passed a null value")
          }

          else -> throw UnsupportedOperationException(ChangeValueMode::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // Must equal the constructor default so that values restored from a handle match ones
        // built directly.
        changeValueMode = ChangeValueMode.SYNCHRONOUS
      }

      val applianceControl: ApplianceControl
      if (savedStateHandle.contains("applianceControl")) {
        when {
          Parcelable::class.java.isAssignableFrom(ApplianceControl::class.java) ||
                  Serializable::class.java.isAssignableFrom(ApplianceControl::class.java) -> {
            applianceControl = savedStateHandle["applianceControl"]
              ?: throw IllegalArgumentException("Argument \"applianceControl\" is marked as non-null but was passed a null value")
          }

          else -> throw UnsupportedOperationException(ApplianceControl::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // Same fallback as fromBundle: an absent key yields DEFAULT.
        applianceControl = ApplianceControl.DEFAULT
      }

      // A handle written by toSavedStateHandle returns an object equal to the original, provided
      // each object argument's class implements Parcelable or Serializable.
      return ApplianceControlFragmentArgs(title, haIdentifier, features, changeValueMode, applianceControl)
    }
  }
}
