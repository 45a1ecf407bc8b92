/*
 * Holds the four arguments of the document interaction screen and converts them to and from a
 * Bundle and a SavedStateHandle, using the same four string keys in all four methods, so renaming
 * a key in one method means renaming it in the other three. Title is the only required argument.
 * The readers fill in null or false for an absent key, the same defaults the constructor declares.
 */
package com.telvivel.welvirix.app.ui2019.profile.settings

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DocumentInteractionFragmentArgs(
    val title: Int,
    val contentText: String? = null,
    val contentFilePath: String? = null,
    val shareAvailable: Boolean = false,
) : NavArgs {
    /**
     * Every key is written, even when the string is null. A read-back therefore finds each key
     * present and gets the same values.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("title", this.title)
        result.putString("contentText", this.contentText)
        result.putString("contentFilePath", this.contentFilePath)
        result.putBoolean("shareAvailable", this.shareAvailable)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["title"] = this.title
        result["contentText"] = this.contentText
        result["contentFilePath"] = this.contentFilePath
        result["shareAvailable"] = this.shareAvailable
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DocumentInteractionFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = DocumentInteractionFragmentArgs::class.java.classLoader
            val __title : Int
            // A missing title throws. Without this check, getInt would quietly return 0.
            if (bundle.containsKey("title")) {
                __title = bundle.getInt("title")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __contentText : String?
            if (bundle.containsKey("contentText")) {
                __contentText = bundle.getString("contentText")
            } else {
                __contentText = null
            }
            val __contentFilePath : String?
            if (bundle.containsKey("contentFilePath")) {
                __contentFilePath = bundle.getString("contentFilePath")
            } else {
                __contentFilePath = null
            }
            val __shareAvailable : Boolean
            // An absent key gives false, the same as the constructor default.
            if (bundle.containsKey("shareAvailable")) {
                __shareAvailable = bundle.getBoolean("shareAvailable")
            } else {
                __shareAvailable = false
            }
            return DocumentInteractionFragmentArgs(__title, __contentText, __contentFilePath, __shareAvailable)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
            DocumentInteractionFragmentArgs {
            // The type is nullable because reading from the handle can return null even when the
            // key exists.
            val __title : Int?
            if (savedStateHandle.contains("title")) {
                __title = savedStateHandle["title"]
                // Unlike in fromBundle, a title key that is stored with a null value is rejected
                // here as well as a missing one.
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" of type reference does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __contentText : String?
            if (savedStateHandle.contains("contentText")) {
                __contentText = savedStateHandle["contentText"]
            } else {
                __contentText = null
            }
            val __contentFilePath : String?
            if (savedStateHandle.contains("contentFilePath")) {
                __contentFilePath = savedStateHandle["contentFilePath"]
            } else {
                __contentFilePath = null
            }
            val __shareAvailable : Boolean?
            if (savedStateHandle.contains("shareAvailable")) {
                __shareAvailable = savedStateHandle["shareAvailable"]
                // An absent key falls back to false, but a key that is present and holds null
                // throws.
                if (__shareAvailable == null) {
                    throw IllegalArgumentException("Argument \"shareAvailable\" of type boolean does not support null values")
                }
            } else {
                __shareAvailable = false
            }
            return DocumentInteractionFragmentArgs(__title, __contentText, __contentFilePath,
                    __shareAvailable)
        }
    }
}
