/*
 * Carries the info model array between navigation destinations and converts it to and from a
 * Bundle or a SavedStateHandle under the key "infoModels". Both readers need the key to be present
 * with a non-null array, or they throw IllegalArgumentException. They cast every element to
 * InfoModelExtracted.
 */
package com.telvivel.welvirix.app.ui2019.info.views

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import androidx.lifecycle.SavedStateHandle
import com.telvivel.welvirix.app.ui2019.info.data.InfoModelExtracted

data class InfoFragmentArgs(
    val infoModels: Array<InfoModelExtracted>
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putParcelableArray("infoModels", this.infoModels)
        return result
    }

    /**
     * Stores the array as is, so fromSavedStateHandle reads it back as an Array<Parcelable>.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["infoModels"] = this.infoModels
        return result
    }

    /**
     * contentToString prints the elements, not the array's identity.
     */
    override fun toString(): String {
        return "InfoFragmentArgs(infoModels=${this.infoModels.contentToString()})"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InfoFragmentArgs {
            // The class loader lets the parcelables be unmarshalled as InfoModelExtracted.
            bundle.classLoader = InfoFragmentArgs::class.java.classLoader
            val __infoModels : Array<InfoModelExtracted>?
            if (bundle.containsKey("infoModels")) {
                // getParcelableArray yields Parcelable elements, so each one is cast separately.
                // An element of another type throws ClassCastException.
                val __array = bundle.getParcelableArray("infoModels")?.map { it as InfoModelExtracted }?.toTypedArray()
                __infoModels = __array
                if (__infoModels == null) {
                    throw IllegalArgumentException("Argument \"infoModels\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"infoModels\" is missing and does not have an android:defaultValue")
            }
            return InfoFragmentArgs(__infoModels)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InfoFragmentArgs {
            val __infoModels : Array<InfoModelExtracted>?
            if (savedStateHandle.contains("infoModels")) {
                // Applies the same per-element cast as fromBundle, because the stored value is
                // read as a Parcelable array.
                val __array = savedStateHandle.get<Array<Parcelable>?>("infoModels")?.map { it as InfoModelExtracted }?.toTypedArray()
                __infoModels = __array
                if (__infoModels == null) {
                    throw IllegalArgumentException("Argument \"infoModels\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"infoModels\" is missing and does not have an android:defaultValue")
            }
            return InfoFragmentArgs(__infoModels)
        }
    }
}
