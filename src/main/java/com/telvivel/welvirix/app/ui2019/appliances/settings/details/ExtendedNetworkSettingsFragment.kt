/*
 * Shows the extended network settings of one home appliance and hands user actions to its view
 * model. The view model is created lazily, from the injected factory if one is given, otherwise
 * from the injected services and the appliance identifier in the navigation arguments. When the
 * view is created, the confirm button is wired to the save command and the settings list gets its
 * view model. Each onResume subscribes the view model's streams for button state, progress display
 * and finishing. Stream work runs on the computation scheduler and results are applied on the main
 * thread.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import analytics.AnalyticsDataProvider
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.toggles.FeatureToggleChecker
import app.ui.binding.ExtendedNetworkSettingsBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.utilities.extensions.not as negate
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Lint is told to accept this fragment even though it takes constructor parameters.
 */
@SuppressLint("ValidFragment")
class ExtendedNetworkSettingsFragment(
        private val resourceHelper: ResourceHelper,
        private val eventBus: EventBus,
        private val isFeatureToggleEnabledUC: FeatureToggleChecker,
        private val homeApplianceDiscovery: HomeApplianceDiscovery,
        private val homeApplianceModelRepo: HomeApplianceModelRepo,
        private val viewModelProviderFactory: ExtendedNetworkSettingsViewModelFactory? = null
) : BaseFragment(R.layout.fragment_extended_network_settings), ViewModelOwner {

    private val binding by viewBinding(ExtendedNetworkSettingsBinding::bind)
    private val args by navArgs<ExtendedNetworkSettingsFragmentArgs>()

    /**
     * The navigation arguments are read only on first access, so the arguments must be present by
     * the time anything touches the view model.
     */
    private val networkSettingsViewModel: ExtendedNetworkSettingsViewModel by viewModels {
        viewModelProviderFactory ?: ExtendedNetworkSettingsViewModelFactory(
                resourceHelper,
                eventBus,
                isFeatureToggleEnabledUC,
                homeApplianceDiscovery,
                homeApplianceModelRepo,
                args.haIdentifier
        )
    }

    /**
     * This runs on every onResume, so each subscription is added to resumeSubscriptions again
     * after each resume.
     */
    private fun initBindings() {
        resumeSubscriptions.subscribeBindingOn(networkSettingsViewModel.saveCommand.canExecute(), { canExecute ->
            binding.fragmentExtendedNetworkSettingsConfirmButton.isEnabled = canExecute
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
        // The progress group and the settings group are never shown together: visible true shows
        // progress and hides the settings, false does the reverse.
        resumeSubscriptions.subscribeBindingOn(networkSettingsViewModel.observeProgressViewVisible(), { visible ->
            binding.fragmentExtendedNetworkSettingsProgressGroup.visibility = if (visible) View.VISIBLE else View.GONE
            binding.fragmentExtendedNetworkSettingsGroup.visibility = if (visible) View.GONE else View.VISIBLE
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
        resumeSubscriptions.subscribeBindingOn(networkSettingsViewModel.observeProgressViewLabel(), { label ->
            binding.fragmentExtendedNetworkSettingsProgressText.text = label
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
        resumeSubscriptions.subscribeBindingOn(networkSettingsViewModel.observeTriggerFinish(), {
            // If findNavController returns null, the finish signal is ignored and the screen stays
            // open.
            findNavController()?.popBackStack()
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
    }

    override fun createEmptyObservable(): Observable<Boolean> {
        // Repeated values are dropped before negation, so the empty state only changes when
        // settings switch between enabled and disabled.
        return networkSettingsViewModel.observeSettingsEnabled().distinctUntilChanged().negate()
    }

    override fun onResume() {
        super.onResume()
        initBindings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.fragmentExtendedNetworkSettingsConfirmButton.setOnClickListener {
            // The button's enabled state follows saveCommand.canExecute, but only once the resume
            // bindings are active.
            networkSettingsViewModel.saveCommand.execute()
        }
        binding.fragmentExtendedNetworkSettingsItemsList.setSettingsItemsViewViewModel(networkSettingsViewModel.settingListView)
    }

    override val viewModel: AnalyticsDataProvider? get() {
        // This is null while the appliance model is unset.
        return networkSettingsViewModel.homeApplianceModel?.analyticsDataProvider
    }

    override val title
        get() = when (val applianceModel = networkSettingsViewModel.homeApplianceModel) {
            null -> ""
            else -> "Appliances.${applianceModel.applianceInformation.type()}.Settings.ExtendedNetwork"
        }
}
