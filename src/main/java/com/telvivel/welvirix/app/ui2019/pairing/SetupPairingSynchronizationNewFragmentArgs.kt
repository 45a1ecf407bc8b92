/*
 * Holds the arguments for the new pairing synchronization screen and moves them to and from a
 * Bundle or a SavedStateHandle. The arguments are a non-null HomeApplianceDiscoveryResult, an
 * isBluetooth flag and a nullable pseudoVib. The discovery result is stored as Parcelable if its
 * class implements Parcelable, otherwise as Serializable, and UnsupportedOperationException is
 * thrown if it is neither. When reading, all three keys are required: a missing key or a null
 * discovery result throws IllegalArgumentException. When reading from a SavedStateHandle, a null
 * isBluetooth also throws, while a null pseudoVib is allowed.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

data class SetupPairingSynchronizationNewFragmentArgs(
    val discoveryResult: HomeApplianceDiscoveryResult,
    val isBluetooth: Boolean,
    val pseudoVib: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is made on the class, not on the value, so every call takes the same branch;
        // Parcelable wins when the class implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result.putParcelable("discoveryResult", this.discoveryResult as Parcelable)
        } else {
            // Reached only for a class that is not Parcelable; without Serializable there is no
            // Bundle method left to store the value with.
            if (!Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                throw UnsupportedOperationException(
                    HomeApplianceDiscoveryResult::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            result.putSerializable("discoveryResult", this.discoveryResult as Serializable)
        }
        // Stored as a primitive boolean, so this key can never hold null in the Bundle.
        result.putBoolean("isBluetooth", this.isBluetooth)
        // Written even when null, so the key exists when fromBundle checks for it.
        result.putString("pseudoVib", this.pseudoVib)
        return result
    }

    /**
     * Uses the same keys and the same Parcelable-before-Serializable choice as toBundle, so
     * fromSavedStateHandle can read the result back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result.set("discoveryResult", this.discoveryResult as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
                throw UnsupportedOperationException(
                    HomeApplianceDiscoveryResult::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            result.set("discoveryResult", this.discoveryResult as Serializable)
        }
        result.set("isBluetooth", this.isBluetooth)
        result.set("pseudoVib", this.pseudoVib)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetupPairingSynchronizationNewFragmentArgs {
            // Sets the class loader before the discovery result is read from the Bundle.
            bundle.classLoader = SetupPairingSynchronizationNewFragmentArgs::class.java.classLoader
            val discoveryResult: HomeApplianceDiscoveryResult
            if (bundle.containsKey("discoveryResult")) {
                // Either interface is enough here, because the untyped get returns whatever was
                // stored and the cast restores the type.
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) || Serializable::class.java.isAssignableFrom(
                        HomeApplianceDiscoveryResult::class.java
                    )
                ) {
                    // The cast is to a nullable type, so a stored null reaches the elvis operator
                    // and is reported as IllegalArgumentException.
                    discoveryResult = bundle.get("discoveryResult") as HomeApplianceDiscoveryResult?
                        ?: throw IllegalArgumentException("Argument \"discoveryResult\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"discoveryResult\" is missing and does not have an android:defaultValue")
            }
            // Keys are checked in the order discoveryResult, isBluetooth, pseudoVib, so the first
            // missing key in that order is the one reported.
            if (bundle.containsKey("isBluetooth")) {
                // getBoolean returns false for an absent key, which is why containsKey must be
                // tested first to tell absent apart from false.
                val isBluetooth = bundle.getBoolean("isBluetooth")
                return if (bundle.containsKey("pseudoVib")) {
                    val pseudoVib = bundle.getString("pseudoVib")
                    return SetupPairingSynchronizationNewFragmentArgs(
                        discoveryResult,
                        isBluetooth,
                        pseudoVib
                    )
                } else {
                    throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isBluetooth\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SetupPairingSynchronizationNewFragmentArgs {
            val discoveryResult: HomeApplianceDiscoveryResult
            if (savedStateHandle.contains("discoveryResult")) {
                if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) || Serializable::class.java.isAssignableFrom(
                        HomeApplianceDiscoveryResult::class.java
                    )
                ) {
                    discoveryResult =
                        savedStateHandle.get<HomeApplianceDiscoveryResult?>("discoveryResult")
                            ?: throw IllegalArgumentException("Argument \"discoveryResult\" is marked as non-null but was passed a null value")
                } else {
                    throw UnsupportedOperationException(HomeApplianceDiscoveryResult::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"discoveryResult\" is missing and does not have an android:defaultValue")
            }
            // Declared nullable because SavedStateHandle.get can return null; after the null check
            // below it is smart-cast to Boolean for the constructor.
            val isBluetooth: Boolean?
            if (savedStateHandle.contains("isBluetooth")) {
                // A SavedStateHandle can hold null under this key, unlike the Bundle's primitive
                // boolean, so null is rejected explicitly.
                isBluetooth = savedStateHandle.get<Boolean?>("isBluetooth")
                if (isBluetooth == null) {
                    throw IllegalArgumentException("Argument \"isBluetooth\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"isBluetooth\" is missing and does not have an android:defaultValue")
            }
            // Only the presence of the key is required; a stored null is passed on as a null
            // pseudoVib.
            return if (savedStateHandle.contains("pseudoVib")) {
                val pseudoVib = savedStateHandle.get<String?>("pseudoVib")
                return SetupPairingSynchronizationNewFragmentArgs(
                    discoveryResult,
                    isBluetooth,
                    pseudoVib
                )
            } else {
                throw IllegalArgumentException("Required argument \"pseudoVib\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
