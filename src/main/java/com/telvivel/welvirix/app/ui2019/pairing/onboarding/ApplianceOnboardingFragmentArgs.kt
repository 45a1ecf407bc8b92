/*
 * Navigation arguments for the appliance onboarding screen: two required strings, identifier and
 * applianceType, and an optional discovery result. toBundle and fromBundle form one pair and
 * toSavedStateHandle and fromSavedStateHandle another, and all four use the keys "identifier",
 * "applianceType" and "discoveryResult". The readers throw IllegalArgumentException when a
 * required key is missing or holds null, and they give null for the discovery result when its key
 * is absent. Whether the discovery result is stored as Parcelable or Serializable is decided at
 * runtime by reflection on its class.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

data class ApplianceOnboardingFragmentArgs(
    val identifier: String,
    val applianceType: String,
    val discoveryResult: HomeApplianceDiscoveryResult? = null,
) : NavArgs {

    /**
     * Writes every field under its key so that fromBundle can read the same Bundle back into equal
     * arguments.
     */
    fun toBundle(): Bundle {
        return Bundle().also {
            it.putString("identifier", identifier)
            it.putString("applianceType", applianceType)
            // Parcelable is checked first, so a class implementing both interfaces is stored as
            // Parcelable. If it implements neither, the key is not written, and fromBundle then
            // gives a null discovery result.
            if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                // A null discoveryResult still writes the key with a null value; fromBundle sees
                // the key, reads null and accepts it because the field is nullable.
                it.putParcelable(
                    "discoveryResult",
                    discoveryResult
                )
            } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                it.putSerializable(
                    "discoveryResult",
                    discoveryResult as
                        Serializable?
                )
            }
        }
    }

    /**
     * Mirrors toBundle for a SavedStateHandle, with the same keys and the same
     * Parcelable-before-Serializable order.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        return SavedStateHandle().also {
            it.set("identifier", identifier)
            it.set("applianceType", applianceType)
            if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                // SavedStateHandle.set keeps a null value under the key, so contains is true on
                // reading and the result is null.
                it.set("discoveryResult", discoveryResult)
            } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                it.set("discoveryResult", discoveryResult as Serializable?)
            }
        }
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ApplianceOnboardingFragmentArgs {
            // The Bundle is given this class's class loader before any value is read, so that it
            // can rebuild the discovery result's class when it unparcels.
            bundle.classLoader = ApplianceOnboardingFragmentArgs::class.java.classLoader
            val __identifier: String?
            if (bundle.containsKey("identifier")) {
                __identifier = bundle.getString("identifier")
                if (__identifier == null) {
                    throw IllegalArgumentException("Argument \"identifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"identifier\" is missing and does not have an android:defaultValue")
            }
            val __applianceType: String?
            if (bundle.containsKey("applianceType")) {
                __applianceType = bundle.getString("applianceType")
                if (__applianceType == null) {
                    throw IllegalArgumentException("Argument \"applianceType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"applianceType\" is missing and does not have an android:defaultValue")
            }
            val __discoveryResult: HomeApplianceDiscoveryResult?
            if (bundle.containsKey("discoveryResult")) {
                // The interface check runs only when the key is present, so a Bundle without
                // discoveryResult never reaches the UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) ||
                    Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)
                ) {
                    // Bundle.get returns an untyped value, and the cast throws ClassCastException
                    // if another type was stored under this key.
                    __discoveryResult = bundle.get("discoveryResult") as HomeApplianceDiscoveryResult?
                } else {
                    throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __discoveryResult = null
            }
            // Arguments are passed by position in declaration order, identifier, applianceType and
            // then discoveryResult.
            return ApplianceOnboardingFragmentArgs(__identifier, __applianceType, __discoveryResult)
        }

        /**
         * Same checks and error types as fromBundle, read from a SavedStateHandle; no class loader
         * is set here.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ApplianceOnboardingFragmentArgs {
            val __identifier: String?
            if (savedStateHandle.contains("identifier")) {
                // The type to read is inferred from the String? declaration, and the null check
                // below turns the value into the non-null constructor argument.
                __identifier = savedStateHandle["identifier"]
                if (__identifier == null) {
                    throw IllegalArgumentException("Argument \"identifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"identifier\" is missing and does not have an android:defaultValue")
            }
            val __applianceType: String?
            if (savedStateHandle.contains("applianceType")) {
                __applianceType = savedStateHandle["applianceType"]
                if (__applianceType == null) {
                    throw IllegalArgumentException("Argument \"applianceType\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"applianceType\" is missing and does not have an android:defaultValue")
            }
            val __discoveryResult: HomeApplianceDiscoveryResult?
            if (savedStateHandle.contains("discoveryResult")) {
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) ||
                    Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)
                ) {
                    // As in fromBundle, a present key holding null gives a null discovery result
                    // with no error.
                    __discoveryResult =
                        savedStateHandle["discoveryResult"]
                } else {
                    throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __discoveryResult = null
            }
            return ApplianceOnboardingFragmentArgs(__identifier, __applianceType, __discoveryResult)
        }
    }
}
