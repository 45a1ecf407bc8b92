/*
 * Holds the robot map screen's one required argument, haId, and converts it to and from a Bundle
 * or a SavedStateHandle under the key "haId". Both readers throw IllegalArgumentException when the
 * key is absent or its value is null, so a built instance always has a non-null haId.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.views

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * @startCodeExclude
 *
 * Generated nav safe args class.
 *
 * @property[haId] of cleaning robot to retrieve its map.
 *
 * @endCodeExclude
 */
data class RobotMapFragmentArgs(
    val haId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("haId", this.haId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["haId"] = this.haId
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RobotMapFragmentArgs {
            // Sets the loader the Bundle uses when unparcelling its values, before any key is
            // read.
            bundle.classLoader = RobotMapFragmentArgs::class.java.classLoader
            val haId = if (bundle.containsKey("haId")) {
                bundle.getString("haId") ?: throw IllegalArgumentException("Argument \"haId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"haId\" is missing and does not have an android:defaultValue")
            }
            return RobotMapFragmentArgs(haId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RobotMapFragmentArgs {
            // A key that is present with a null value passes this check and is rejected below, so
            // a missing key and a null value give different messages.
            val haId : String? = if (savedStateHandle.contains("haId")) {
                savedStateHandle["haId"]
            } else {
                throw IllegalArgumentException("Required argument \"haId\" is missing and does not have an android:defaultValue")
            }
            if (haId == null) {
                throw IllegalArgumentException("Argument \"haId\" is marked as non-null but was passed a null value")
            }
            return RobotMapFragmentArgs(haId)
        }
    }
}
