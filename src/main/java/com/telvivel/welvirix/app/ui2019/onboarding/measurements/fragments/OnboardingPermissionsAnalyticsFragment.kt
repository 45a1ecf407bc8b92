/*
 * Shows the analytics permission onboarding step from its layout and forwards each button tap to a
 * Koin-provided view model, which handles enabling, declining and opening the legal link. The
 * fragment keeps no state of its own: it reports navigation as disabled and its refresh does
 * nothing.
 */
package com.telvivel.welvirix.app.ui2019.onboarding.measurements.fragments

import android.os.Bundle
import android.view.View
import com.telvivel.welvirix.android.release.R
import app.ui.binding.OnboardingPermissionsAnalyticsBinding
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Refreshable
import com.telvivel.welvirix.app.ui2019.onboarding.measurements.viewmodels.OnboardingPermissionsAnalyticsVM
import com.telvivel.welvirix.app.utils.view.viewBinding

import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingPermissionsAnalyticsFragment : BaseFragment(R.layout.fragment_onboarding_permissions_analytics),
    Refreshable {

    /**
     * Resolved lazily through Koin on first access, which here happens inside a click listener.
     */
    private val viewModel: OnboardingPermissionsAnalyticsVM by viewModel()
    /**
     * Binds to the fragment's view, so it may only be read once that view exists, as it does in
     * onViewCreated.
     */
    private val binding by viewBinding(OnboardingPermissionsAnalyticsBinding::bind)

    override fun isNavigationEnabled(): Boolean {
        return false
    }

    override fun refresh() {
        // Nothing to refresh on this screen
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each listener only forwards the tap, so repeated taps call the view model again every
        // time.
        binding.activateButton.setOnClickListener { viewModel.enableAnalytics() }
        binding.declineButton.setOnClickListener { viewModel.disableAnalytics() }
        binding.externalLink.setOnClickListener { viewModel.showLegalLink() }
    }

}
