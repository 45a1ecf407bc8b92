/*
 * Holds two navigation arguments, an appliance id and an item type, and converts them to and from
 * a Bundle or a SavedStateHandle under the keys "haId" and "type". The write methods and the read
 * methods use the same keys, so a value written by toBundle is read back by fromBundle. How the
 * type is stored depends on whether its class implements Parcelable or Serializable, checked by
 * reflection at runtime. If it implements neither, both directions throw. Reads reject a missing
 * key or a null value with IllegalArgumentException.
 */
package com.telvivel.welvirix.app.ui2019.appliances.adjustment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.models.AdjustableItemType
import java.io.Serializable

data class AdjustmentDialogArgs(
        val haId: String,
        val type: AdjustableItemType
) : NavArgs {

    /**
     * Builds a fresh Bundle on each call. The interface check looks at the class, not the
     * instance, so every call takes the same branch.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haId", haId)
        when {
            // Parcelable is tested first, so a type that implements both interfaces is stored as
            // Parcelable. Because fromBundle reads with a plain get, either form reads back.
            Parcelable::class.java.isAssignableFrom(AdjustableItemType::class.java) -> result.putParcelable("type",
                    type as Parcelable)
            Serializable::class.java.isAssignableFrom(AdjustableItemType::class.java) -> result.putSerializable("type",
                    type as Serializable)
            else -> throw UnsupportedOperationException(AdjustableItemType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Uses the same keys and branch order as toBundle, for callers that pass arguments through a
     * SavedStateHandle instead of a Bundle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("haId", haId)
        when {
            Parcelable::class.java.isAssignableFrom(AdjustableItemType::class.java) -> result.set("type",
                    type as Parcelable)
            Serializable::class.java.isAssignableFrom(AdjustableItemType::class.java) -> result.set("type",
                    type as Serializable)
            else -> throw UnsupportedOperationException(AdjustableItemType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AdjustmentDialogArgs {
            // Sets this class's loader on the bundle before any read, so a parcelled type value
            // can be rebuilt with classes that this loader can see.
            bundle.classLoader = AdjustmentDialogArgs::class.java.classLoader
            val __haId : String?
            if (bundle.containsKey("haId")) {
                __haId = bundle.getString("haId")
                // A key that is present but holds null throws with a different message than an
                // absent key, so the two failures can be told apart.
                if (__haId == null) {
                    throw IllegalArgumentException(
                            "Argument \"haId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException(
                        "Required argument \"haId\" is missing and does not have an android:defaultValue")
            }
            val __type : AdjustableItemType?
            if (bundle.containsKey("type")) {
                if (Parcelable::class.java.isAssignableFrom(AdjustableItemType::class.java) ||
                  Serializable::class.java.isAssignableFrom(AdjustableItemType::class.java)) {
                    // The cast targets the nullable type, so a stored null reaches the explicit
                    // check below instead of failing in the cast. A non-null value of another
                    // class throws ClassCastException here.
                    __type = bundle.get("type") as AdjustableItemType?
                } else {
                    throw UnsupportedOperationException(AdjustableItemType::class.java.name +
                      " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__type == null) {
                    throw IllegalArgumentException(
                            "Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException(
                        "Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            // Both values are non-null at this point, since every other path above has thrown.
            return AdjustmentDialogArgs(__haId, __type)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
          AdjustmentDialogArgs {
            // Mirrors the checks in fromBundle key by key, but without setting a class loader.
            val __haId : String?
            if (savedStateHandle.contains("haId")) {
                __haId = savedStateHandle["haId"]
                if (__haId == null) {
                    throw IllegalArgumentException("Argument \"haId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException(
                        "Required argument \"haId\" is missing and does not have an android:defaultValue")
            }
            val __type : AdjustableItemType?
            if (savedStateHandle.contains("type")) {
                if (Parcelable::class.java.isAssignableFrom(AdjustableItemType::class.java) ||
                  Serializable::class.java.isAssignableFrom(AdjustableItemType::class.java)) {
                    __type = savedStateHandle["type"]
                } else {
                    throw UnsupportedOperationException(AdjustableItemType::class.java.name +
                      " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Like fromBundle, this reports a null stored under a present key separately from
                // a missing key.
                if (__type == null) {
                    throw IllegalArgumentException(
                            "Argument \"type\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException(
                        "Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            // Reached only when both keys exist and hold non-null values.
            return AdjustmentDialogArgs(__haId, __type)
        }
    }
}
