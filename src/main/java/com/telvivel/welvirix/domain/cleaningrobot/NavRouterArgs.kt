/*
 * Carries one required CleaningRobotNavTarget between destinations, stored under the key "target"
 * in a Bundle or a SavedStateHandle. The target is an object rather than a primitive, so every
 * method checks at run time whether the CleaningRobotNavTarget class implements Parcelable or
 * Serializable. It stores or reads the target in that form and throws
 * UnsupportedOperationException if the class implements neither. The from methods also throw
 * IllegalArgumentException when the key is missing or holds null, so every instance they return
 * carries a target.
 */
package com.telvivel.welvirix.domain.cleaningrobot

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.shared.navigation.navigationdirections.CleaningRobotNavTarget
import java.io.Serializable

data class NavRouterArgs(
    val target: CleaningRobotNavTarget
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(CleaningRobotNavTarget::class.java)) {
            result.putParcelable("target", this.target as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CleaningRobotNavTarget::class.java)) {
            result.putSerializable("target", this.target as Serializable)
        } else {
            // This branch is reached only when the declared CleaningRobotNavTarget class
            // implements neither interface. The check looks at that class, not at the runtime
            // subtype of target.
            throw UnsupportedOperationException(CleaningRobotNavTarget::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Uses the same check order as toBundle, so both containers hold the target in the same
        // form.
        if (Parcelable::class.java.isAssignableFrom(CleaningRobotNavTarget::class.java)) {
            result.set("target", this.target as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CleaningRobotNavTarget::class.java)) {
            result.set("target", this.target as Serializable)
        } else {
            throw UnsupportedOperationException(CleaningRobotNavTarget::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NavRouterArgs {
            // Setting this class loader lets the stored Parcelable or Serializable be rebuilt as a
            // CleaningRobotNavTarget when it is read.
            bundle.classLoader = NavRouterArgs::class.java.classLoader
            val __target : CleaningRobotNavTarget?
            if (bundle.containsKey("target")) {
                if (Parcelable::class.java.isAssignableFrom(CleaningRobotNavTarget::class.java) ||
                        Serializable::class.java.isAssignableFrom(CleaningRobotNavTarget::class.java)) {
                    // One untyped get serves both stored forms. The cast gives null only when the
                    // stored value is null, and it throws ClassCastException if the key holds an
                    // object of some other type.
                    __target = bundle.get("target") as CleaningRobotNavTarget?
                } else {
                    throw UnsupportedOperationException(CleaningRobotNavTarget::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is rejected the same way as a missing key, since the
                // argument has neither a nullable form nor a default.
                if (__target == null) {
                    throw IllegalArgumentException("Argument \"target\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"target\" is missing and does not have an android:defaultValue")
            }
            return NavRouterArgs(__target)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NavRouterArgs {
            val __target : CleaningRobotNavTarget?
            if (savedStateHandle.contains("target")) {
                if (Parcelable::class.java.isAssignableFrom(CleaningRobotNavTarget::class.java) ||
                        Serializable::class.java.isAssignableFrom(CleaningRobotNavTarget::class.java)) {
                    // The typed get takes CleaningRobotNavTarget from the declared type of
                    // __target. Unlike fromBundle, this path sets no class loader.
                    __target = savedStateHandle["target"]
                } else {
                    throw UnsupportedOperationException(CleaningRobotNavTarget::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__target == null) {
                    throw IllegalArgumentException("Argument \"target\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"target\" is missing and does not have an android:defaultValue")
            }
            return NavRouterArgs(__target)
        }
    }
}
