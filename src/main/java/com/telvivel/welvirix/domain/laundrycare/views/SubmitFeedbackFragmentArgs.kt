/*
 * Carries the two string arguments, haId and eventKey, that a feedback-submission screen receives
 * through navigation, and converts them to and from a Bundle or a SavedStateHandle. Both
 * directions use the same literal keys, so a value written by toBundle or toSavedStateHandle is
 * read back by the matching fromBundle or fromSavedStateHandle. Reading fails fast: a missing or
 * null argument throws IllegalArgumentException instead of falling back to a default.
 */
package com.telvivel.welvirix.domain.laundrycare.views

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SubmitFeedbackFragmentArgs(
    val haId: String,
    val eventKey: String
) : NavArgs {

    fun getEventKeyArg(): String = eventKey

    fun getHaIdArg(): String = haId

    /**
     * Builds a fresh Bundle on each call; its keys must stay identical to the ones fromBundle
     * looks up.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haId", this.haId)
        result.putString("eventKey", this.eventKey)
        return result
    }

    fun toSavedStateHandle(): androidx.lifecycle.SavedStateHandle {
        val result = androidx.lifecycle.SavedStateHandle()
        result.set("haId", this.haId)
        result.set("eventKey", this.eventKey)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubmitFeedbackFragmentArgs {
            // Sets this class's class loader on the bundle before any value is read from it.
            bundle.setClassLoader(SubmitFeedbackFragmentArgs::class.java.classLoader)
            val __haId: String
            // containsKey separates an absent key, which throws the missing-argument error, from a
            // key that is present but holds null, which throws the non-null error.
            if (bundle.containsKey("haId")) {
                __haId = bundle.getString("haId") ?: throw IllegalArgumentException("Argument \"haId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"haId\" is missing and does not have an android:defaultValue")
            }
            val __eventKey: String
            if (bundle.containsKey("eventKey")) {
                __eventKey = bundle.getString("eventKey") ?: throw IllegalArgumentException("Argument \"eventKey\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"eventKey\" is missing and does not have an android:defaultValue")
            }
            return SubmitFeedbackFragmentArgs(__haId, __eventKey)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: androidx.lifecycle.SavedStateHandle): SubmitFeedbackFragmentArgs {
            val __haId: String
            if (savedStateHandle.contains("haId")) {
                __haId = savedStateHandle.get<String>("haId") ?: throw IllegalArgumentException("Argument \"haId\" is marked as non-null but was passed a null value")
            } else {
                throw IllegalArgumentException("Required argument \"haId\" is missing and does not have an android:defaultValue")
            }
            val __eventKey: String
            if (savedStateHandle.contains("eventKey")) {
                __eventKey = savedStateHandle.get<String>("eventKey") ?: throw IllegalArgumentException("Argument \"eventKey\" is marked as non-null but was passed a null value")
            } else {
                throw IllegalArgumentException("Required argument \"eventKey\" is missing and does not have an android:defaultValue")
            }
            return SubmitFeedbackFragmentArgs(__haId, __eventKey)
        }
    }
}
