/*
 * Holds the four navigation arguments of the internal web view screen and converts them to and
 * from a Bundle or a SavedStateHandle. Both writers store every field under the same string keys
 * the readers look up, so a round trip gives back an equal instance. Each reader falls back to
 * false for a missing boolean key. Each reader throws IllegalArgumentException when url is absent
 * or null. fromSavedStateHandle also rejects a null stored under a boolean key.
 */
package com.telvivel.welvirix.app.ui2019.webcontent

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * url is the only required argument, and the boolean defaults here match the fallbacks used by
 * both readers.
 */
@StabilityInferred(parameters = 0)
data class InternalWebViewFragmentArgs(
    val url: String,
    val injectJsInterface: Boolean = false,
    val navigationFooterHidden: Boolean = false,
    val openUntrustedUrlsInternal: Boolean = false
) : NavArgs {
    /**
     * Keys must stay in step with fromBundle. For example, InternalWebViewFragmentArgs("x") gives
     * a bundle with url "x" and three false booleans.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("injectJsInterface", this.injectJsInterface)
        result.putBoolean("navigationFooterHidden", this.navigationFooterHidden)
        result.putString("url", this.url)
        result.putBoolean("openUntrustedUrlsInternal", this.openUntrustedUrlsInternal)
        return result
    }

    /**
     * Mirrors toBundle with the same keys, for callers that need the arguments as a
     * SavedStateHandle instead of a Bundle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("injectJsInterface", this.injectJsInterface)
        result.set("navigationFooterHidden", this.navigationFooterHidden)
        result.set("url", this.url)
        result.set("openUntrustedUrlsInternal", this.openUntrustedUrlsInternal)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InternalWebViewFragmentArgs {
            // Points the bundle at this class's class loader before any values are read from it.
            bundle.setClassLoader(InternalWebViewFragmentArgs::class.java.getClassLoader())
            val _injectJsInterface: Boolean
            // The explicit key check makes the default visible and keeps it equal to the
            // constructor default of false.
            if (bundle.containsKey("injectJsInterface")) {
                _injectJsInterface = bundle.getBoolean("injectJsInterface")
            } else {
                _injectJsInterface = false
            }
            val _navigationFooterHidden: Boolean
            if (bundle.containsKey("navigationFooterHidden")) {
                _navigationFooterHidden = bundle.getBoolean("navigationFooterHidden")
            } else {
                _navigationFooterHidden = false
            }
            val _url: String?
            if (bundle.containsKey("url")) {
                _url = bundle.getString("url")
                if (_url == null) {
                    throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val _openUntrustedUrlsInternal: Boolean
            if (bundle.containsKey("openUntrustedUrlsInternal")) {
                _openUntrustedUrlsInternal = bundle.getBoolean("openUntrustedUrlsInternal")
            } else {
                _openUntrustedUrlsInternal = false
            }
            // Arguments are positional, with url first as in the constructor declaration.
            return InternalWebViewFragmentArgs(
                _url,
                _injectJsInterface,
                _navigationFooterHidden,
                _openUntrustedUrlsInternal
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InternalWebViewFragmentArgs {
            val _injectJsInterface: Boolean
            if (savedStateHandle.contains("injectJsInterface")) {
                // A handle holding null under "injectJsInterface" throws instead of falling back
                // to false; only a missing key gets the default.
                _injectJsInterface = savedStateHandle.get<Boolean>("injectJsInterface") ?: throw IllegalArgumentException(
                    "Argument \"injectJsInterface\" of type boolean does not support null values"
                )
            } else {
                _injectJsInterface = false
            }
            val _navigationFooterHidden: Boolean
            if (savedStateHandle.contains("navigationFooterHidden")) {
                _navigationFooterHidden = savedStateHandle.get<Boolean>("navigationFooterHidden") ?: throw IllegalArgumentException(
                    "Argument \"navigationFooterHidden\" of type boolean does not support null values"
                )
            } else {
                _navigationFooterHidden = false
            }
            val _url: String?
            if (savedStateHandle.contains("url")) {
                // A present key holding null is rejected here, while a missing key is rejected in
                // the else branch.
                _url = savedStateHandle.get<String?>("url")
                if (_url == null) {
                    throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val _openUntrustedUrlsInternal: Boolean
            if (savedStateHandle.contains("openUntrustedUrlsInternal")) {
                _openUntrustedUrlsInternal = savedStateHandle.get<Boolean>("openUntrustedUrlsInternal") ?: throw IllegalArgumentException(
                    "Argument \"openUntrustedUrlsInternal\" of type boolean does not support null values"
                )
            } else {
                _openUntrustedUrlsInternal = false
            }
            // The values are passed in the same positional order as in fromBundle.
            return InternalWebViewFragmentArgs(
                _url,
                _injectJsInterface,
                _navigationFooterHidden,
                _openUntrustedUrlsInternal
            )
        }
    }
}
