/*
 * Carries the two required string arguments, haId and email, into the contact form, and converts
 * them to and from a Bundle or a SavedStateHandle. Writers and readers use the same literal keys,
 * so a round trip gives back equal values. Both readers throw IllegalArgumentException on a
 * missing key or a null value instead of building a partial object.
 */
package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ContactFormFragmentArgs(
    val haId: String,
    val email: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haId", this.haId)
        result.putString("email", this.email)
        return result
    }
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["haId"] = this.haId
        result["email"] = this.email
        return result
    }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContactFormFragmentArgs {
            // The bundle then unparcels its contents with this class's loader.
            bundle.classLoader = ContactFormFragmentArgs::class.java.classLoader
            val __haId : String
            // A missing key and a key holding null give different messages. For example, a bundle
            // holding only "email" fails here on haId before email is checked.
            if (bundle.containsKey("haId")) {
                __haId = bundle.getString("haId") ?:
                        throw IllegalArgumentException("Argument \"haId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"haId\" is missing and does not have an android:defaultValue")
            }
            val __email : String
            if (bundle.containsKey("email")) {
                __email = bundle.getString("email") ?:
                        throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
            }
            return ContactFormFragmentArgs(__haId, __email)
        }
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ContactFormFragmentArgs {
            // Declared nullable because reading the handle can yield null. After the null check
            // below it is smart-cast to String for the constructor.
            val __haId : String?
            if (savedStateHandle.contains("haId")) {
                __haId = savedStateHandle["haId"]
                if (__haId == null) {
                    throw IllegalArgumentException("Argument \"haId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haId\" is missing and does not have an android:defaultValue")
            }
            val __email : String?
            if (savedStateHandle.contains("email")) {
                __email = savedStateHandle["email"]
                if (__email == null) {
                    throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
            }
            return ContactFormFragmentArgs(__haId, __email)
        }
    }
}
