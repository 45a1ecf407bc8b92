/*
 * Carries the one required haIdentifier argument for the task planning screen and converts it to
 * and from a Bundle or a SavedStateHandle under the key "haIdentifier". Both readers throw
 * IllegalArgumentException when the key is missing or holds null, so every instance they return
 * holds a non-null string.
 */
package com.telvivel.welvirix.app.ui2019.appliances.cleaningrobottaskplanning

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class TaskPlanningFragmentArgs(
    val haIdentifier: String
) : NavArgs {
    /**
     * Writes under the same key that fromBundle reads, so renaming the key means changing the
     * writers and the readers together.
     */
    fun toBundle() = Bundle().apply { putString("haIdentifier", haIdentifier) }
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["haIdentifier"] = haIdentifier
        return result
    }
    companion object {
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TaskPlanningFragmentArgs {
            // Presence is checked before nullness so that a key stored with a null value gets the
            // second, distinct message instead of the missing-argument one.
            if (!savedStateHandle.contains("haIdentifier")) {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            val haIdentifier : String? = savedStateHandle["haIdentifier"]
            if (haIdentifier == null) {
                throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value")
            }
            return TaskPlanningFragmentArgs(
                haIdentifier = haIdentifier
            )
        }
        @JvmStatic
        fun fromBundle(bundle: Bundle): TaskPlanningFragmentArgs {
            // Sets this class's loader on the bundle before any read, so that unparceling during
            // the first lookup uses it.
            bundle.setClassLoader(TaskPlanningFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("haIdentifier")) {
                throw IllegalArgumentException("Required argument \"haIdentifier\" is missing and does not have an android:defaultValue")
            }
            val haIdentifier : String?
            haIdentifier = bundle.getString("haIdentifier")
            // getString also returns null for a present key whose value is not a String, which
            // lands here too.
            if (haIdentifier == null) {
                throw IllegalArgumentException("Argument \"haIdentifier\" is marked as non-null but was passed a null value.")
            }
            return TaskPlanningFragmentArgs(haIdentifier)
        }
    }
}
