/*
 * Shows the tracking-permission onboarding step from an XML layout and hands each of its three
 * buttons to the view model: activate enables tracking, decline disables it, and the external link
 * shows the legal link. The click listeners are wired in onViewCreated, after the view exists for
 * the binding to bind to, and navigation is turned off for this screen.
 */
package com.telvivel.welvirix.app.ui2019.onboarding.measurements.fragments

import android.os.Bundle
import android.view.View
import com.telvivel.welvirix.android.release.R
import app.ui.binding.FragmentOnboardingPermissionsTrackingBinding
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Refreshable
import com.telvivel.welvirix.app.ui2019.onboarding.measurements.viewmodels.OnboardingPermissionsTrackingVM
import com.telvivel.welvirix.app.utils.view.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The click handlers take the clicked view but never read it, and this suppression silences the
 * resulting warnings.
 */
@Suppress("UNUSED_PARAMETER")
class OnboardingPermissionsTrackingFragment : BaseFragment(R.layout.fragment_onboarding_permissions_tracking), Refreshable {

    private val viewModel: OnboardingPermissionsTrackingVM by viewModel()

    private val binding by viewBinding(FragmentOnboardingPermissionsTrackingBinding::bind)

    private fun onFirstButtonClick(view: View?) {
        viewModel.enableTracking()
    }

    private fun onSecondButtonClick(view: View?) {
        viewModel.disableTracking()
    }

    private fun onThirdButtonClick(view: View?) {
        viewModel.showLegalLink()
    }

    /**
     * Returns false for this screen; BaseFragment decides what that setting turns off.
     */
    override fun isNavigationEnabled(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
         binding.apply {
            activateButton.setOnClickListener { view -> onFirstButtonClick(view) }
            declineButton.setOnClickListener { view -> onSecondButtonClick(view) }
            externalLink.setOnClickListener { view -> onThirdButtonClick(view) }
        }
    }

    override fun refresh() {
    }
}
