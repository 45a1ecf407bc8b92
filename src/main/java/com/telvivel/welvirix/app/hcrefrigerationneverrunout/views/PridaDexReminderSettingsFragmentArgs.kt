/*
 * Carries the two arguments of the reminder settings screen, a string identifier and a
 * PridaDexReminder, and moves them to and from a Bundle or a SavedStateHandle under the keys
 * "haIdentifier" and "reminder". The to-methods write both keys. The from-methods require both
 * keys, reject a null value with IllegalArgumentException and rebuild the data class. The reminder
 * is stored as Parcelable if its class implements that, otherwise as Serializable, so the writing
 * and reading sides must agree on both keys.
 */
package com.telvivel.welvirix.app.hcrefrigerationneverrunout.views

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.data.PridaDexReminder
import java.io.Serializable

data class PridaDexReminderSettingsFragmentArgs(
    val haIdentifier: String,
    val reminder: PridaDexReminder
) : NavArgs {
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putString("haIdentifier", this.haIdentifier)
        // The test is on the declared class, not on this instance, so the cast below holds for any
        // reminder. Parcelable is checked first, so a type implementing both interfaces is stored
        // as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PridaDexReminder::class.java)) {
            __result.putParcelable("reminder", this.reminder as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PridaDexReminder::class.java)) {
            __result.putSerializable("reminder", this.reminder as Serializable)
        } else {
            // This depends only on PridaDexReminder's declared type, so it fails on every call
            // or never.
            throw UnsupportedOperationException(PridaDexReminder::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
    }

    /**
     * Mirrors toBundle with the same keys and the same Parcelable-before-Serializable order, so
     * either container can be read back by the matching from-method.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val __result = SavedStateHandle()
        __result["haIdentifier"] = this.haIdentifier
        if (Parcelable::class.java.isAssignableFrom(PridaDexReminder::class.java)) {
            __result["reminder"] = this.reminder as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(PridaDexReminder::class.java)) {
            __result["reminder"] = this.reminder as Serializable
        } else {
            throw UnsupportedOperationException(PridaDexReminder::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PridaDexReminderSettingsFragmentArgs {
            // The class loader is set before any read so the Bundle can rebuild a PridaDexReminder
            // from this app's classes; reading a custom Parcelable with the default loader can
            // fail with ClassNotFoundException.
            bundle.setClassLoader(PridaDexReminderSettingsFragmentArgs::class.java.classLoader)
            val __haIdentifier : String?
            if (bundle.containsKey("haIdentifier")) {
                __haIdentifier = bundle.getString("haIdentifier")
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            val __reminder : PridaDexReminder?
            if (bundle.containsKey("reminder")) {
                if (Parcelable::class.java.isAssignableFrom(PridaDexReminder::class.java) ||
                        Serializable::class.java.isAssignableFrom(PridaDexReminder::class.java)) {
                    // get returns an untyped value, and the cast to a nullable type passes null
                    // through to the check below; a stored value of another type throws
                    // ClassCastException here.
                    __reminder = bundle.get("reminder") as PridaDexReminder?
                } else {
                    throw UnsupportedOperationException(PridaDexReminder::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__reminder == null) {
                    throw IllegalArgumentException("Argument \"reminder\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"reminder\" is missing and does not have an android:defaultValue")
            }
            // Both locals are proven non-null by the checks above, so they pass to the non-null
            // constructor parameters without further checks.
            return PridaDexReminderSettingsFragmentArgs(__haIdentifier, __reminder)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                PridaDexReminderSettingsFragmentArgs {
            // Unlike fromBundle there is no class loader step; values are read from the handle as
            // they were stored.
            val __haIdentifier : String?
            if (savedStateHandle.contains("haIdentifier")) {
                __haIdentifier = savedStateHandle["haIdentifier"]
                if (__haIdentifier == null) {
                    throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            val __reminder : PridaDexReminder?
            if (savedStateHandle.contains("reminder")) {
                if (Parcelable::class.java.isAssignableFrom(PridaDexReminder::class.java) ||
                        Serializable::class.java.isAssignableFrom(PridaDexReminder::class.java)) {
                    __reminder = savedStateHandle["reminder"]
                } else {
                    throw UnsupportedOperationException(PridaDexReminder::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__reminder == null) {
                    throw IllegalArgumentException("Argument \"reminder\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"reminder\" is missing and does not have an android:defaultValue")
            }
            return PridaDexReminderSettingsFragmentArgs(__haIdentifier, __reminder)
        }
    }
}
