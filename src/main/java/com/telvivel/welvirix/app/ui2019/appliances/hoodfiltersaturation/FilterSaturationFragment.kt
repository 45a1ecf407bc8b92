/*
 * Shows the hood filter saturation settings list and leaves the screen once the appliance reports
 * it is disconnected. Koin creates the view model from the appliance id in the navigation
 * arguments and the two constructor dependencies. On every resume the fragment rebinds the list
 * and restarts the connection watcher.
 */
package com.telvivel.welvirix.app.ui2019.appliances.hoodfiltersaturation

import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.devsettings.DeveloperSettings
import com.telvivel.welvirix.android.release.R
import app.ui.binding.HoodFilterSaturationBinding
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.utils.view.viewBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class FilterSaturationFragment(
    homeApplianceModelRepo: HomeApplianceModelRepo,
    userSettings: DeveloperSettings
) : BaseFragment(R.layout.fragment_appliance_hood_filter_saturation) {

    private val navArgs by navArgs<FilterSaturationFragmentArgs>()
    private val binding by viewBinding(HoodFilterSaturationBinding::bind)
    private var disconnectObserverJob: Job? = null
    /**
     * The parameters lambda runs only when the view model is first accessed, so navArgs is read
     * after the fragment has its arguments.
     */
    private val viewModel: FilterSaturationViewModel by viewModel {
        org.koin.core.parameter.parametersOf(
            navArgs.haIdentifier,
            homeApplianceModelRepo,
            userSettings
        )
    }

    override fun onResume() {
        super.onResume()
        bindSettingsItemsViewModel()
        popBackStackWhenApplianceGetsDisconnected()
    }

    private fun bindSettingsItemsViewModel() {
        binding.settingsItemsView.setSettingsItemsViewViewModel(viewModel.settingItemList)
    }

    private fun popBackStackWhenApplianceGetsDisconnected() {
        // Cancelling the previous job stops repeated resumes from stacking collectors that would
        // each pop the back stack.
        disconnectObserverJob?.cancel()
        disconnectObserverJob = lifecycleScope.launch {
            viewModel.observeApplianceConnected().collect {
                // Only a false emission pops the screen; true emissions are ignored and collection
                // continues.
                if (!it) {
                    findNavController().popBackStack()
                }
            }
        }
    }
}
