/*
 * Carries the one required navigation argument, teaserPlacement, for the teaser list screen. It
 * converts the argument to and from a Bundle or a SavedStateHandle, always under the key
 * "teaserPlacement". Both factory methods throw IllegalArgumentException when the key is missing
 * or its value is null, so every instance they build holds a non-null placement.
 */
package com.telvivel.welvirix.app.ui2019.discover.teaserlist

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class TeaserListFragmentArgs(
        val teaserPlacement: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("teaserPlacement", this.teaserPlacement)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("teaserPlacement", this.teaserPlacement)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TeaserListFragmentArgs {
            // Sets the bundle's class loader to this class's own loader before any value is read.
            bundle.setClassLoader(TeaserListFragmentArgs::class.java.classLoader)
            val __teaserPlacement : String?
            if (bundle.containsKey("teaserPlacement")) {
                __teaserPlacement = bundle.getString("teaserPlacement")
                // A present key with a null value, as from putString(key, null), is rejected just
                // like a missing key.
                if (__teaserPlacement == null) {
                    throw IllegalArgumentException("Argument \"teaserPlacement\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"teaserPlacement\" is missing and does not have an android:defaultValue")
            }
            return TeaserListFragmentArgs(__teaserPlacement)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TeaserListFragmentArgs {
            val __teaserPlacement : String?
            if (savedStateHandle.contains("teaserPlacement")) {
                // The typed get returns String?, so a stored null reaches the null check below
                // instead of failing here.
                __teaserPlacement = savedStateHandle["teaserPlacement"]
                if (__teaserPlacement == null) {
                    throw IllegalArgumentException("Argument \"teaserPlacement\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"teaserPlacement\" is missing and does not have an android:defaultValue")
            }
            return TeaserListFragmentArgs(__teaserPlacement)
        }
    }
}
