/*
 * Keeps two fixed placeholder lambdas, one per enabled state, built once at object initialization
 * and exposed only through getters.
 */
package com.telvivel.welvirix.core.uicomponents.views.texts

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Singleton composable lambdas that render the TextArea placeholder texts.
 */
object ComposableSingletons {
    object TextAreaKt {
        private val enabledPlaceholder: @Composable () -> Unit = {
            Text("Placeholder (optional) (enabled/unffiled)")
        }

        private val disabledPlaceholder: @Composable () -> Unit = {
            Text("Placeholder (optional) (disabled / unfilled")
        }

        /**
         * Each call returns the same stored lambda instance, because it is held in a private val.
         */
        fun getEnabledPlaceholder() = enabledPlaceholder

        fun getDisabledPlaceholder() = disabledPlaceholder
    }
}
