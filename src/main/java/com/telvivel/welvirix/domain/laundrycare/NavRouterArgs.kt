/*
 * Carries NavRouter's single required SubmitFeedbackNavTarget argument under the key "target" and
 * converts it to and from a Bundle or a SavedStateHandle. Both readers reject a missing key or a
 * null value with IllegalArgumentException. All four conversions throw
 * UnsupportedOperationException unless the target type is Parcelable or Serializable. The writers
 * store the value as Parcelable when possible and as Serializable otherwise, and the readers
 * accept either form.
 */
package com.telvivel.welvirix.domain.laundrycare

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.shared.navigation.navigationdirections.SubmitFeedbackNavTarget
import java.io.Serializable

data class NavRouterArgs(
    val target: SubmitFeedbackNavTarget
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NavRouterArgs {
            // The bundle's class loader is set to this class's loader so that a Parcelable target
            // can be rebuilt with the app's classes when the value is read.
            bundle.classLoader = NavRouterArgs::class.java.classLoader
            if (!bundle.containsKey("target")) {
                throw IllegalArgumentException("Required argument \"target\" is missing and does not have an android:defaultValue")
            } else {
                // This checks the declared class, not the stored value, so for a given build it
                // either always passes or always fails.
                if (!Parcelable::class.java.isAssignableFrom(SubmitFeedbackNavTarget::class.java) && !Serializable::class.java.isAssignableFrom(
                        SubmitFeedbackNavTarget::class.java
                    )
                ) throw UnsupportedOperationException(
                    "${SubmitFeedbackNavTarget::class.java.name} must implement " +
                    "Parcelable or Serializable or must be an Enum."
                )
                // A stored value of another type fails this cast with ClassCastException rather
                // than with the null-value error.
                val target = bundle["target"] as SubmitFeedbackNavTarget?
                    ?: throw IllegalArgumentException("Argument \"target\" is marked as non-null but was passed a null value.")
                return NavRouterArgs(target)
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NavRouterArgs {
            // The checks and errors are the same as in fromBundle, but no class loader is set
            // before reading.
            if (!savedStateHandle.contains("target")) {
                throw java.lang.IllegalArgumentException("Required argument \"target\" is missing and does not have an android:defaultValue")
            } else {
                if (!Parcelable::class.java.isAssignableFrom(SubmitFeedbackNavTarget::class.java) && !Serializable::class.java.isAssignableFrom(
                        SubmitFeedbackNavTarget::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        "${SubmitFeedbackNavTarget::class.java.name} must implement " +
                        "Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present but holds null reaches this branch and is rejected.
                val target = savedStateHandle.get<SubmitFeedbackNavTarget?>("target")
                if (target == null) {
                    throw java.lang.IllegalArgumentException("Argument \"target\" is marked as non-null but was passed a null value")
                } else {
                    return NavRouterArgs(target)
                }
            }
        }
    }

    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that is both Parcelable and Serializable is stored
        // as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(SubmitFeedbackNavTarget::class.java)) {
            result.putParcelable("target", this.target as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(SubmitFeedbackNavTarget::class.java)) {
                throw UnsupportedOperationException(
                    "${SubmitFeedbackNavTarget::class.java.name} must implement " +
                    "Parcelable or Serializable or must be an Enum."
                )
            }
            result.putSerializable("target", this.target as Serializable)
        }
        return result
    }

    /**
     * Mirrors toBundle with the same Parcelable-first order, but writes into a new handle instead
     * of a bundle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(
                SubmitFeedbackNavTarget::class.java
            )
        ) {
            result.set("target", this.target as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(
                    SubmitFeedbackNavTarget::class.java
                )
            ) {
                throw UnsupportedOperationException(
                    "${SubmitFeedbackNavTarget::class.java.name} must implement " +
                    "Parcelable or Serializable or must be an Enum."
                )
            }
            result.set("target", this.target as Serializable)
        }
        return result
    }
}
