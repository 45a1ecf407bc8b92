/*
 * Holds the arguments of a navigation destination and converts them to and from a Bundle and a
 * SavedStateHandle under the keys "reason", "vib", "pseudoVib" and "discoveryResult". The
 * to-methods write every field. The from-methods read the fields back and apply the same rules on
 * both paths. An absent reason becomes REASON_WRONG_FIRMWARE and an absent discoveryResult becomes
 * null. vib and pseudoVib must exist as keys but may hold null.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.app.ui2019.pairing.error.Reason
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

/**
 * The constructor defaults match the from-methods' fallbacks, so an omitted parameter and a
 * missing key give the same value.
 */
data class SetupBTConnectionFallbackFragmentArgs(
  val vib: String?,
  val pseudoVib: String?,
  val reason: Reason = Reason.REASON_WRONG_FIRMWARE,
  val discoveryResult: HomeApplianceDiscoveryResult? = null,
) : NavArgs {
  /**
   * The runtime type checks pick the storage form; the cast warning is suppressed because the
   * compiler cannot see that these checks make the casts valid.
   */
  @Suppress("CAST_NEVER_SUCCEEDS") fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type implementing both interfaces is stored as Parcelable;
    // if Reason implements neither, no "reason" key is written and fromBundle uses the default.
    if (Parcelable::class.java.isAssignableFrom(Reason::class.java)) {
      result.putParcelable("reason", this.reason as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Reason::class.java)) {
      result.putSerializable("reason", this.reason as Serializable)
    }
    // putString writes the key even for a null value, which keeps containsKey true so fromBundle
    // accepts a null vib instead of throwing.
    result.putString("vib", this.vib)
    result.putString("pseudoVib", this.pseudoVib)
    if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      // The nullable cast lets a null discoveryResult be stored under its key; reading it back
      // yields null.
      result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
    }
    return result
  }

  /**
   * Mirrors toBundle key for key, so either form can be read by the matching from-method.
   */
  @Suppress("CAST_NEVER_SUCCEEDS") fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Reason::class.java)) {
      result.set("reason", this.reason as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Reason::class.java)) {
      result.set("reason", this.reason as Serializable)
    }
    // set with a null value still creates the key, so contains("vib") stays true in
    // fromSavedStateHandle.
    result.set("vib", this.vib)
    result.set("pseudoVib", this.pseudoVib)
    if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result.set("discoveryResult", this.discoveryResult as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
      result.set("discoveryResult", this.discoveryResult as Serializable?)
    }
    return result
  }

  companion object {
    /**
     * Throws IllegalArgumentException when vib or pseudoVib is missing or when reason is present
     * but null.
     */
    @JvmStatic fun fromBundle(bundle: Bundle): SetupBTConnectionFallbackFragmentArgs {
      // Points the bundle at this class's loader so stored Parcelable or Serializable app classes
      // can be unmarshalled.
      bundle.classLoader = SetupBTConnectionFallbackFragmentArgs::class.java.classLoader
      val __reason: Reason?
      if (bundle.containsKey("reason")) {
        if (Parcelable::class.java.isAssignableFrom(Reason::class.java) ||
            Serializable::class.java.isAssignableFrom(Reason::class.java)) {
          // An explicitly stored null reason is rejected, while a missing key falls back to the
          // default below.
          __reason = bundle.get("reason") as Reason?
          if (__reason == null) {
            throw IllegalArgumentException("Argument \"reason\" is marked as non-null but was passed a null value.")
          }
        } else {
          // Reached only if Reason implements neither Parcelable nor Serializable.
          throw UnsupportedOperationException(Reason::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __reason = Reason.REASON_WRONG_FIRMWARE
      }
      val __vib : String?
      if (bundle.containsKey("vib")) {
        // A present key holding null gives a null vib; only a missing key is an error.
        __vib = bundle.getString("vib")
      } else {
        throw IllegalArgumentException("Required argument \"vib\" is missing and does not have an android:defaultValue")
      }
      val __pseudoVib : String?
      if (bundle.containsKey("pseudoVib")) {
        __pseudoVib = bundle.getString("pseudoVib")
      } else {
        throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
      }
      // The suppression covers the untyped bundle.get used below.
      @Suppress("DEPRECATION") val __discoveryResult : HomeApplianceDiscoveryResult?
      if (bundle.containsKey("discoveryResult")) {
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) ||
            Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          // Unlike reason, a stored null is accepted here and gives a null discoveryResult.
          __discoveryResult = bundle.get("discoveryResult") as HomeApplianceDiscoveryResult?
        } else {
          throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __discoveryResult = null
      }
      // Arguments follow the constructor's order, not the key read order; for example, toBundle of
      // (vib = null, pseudoVib = "p") read back here gives an equal object with the default reason
      // and a null discoveryResult.
      return SetupBTConnectionFallbackFragmentArgs(__vib, __pseudoVib, __reason, __discoveryResult)
    }

    /**
     * Applies the same presence, null and default rules as fromBundle, using the handle's typed
     * get and no class loader step.
     */
    @JvmStatic fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        SetupBTConnectionFallbackFragmentArgs {
      val __reason : Reason?
      if (savedStateHandle.contains("reason")) {
        if (Parcelable::class.java.isAssignableFrom(Reason::class.java) ||
            Serializable::class.java.isAssignableFrom(Reason::class.java)) {
          // As in fromBundle, a present but null reason throws, while an absent key uses
          // REASON_WRONG_FIRMWARE.
          __reason = savedStateHandle.get<Reason>("reason")
          if (__reason == null) {
            throw IllegalArgumentException("Argument \"reason\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(Reason::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __reason = Reason.REASON_WRONG_FIRMWARE
      }
      val __vib : String?
      if (savedStateHandle.contains("vib")) {
        // A null value under a present key is accepted; only a missing key throws.
        __vib = savedStateHandle.get<String?>("vib")
      } else {
        throw IllegalArgumentException("Required argument \"vib\" is missing and does not have an android:defaultValue")
      }
      val __pseudoVib : String?
      if (savedStateHandle.contains("pseudoVib")) {
        __pseudoVib = savedStateHandle.get<String?>("pseudoVib")
      } else {
        throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
      }
      val __discoveryResult : HomeApplianceDiscoveryResult?
      if (savedStateHandle.contains("discoveryResult")) {
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) ||
            Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
          // A stored null is returned as null without error.
          __discoveryResult = savedStateHandle.get<HomeApplianceDiscoveryResult?>("discoveryResult")
        } else {
          throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __discoveryResult = null
      }
      // Same argument order as fromBundle, so both from-methods yield equal objects for the same
      // stored values.
      return SetupBTConnectionFallbackFragmentArgs(__vib, __pseudoVib, __reason, __discoveryResult)
    }
  }
}
