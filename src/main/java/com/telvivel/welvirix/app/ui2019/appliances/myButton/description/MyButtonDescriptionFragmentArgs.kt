/*
 * Carries four navigation arguments for a description screen and converts them to and from a
 * Bundle and a SavedStateHandle under the keys "haId", "title", "description" and "featureKeys".
 * Each writer has a matching reader that uses the same keys, so toBundle output is read back by
 * fromBundle, and toSavedStateHandle output by fromSavedStateHandle. The two StringAppValue fields
 * are stored as Parcelable or as Serializable, chosen by reflecting on which of these interfaces
 * StringAppValue implements. Readers throw IllegalArgumentException when any key is absent or maps
 * to null. Both directions throw UnsupportedOperationException if StringAppValue implements
 * neither interface.
 */
package com.telvivel.welvirix.app.ui2019.appliances.myButton.description

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import java.io.Serializable

/**
 * All four properties are required and non-null; there are no defaults, so every reader fails
 * unless every key is present.
 */
data class MyButtonDescriptionFragmentArgs(
    val haId: String,
    val title: StringAppValue,
    val description: StringAppValue,
    val featureKeys: Array<String>
) : NavArgs {

    /**
     * The type test runs on the StringAppValue class, not on the instance, so title and
     * description always take the same branch. If the check fails, "haId" has already been put
     * into the Bundle before the exception is thrown.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haId", this.haId)
        // Parcelable is tested first, so a StringAppValue that implements both interfaces is
        // stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(StringAppValue::class.java)) {
            result.putParcelable("title", this.title as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StringAppValue::class.java)) {
            result.putSerializable("title", this.title as Serializable)
        } else {
            throw UnsupportedOperationException(StringAppValue::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        if (Parcelable::class.java.isAssignableFrom(StringAppValue::class.java)) {
            result.putParcelable("description", this.description as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StringAppValue::class.java)) {
            result.putSerializable("description", this.description as Serializable)
        } else {
            throw UnsupportedOperationException(StringAppValue::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        // The array is put as a String[] value, which fromBundle reads back with getStringArray.
        result.putStringArray("featureKeys", this.featureKeys)
        return result
    }

    /**
     * Mirrors toBundle, but stores each value through SavedStateHandle's set operator. It uses the
     * same keys and the same Parcelable-before-Serializable order.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["haId"] = this.haId
        if (Parcelable::class.java.isAssignableFrom(StringAppValue::class.java)) {
            result["title"] = this.title as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(StringAppValue::class.java)) {
            result["title"] = this.title as Serializable
        } else {
            throw UnsupportedOperationException(StringAppValue::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        if (Parcelable::class.java.isAssignableFrom(StringAppValue::class.java)) {
            result["description"] = this.description as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(StringAppValue::class.java)) {
            result["description"] = this.description as Serializable
        } else {
            throw UnsupportedOperationException(StringAppValue::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        result["featureKeys"] = this.featureKeys
        return result
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyButtonDescriptionFragmentArgs {
            // Setting the class loader lets the Bundle create StringAppValue instances from this
            // app's classes when it unparcels them, instead of using the system loader.
            bundle.classLoader = MyButtonDescriptionFragmentArgs::class.java.classLoader
            // The checks are nested in the order haId, title, description, featureKeys, and the
            // first missing key throws. For example, a Bundle with only haId and title fails on
            // "description" and never looks at featureKeys.
            if (bundle.containsKey("haId")) {
                val haId: String
                haId = bundle.getString("haId")
                    ?: throw IllegalArgumentException("Argument \"haId\" is marked as non-null but was passed a null value.")
                if (bundle.containsKey("title")) {
                    // This guard repeats the writer's type test. It fails before any read if
                    // StringAppValue is neither Parcelable nor Serializable.
                    if (!Parcelable::class.java.isAssignableFrom(StringAppValue::class.java) && !Serializable::class.java.isAssignableFrom(StringAppValue::class.java)) {
                        throw UnsupportedOperationException(StringAppValue::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }

                    // The cast is to a nullable type, so a stored null reaches the explicit null
                    // check below. A stored value of another type throws ClassCastException here
                    // instead.
                    val title = bundle["title"] as StringAppValue?
                    if (title == null) {
                        throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                    } else if (bundle.containsKey("description")) {
                        if (!Parcelable::class.java.isAssignableFrom(StringAppValue::class.java) && !Serializable::class.java.isAssignableFrom(StringAppValue::class.java)) {
                            throw UnsupportedOperationException(StringAppValue::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        }

                        val description = bundle["description"] as StringAppValue?
                        if (description == null) {
                            throw IllegalArgumentException("Argument \"description\" is marked as non-null but was passed a null value.")
                        } else if (bundle.containsKey("featureKeys")) {
                            // getStringArray returns null both for a stored null and for a value
                            // that is not a String[]. Both cases end in the same "passed a null
                            // value" error.
                            val featureKeys = bundle.getStringArray("featureKeys")
                                ?: throw IllegalArgumentException("Argument \"featureKeys\" is marked as non-null but was passed a null value.")
                            return MyButtonDescriptionFragmentArgs(haId, title, description, featureKeys)
                        } else {
                            throw IllegalArgumentException("Required argument \"featureKeys\" is missing and does not have an android:defaultValue")
                        }
                    } else {
                        throw IllegalArgumentException("Required argument \"description\" is missing and does not have an android:defaultValue")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haId\" is missing and does not have an android:defaultValue")
            }
        }

        /**
         * Checks the same four keys in the same order as fromBundle, but as flat sequential blocks
         * instead of nested branches.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MyButtonDescriptionFragmentArgs {
            val haId: String?
            if (savedStateHandle.contains("haId")) {
                // The generic get takes its type from the declared String? variable, so no
                // explicit cast appears here.
                haId = savedStateHandle["haId"]
                if (haId == null) {
                    throw IllegalArgumentException("Argument \"haId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"haId\" is missing and does not have an android:defaultValue")
            }

            val title: StringAppValue?
            if (savedStateHandle.contains("title")) {
                // StringAppValue gets the same class-level guard as in fromBundle, tested before
                // the value is read.
                if (!Parcelable::class.java.isAssignableFrom(StringAppValue::class.java) && !Serializable::class.java.isAssignableFrom(
                        StringAppValue::class.java
                    )
                ) {
                    throw UnsupportedOperationException(StringAppValue::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                title = savedStateHandle["title"]
                if (title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }

            val description: StringAppValue?
            if (savedStateHandle.contains("description")) {
                if (!Parcelable::class.java.isAssignableFrom(StringAppValue::class.java) && !Serializable::class.java.isAssignableFrom(
                        StringAppValue::class.java
                    )
                ) {
                    throw UnsupportedOperationException(StringAppValue::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                description = savedStateHandle["description"]
                if (description == null) {
                    throw IllegalArgumentException("Argument \"description\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"description\" is missing and does not have an android:defaultValue")
            }

            val featureKeys: Array<String>?
            if (savedStateHandle.contains("featureKeys")) {
                featureKeys = savedStateHandle["featureKeys"]
                if (featureKeys == null) {
                    throw IllegalArgumentException("Argument \"featureKeys\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"featureKeys\" is missing and does not have an android:defaultValue")
            }

            // Each local was null-checked above, and every null branch throws, so the compiler
            // smart-casts all four to non-null types here.
            return MyButtonDescriptionFragmentArgs(haId, title, description, featureKeys)
        }
    }
}
