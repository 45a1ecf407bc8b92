/*
 * Supplies two composable pieces of the development tracking permission screen: a title and a
 * scrollable description. Each takes its text from string resources and its color and style from
 * AppTheme. Each tags its Text so UI tests can find it by "contentTitle" or "contentText". The
 * description takes PaddingValues from its host, so the host decides the extra insets.
 */
package com.telvivel.welvirix.app.ui2019.onboarding.measurements.fragments

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme

import app.theme.Dimens

/**
 * Because these lambdas are vals of an object, each is built once when the object is first used,
 * and every caller gets the same instance.
 */
internal object ComposableSingletonsOnboardingPermissionsDevelopmentTrackingFragmentKt {
    // Title of the development tracking permission screen
    val `lambda-1`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.onboarding_permissions_development_tracking_title),
            modifier = Modifier
                .testTag("contentTitle")
                .padding(Dimens.getSpaceM()),
            color = AppTheme.colors.text,
            style = AppTheme.typography.title
        )
    }

    // Scrollable description, padded by the given content padding
    val `lambda-2`: @Composable (PaddingValues) -> Unit = { paddingValues ->
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(Dimens.getSpaceM())
        ) {
            // Padding stacks here: the column adds Dimens.getSpaceM() around its content, and this
            // Text adds the host's paddingValues inside that.
            Text(
                text = stringResource(R.string.onboarding_permissions_development_tracking_description),
                modifier = Modifier
                    .testTag("contentText")
                    .padding(paddingValues),
                color = AppTheme.colors.text,
                style = AppTheme.typography.body
            )
        }
    }
}
