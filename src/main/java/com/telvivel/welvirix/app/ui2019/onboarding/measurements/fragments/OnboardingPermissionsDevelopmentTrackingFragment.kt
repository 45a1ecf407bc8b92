/*
 * Shows a full-screen onboarding page about development tracking whose only exit is an agree
 * button at the bottom. When the view is created, the toolbar menu and back control are hidden,
 * and an enabled back callback swallows system back presses, so the agree button's navigateUp is
 * the way forward. The composable content draws a scaffold that fills the screen with the app
 * background color, and the preview renders the same screen.
 */
package com.telvivel.welvirix.app.ui2019.onboarding.measurements.fragments

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.core.uicomponents.views.buttons.PrimaryButton
import com.telvivel.welvirix.shared.navigation.ComposeFragment
import com.telvivel.welvirix.shared.navigation.LocalNavController
import app.theme.Dimens

class OnboardingPermissionsDevelopmentTrackingFragment : ComposeFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // toolbarController may be null, in which case the toolbar is left as it is; otherwise its
        // menu and back arrow are hidden so the user cannot leave this step from the toolbar.
        toolbarController?.apply {
            isMenuVisible = false
            isBackEnabled = false
        }

        // Created enabled, so the dispatcher routes back presses here and the empty handler
        // consumes them instead of popping the fragment or finishing the activity.
        val onBackPressedCallback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // do nothing here, as back navigation is disabled
                }
            }

        // Because the callback is tied to viewLifecycleOwner, it is removed when the view is
        // destroyed, so back blocking lasts only while this screen's view exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )
    }

    @Composable
    override fun contentComposable() {

        // With enabled set to false this handler does not intercept anything; back presses reach
        // the activity-level callback registered in onViewCreated.
        BackHandler(enabled = false) {
            // empty
        }

        OnboardingPermissionsDevelopmentTrackingScreen()
    }

    /**
     * Renders the same screen as the fragment for the IDE preview.
     */
    @Preview
    @Composable
    private fun OnboardingPermissionsDevelopmentTrackingPreview() {
        OnboardingPermissionsDevelopmentTrackingScreen()
    }

    @Composable
    private fun OnboardingPermissionsDevelopmentTrackingScreen() {
        // The controller is nullable here: if none is provided, the agree button's click does
        // nothing.
        val navController = LocalNavController.current

        // The bottom bar holds the agree button, tagged activateButton for UI tests, which
        // navigates up on click; the top bar and the content are passed in as stored composable
        // lambdas.
        Scaffold(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            topBar = ComposableSingletonsOnboardingPermissionsDevelopmentTrackingFragmentKt.`lambda-1`,
            bottomBar = {
                PrimaryButton(
                    modifier =
                        Modifier.testTag("activateButton")
                            .padding(Dimens.getSpaceM()),
                    text = stringResource(R.string.onboarding_permissions_development_tracking_agree_button),
                    onClick = {
                        navController?.navigateUp()
                    }
                )
            },
            backgroundColor = AppTheme.colors.background,
            content = ComposableSingletonsOnboardingPermissionsDevelopmentTrackingFragmentKt.`lambda-2`
        )
    }
}
