/*
 * Carries the one required haIdentifier string as navigation arguments for the program-details
 * fragment. It converts that string to and from a Bundle or a SavedStateHandle under the key
 * "haIdentifier". Both from methods throw IllegalArgumentException when the key is missing or
 * holds null, so a built instance always holds a non-null identifier. The to methods write the
 * same key the from methods read, so a value written by one side can be read back by the other.
 */
package com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.details

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Shared class for passing arguments between fragments.
 */
data class LearningDishwasherProgramDetailsFragmentArgs(
    val haIdentifier: String
) : NavArgs {

    companion object Companion {

        /**
         * Shared function for getting arguments from Bundle
         * @param bundle: Bundle
         * @return LearningDishwasherProgramDetailsFragmentArgs
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): LearningDishwasherProgramDetailsFragmentArgs {
            // Sets the bundle's class loader to this class's own loader before any value is read
            // from it.
            bundle.classLoader = LearningDishwasherProgramDetailsFragmentArgs::class.java.classLoader
            // Presence and value are checked apart, so an absent key and a key mapped to null give
            // different error messages.
            val haIdentifier = if (bundle.containsKey("haIdentifier")) {
                bundle.getString("haIdentifier") ?: throw IllegalArgumentException(
                    "Argument \"haIdentifier\" is marked as non-null but was passed a null value."
                )
            } else {
                throw IllegalArgumentException(
                    "Required argument \"haIdentifier\" is missing and does not have an android:defaultValue"
                )
            }
            return LearningDishwasherProgramDetailsFragmentArgs(haIdentifier)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LearningDishwasherProgramDetailsFragmentArgs {
            // This mirrors fromBundle: a missing key and a stored null both throw, each with its
            // own message.
            val haIdentifier = if (savedStateHandle.contains("haIdentifier")) {
                savedStateHandle.get<String?>("haIdentifier") ?: throw IllegalArgumentException(
                    "Argument \"haIdentifier\" is marked as non-null but was passed a null value"
                )
            } else {
                throw IllegalArgumentException(
                    "Required argument \"haIdentifier\" is missing and does not have an android:defaultValue"
                )
            }
            return LearningDishwasherProgramDetailsFragmentArgs(haIdentifier)
        }
    }

    /**
     * Function that fills bundle with all data
     * @return Bundle with all data contained
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haIdentifier", this.haIdentifier)
        return result
    }

    /**
     * Function that creates Saved State Handle
     * @return SavedStateHandle
     */
    fun toSavedStateHandle(): SavedStateHandle {
        // Each call builds a new handle that holds only this one entry.
        val result = SavedStateHandle()
        result["haIdentifier"] = this.haIdentifier
        return result
    }
}
