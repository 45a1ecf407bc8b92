/*
 * Carries the navigation arguments for the appliance onboarding screen and converts them to and
 * from a Bundle and a SavedStateHandle. The two required strings, identifier and applianceType,
 * are written under the same keys that the factory methods read back, so renaming a key in one
 * place breaks the round trip. The optional discoveryResult is stored as Parcelable or
 * Serializable, chosen at runtime by which interface its class implements. Reading throws when a
 * required key is absent or holds null, while an absent discoveryResult simply becomes null.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onboarding

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import java.io.Serializable

data class ApplianceInitialOnboardingFragmentArgs(
    val identifier: String,
    val applianceType: String,
    val discoveryResult: HomeApplianceDiscoveryResult? = null
) : NavArgs {
    /**
     * Every argument is written, including a null discoveryResult, so fromBundle finds the key
     * present and reads back null.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("identifier", this.identifier)
        result.putString("applianceType", this.applianceType)
        // Parcelable is checked first, so a class implementing both interfaces is stored as
        // Parcelable; if it implements neither, the key is not written at all and reading yields
        // null.
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result.putParcelable("discoveryResult", this.discoveryResult as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result.putSerializable("discoveryResult", this.discoveryResult as Serializable?)
        }

        return result
    }

    @SuppressLint("RestrictedApi")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["identifier"] = this.identifier
        result["applianceType"] = this.applianceType
        if (Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result["discoveryResult"] = this.discoveryResult as Parcelable?
        } else if (Serializable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java)) {
            result["discoveryResult"] = this.discoveryResult as Serializable?
        }

        return result
    }

    companion object ArgsFactory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ApplianceInitialOnboardingFragmentArgs {
            // The class loader is set before any read so that unparcelling discoveryResult can
            // resolve this app's classes.
            bundle.classLoader = ApplianceInitialOnboardingFragmentArgs::class.java.classLoader
            val identifier: String
            // A key that is present but maps to null gets a different message than an absent key,
            // so the two failures can be told apart.
            if (bundle.containsKey("identifier")) {
                identifier = bundle.getString("identifier")
                    ?: throw IllegalArgumentException("Argument \"identifier\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"identifier\" is missing and does not have an android:defaultValue")
            }

            val applianceType: String
            if (bundle.containsKey("applianceType")) {
                applianceType = bundle.getString("applianceType")
                    ?: throw IllegalArgumentException("Argument \"applianceType\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"applianceType\" is missing and does not have an android:defaultValue")
            }

            val discoveryResult: HomeApplianceDiscoveryResult?
            if (bundle.containsKey("discoveryResult")) {
                // This guard runs only when the key exists; if the type implements neither
                // interface, it throws UnsupportedOperationException before the cast is attempted.
                if (!Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) && !Serializable::class.java.isAssignableFrom(
                        HomeApplianceDiscoveryResult::class.java
                    )
                ) {
                    throw UnsupportedOperationException("${HomeApplianceDiscoveryResult::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }

                // An untyped lookup followed by a nullable cast: a stored null yields null, while
                // a value of another type throws ClassCastException.
                discoveryResult = bundle["discoveryResult"] as HomeApplianceDiscoveryResult?
            } else {
                discoveryResult = null
            }

            return ApplianceInitialOnboardingFragmentArgs(identifier, applianceType, discoveryResult)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ApplianceInitialOnboardingFragmentArgs {
            if (!savedStateHandle.contains("identifier")) {
                throw IllegalArgumentException("Required argument \"identifier\" is missing and does not have an android:defaultValue")
            } else {
                val identifier: String? = savedStateHandle["identifier"]
                if (identifier == null) {
                    throw IllegalArgumentException("Argument \"identifier\" is marked as non-null but was passed a null value")
                } else if (!savedStateHandle.contains("applianceType")) {
                    throw IllegalArgumentException("Required argument \"applianceType\" is missing and does not have an android:defaultValue")
                } else {
                    val applianceType: String? = savedStateHandle["applianceType"]
                    if (applianceType == null) {
                        throw IllegalArgumentException("Argument \"applianceType\" is marked as non-null but was passed a null value")
                    } else {
                        val discoveryResult: HomeApplianceDiscoveryResult?
                        if (savedStateHandle.contains("discoveryResult")) {
                            if (!Parcelable::class.java.isAssignableFrom(HomeApplianceDiscoveryResult::class.java) && !Serializable::class.java.isAssignableFrom(
                                    HomeApplianceDiscoveryResult::class.java
                                )
                            ) {
                                throw UnsupportedOperationException("${HomeApplianceDiscoveryResult::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                            }

                            // The type argument of the generic read is inferred from the declared
                            // HomeApplianceDiscoveryResult? variable.
                            discoveryResult = savedStateHandle["discoveryResult"]
                        } else {
                            discoveryResult = null
                        }

                        return ApplianceInitialOnboardingFragmentArgs(identifier, applianceType, discoveryResult)
                    }
                }
            }
        }
    }
}
