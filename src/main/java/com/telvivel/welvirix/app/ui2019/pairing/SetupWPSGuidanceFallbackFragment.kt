/*
 * Shows the WPS fallback guidance screen and turns pairing steps from its view model into
 * navigation. onViewCreated fills the description, the warning and two hints from resources, then
 * starts the view model's timeout. onResume sets up the pairing handler and ties the hints group's
 * visibility to the timeout flag. onPause cancels the timeout, which also resets that flag to
 * false. Step changes reach goToStep, which maps each handled step to an action on the current nav
 * controller.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import analytics.AnalyticsDataProvider
import app.modules.manager.HomeApplianceModuleManager
import app.properties.BaseProperty
import app.ui.binding.FragmentSetupGuidanceWpsFallbackBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.pairing.utils.isOutsidePairingFlow
import com.telvivel.welvirix.app.utils.DrawableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigateWithOptions

class SetupWPSGuidanceFallbackFragment(
    private val resourceHelper: ResourceHelper,
    private val homeApplianceDiscovery: HomeApplianceDiscovery,
    private val account: BaseProperty<Account>,
    private val moduleManager: HomeApplianceModuleManager,
    viewModelProviderFactory: PairingViewModelFactory? = null
) : BaseFragment(R.layout.fragment_setup_guidance_wps_fallback), StepController<PairingSteps>,
    PairingProgressProvider, ViewModelOwner {

    /**
     * A fixed key string, returned as is rather than looked up through resourceHelper.
     */
    override val title: String
        get() = "Setup.WPSNoDigitalLeaflet"

    private val binding by viewBinding(FragmentSetupGuidanceWpsFallbackBinding::bind)

    /**
     * An injected factory takes precedence. Without one, a default factory is built on first
     * access of stepState.
     */
    override val stepState: SetupWPSGuidanceFallbackViewModel by viewModels {
        viewModelProviderFactory ?: PairingViewModelFactory(
            resumeSubscriptions,
            homeApplianceDiscovery,
            account,
            moduleManager
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.descriptionTextView.text =
            resourceHelper.getSpannedById(R.string.setup_wps_no_guidance_explanation)
        binding.warning.setIcon(resourceHelper.getDrawableById(R.drawable.warning_icon))
        binding.warning.text =
            resourceHelper.getSpannedById(R.string.setup_wps_no_guidance_warning)
        // Both hint icons use the same information drawable tinted with the theme's
        // onBackgroundColor1, and each hint fetches and tints its own copy.
        binding.hintRestart.setIcon(
            DrawableUtils.applyTintSafely(
                resourceHelper.getDrawableById(R.drawable.information_small_icon),
                resourceHelper.getThemeColor(R.attr.onBackgroundColor1)
            )
        )
        binding.hintRestart.text =
            resourceHelper.getSpannedById(R.string.setup_wps_no_guidance_hint1)
        binding.hintPairing.setIcon(
            DrawableUtils.applyTintSafely(
                resourceHelper.getDrawableById(R.drawable.information_small_icon),
                resourceHelper.getThemeColor(R.attr.onBackgroundColor1)
            )
        )

        binding.hintPairing.text =
            resourceHelper.getSpannedById(R.string.setup_wps_no_guidance_hint2)
        // The timeout is started only here, once for each view creation, and onResume does not
        // start it again.
        stepState.scheduleTimeout()
    }

    override fun onResume() {
        super.onResume()
        stepState.setupPairingHandler()

        // The hints group is visible only while the timeout flag is true and gone otherwise.
        resumeSubscriptions.subscribeBinding(stepState.observeWpsTimedOut()) { wpsTimeOut ->
            binding.hintsGroup.visibility = if (wpsTimeOut) View.VISIBLE else View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
        stepState.cancelTimeout()
    }

    override fun goToStep(nextStep: PairingSteps) {
        // If no nav controller is found, the requested step is dropped.
        findNavController()?.let { nav ->
            when (nextStep) {
                PairingSteps.APPLIANCES_LIST -> nav.isOutsidePairingFlow()
                // With a discovery result, this navigates to synchronization with that result,
                // false and null. Without one, it pops the whole pairing graph, the same as
                // EXIT_PAIRING.
                PairingSteps.PAIRING_SYNCHRONIZATION -> {
                    stepState.discoveryResult?.let {
                        nav.navigateWithOptions(
                            PairingDirections.actionToPairingSynchronizationNew(it, false, null)
                        )
                    } ?: nav.popBackStack(R.id.pairingNavGraph, true)
                }
                PairingSteps.EXIT_PAIRING -> {
                    nav.popBackStack(R.id.pairingNavGraph, true)
                }
                else -> {}
            }
        }
    }
    override fun isBackButtonEnabled(): Boolean = false
    /**
     * Each read of this property creates a new wrapper object that forwards to stepState.
     */
    override val viewModel: AnalyticsDataProvider
        get() = object : AnalyticsDataProvider {
            override fun toAnalyticsMap(): Map<String, Any> {
                // The view model's map type allows null keys and values, so it is cast here. Its
                // single entry has a non-null key and value.
                return stepState.toAnalyticsMap() as Map<String, Any>
            }
        }
}
