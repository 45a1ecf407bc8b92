/*
 * Holds two composable lambdas as shared values: a title text read from a string resource and a
 * back-arrow icon. Callers can pass these same instances wherever the screen needs them.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites.shortcuts

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telvivel.welvirix.android.release.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack

internal object ComposableSingletonsSelectCalmeLioScreen {

    val titleLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(
                R.string.select_favorite_shortcut_title,
            ),
        )
    }
    val iconLambda: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            null,
        )
    }
}
