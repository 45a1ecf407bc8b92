/*
 * Carries the two navigation arguments of a pairing settings screen: a required discovery result
 * and a nullable pseudoVib string. toBundle and toSavedStateHandle write both values under the
 * keys "discoveryResult" and "pseudoVib", and fromBundle and fromSavedStateHandle read them back
 * from those same keys, so the keys must stay identical in both directions. How the discovery
 * result is stored is chosen at runtime by checking whether its class implements Parcelable or
 * Serializable. The readers reject input missing either key, even though pseudoVib's value may be
 * null.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

/**
 * discoveryResult can never be null here, while pseudoVib may be null, but its key must still be
 * present when reading.
 */
data class SetupFirstBasicSettingsArgs(
    val discoveryResult: HomeApplianceDiscoveryResult,
    val pseudoVib: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a class implementing both is always stored
        // as a Parcelable. If it implements neither, the call throws instead of returning a
        // partial Bundle.
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result.putParcelable("discoveryResult", this.discoveryResult as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result.putSerializable("discoveryResult", this.discoveryResult as Serializable)
        } else {
            throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        // putString also stores a null value under the key, so a Bundle built from pseudoVib =
        // null still passes the containsKey check in fromBundle.
        result.putString("pseudoVib", this.pseudoVib)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result.set("discoveryResult", this.discoveryResult as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result.set("discoveryResult", this.discoveryResult as Serializable)
        } else {
            throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        // As in toBundle, a null pseudoVib is still set under its key, so fromSavedStateHandle
        // finds the key and restores null.
        result.set("pseudoVib", this.pseudoVib)
        return result
    }

    override fun toString(): String =
        "SetupFirstBasicSettingsFragmentArgs(discoveryResult=$discoveryResult, pseudoVib=$pseudoVib)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupFirstBasicSettingsArgs {
            // The Bundle's class loader is set to this class's loader so that custom classes such
            // as the discovery result can be found when the Bundle is unparcelled.
            bundle.classLoader = SetupFirstBasicSettingsArgs::class.java.classLoader
            val discoveryResult: HomeApplianceDiscoveryResult?
            if (bundle.containsKey("discoveryResult")) {
                val discoveryResultClass: Class<*> = HomeApplianceDiscoveryResult::class.java
                if (Parcelable::class.java.isAssignableFrom(discoveryResultClass) || Serializable::class.java.isAssignableFrom(
                        discoveryResultClass
                    )
                ) {
                    // The untyped get is cast to the nullable type. A stored value of another
                    // non-null type throws ClassCastException here, and a stored null reaches the
                    // explicit null check below.
                    discoveryResult = bundle.get("discoveryResult") as HomeApplianceDiscoveryResult?
                    if (discoveryResult == null) {
                        throw IllegalArgumentException("Argument \"discoveryResult\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"discoveryResult\" is missing and does not have an android:defaultValue")
            }

            // Only the key's presence is required, not a non-null value. For example, a Bundle
            // holding "pseudoVib" mapped to null yields args with pseudoVib = null, while a Bundle
            // without the key throws.
            return if (bundle.containsKey("pseudoVib")) {
                SetupFirstBasicSettingsArgs(discoveryResult, bundle.getString("pseudoVib"))
            } else {
                throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SetupFirstBasicSettingsArgs {
            val discoveryResult: HomeApplianceDiscoveryResult?
            if (savedStateHandle.contains("discoveryResult")) {
                val discoveryResultClass: Class<*> = HomeApplianceDiscoveryResult::class.java
                if (Parcelable::class.java.isAssignableFrom(discoveryResultClass) || Serializable::class.java.isAssignableFrom(
                        discoveryResultClass
                    )
                ) {
                    // The typed get is not checked against the stored value's actual class, so a
                    // mismatched value may only fail later, where it is used as a
                    // HomeApplianceDiscoveryResult.
                    discoveryResult = savedStateHandle.get<HomeApplianceDiscoveryResult>("discoveryResult")
                    if (discoveryResult == null) {
                        throw IllegalArgumentException("Argument \"discoveryResult\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"discoveryResult\" is missing and does not have an android:defaultValue")
            }

            // The same presence-only rule applies as in fromBundle, so a handle with "pseudoVib"
            // set to null is accepted.
            return if (savedStateHandle.contains("pseudoVib")) {
                SetupFirstBasicSettingsArgs(discoveryResult, savedStateHandle.get("pseudoVib"))
            } else {
                throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
