/*
 * Shows the LAN setup screen used when no guidance is available, and moves the pairing flow on
 * from it. The view model is created lazily, either from the injected factory or from a default
 * factory built from the constructor dependencies. Once the view exists, the texts and the tinted
 * info icon are filled in, and then pairing is started. Steps given to goToStep either leave the
 * pairing nav graph or move on to synchronization with the discovery result held by the view
 * model. The title and the analytics map come from the same view model.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.telvivel.welvirix.android.release.R
import app.ui.binding.SetupGuidanceLanFallbackBinding
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.StepController
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.DrawableUtils
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.navigation.navigate
import analytics.AnalyticsDataProvider
import app.modules.manager.HomeApplianceModuleManager
import app.properties.BaseProperty

class SetupLANGuidanceFallbackFragment(
    private val resourceHelper: ResourceHelper,
    private val homeApplianceDiscovery: HomeApplianceDiscovery,
    private val account: BaseProperty<Account>,
    private val moduleManager: HomeApplianceModuleManager,
    viewModelProviderFactory: SetupLANGuidanceFallbackViewModelFactory? = null
) : BaseFragment(R.layout.fragment_setup_guidance_lan_fallback),
    StepController<PairingSteps>,
    PairingProgressProvider,
    ViewModelOwner {

    private val binding by viewBinding(SetupGuidanceLanFallbackBinding::bind)
    private val fallbackViewModel: SetupLANGuidanceFallbackViewModel by viewModels {
        // The default factory is built only when none was injected. The lambda runs on first
        // access of the view model, so resumeSubscriptions is read then, not at construction.
        viewModelProviderFactory ?: SetupLANGuidanceFallbackViewModelFactory(
            resumeSubscriptions,
            homeApplianceDiscovery,
            account,
            moduleManager
        )
    }

    override fun isBackButtonEnabled(): Boolean = false

    override val stepState: SetupLANGuidanceFallbackViewModel
        get() = fallbackViewModel

    override fun goToStep(nextStep: PairingSteps) {
        // If no nav controller is found, the step is dropped without navigating.
        findNavController()?.let { navController ->
            when (nextStep) {
                // Popping inclusively removes the whole pairing graph, this screen included.
                PairingSteps.EXIT_PAIRING -> navController
                    .popBackStack(R.id.pairingNavGraph, true)
                PairingSteps.PAIRING_SYNCHRONIZATION -> {
                    // The pairing handler's callback stores this value in the view model. While it
                    // is still null, the flow is left just as on exit instead of moving on.
                    val result = fallbackViewModel.discoveryResult
                    if (result != null) {
                        navController.navigate(
                            SetupLANGuidanceFallbackFragmentDirections.create(result, false, null)
                        )
                    } else {
                        navController.popBackStack(R.id.pairingNavGraph, true)
                    }
                }
                else -> null
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.descriptionTextView.text = resourceHelper
            .getSpannedById(R.string.setup_lan_no_guidance_explanation)

        binding.iconTextView.setIcon(
            DrawableUtils.applyTintSafely(resourceHelper.getDrawableById(R.drawable.information_small_icon),
                    resourceHelper.getThemeColor(R.attr.onBackgroundColor1)
                )
        )
        binding.iconTextView.text = resourceHelper
            .getSpannedById(R.string.setup_lan_no_guidance_hint)

        // Pairing starts only after the views are filled. This runs on every view creation, so
        // recreating the view calls setup on the handler again.
        fallbackViewModel.startPairing()
    }

    override val title: String
        get() = "Setup.LANNoDigitalLeaflet"

    override val viewModel: AnalyticsDataProvider get() = object : AnalyticsDataProvider {
        override fun toAnalyticsMap(): Map<String, Any> = fallbackViewModel.getTrackingData()
    }
}
