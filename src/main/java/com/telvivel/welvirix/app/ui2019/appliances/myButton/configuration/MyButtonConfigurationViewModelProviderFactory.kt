/*
 * Creates the My Button configuration view model through Koin. The factory keeps the per-screen
 * values given at construction, and Koin supplies the view model's other dependencies. On create,
 * it looks up the appliance module for the identifier and passes its model, together with the
 * stored values, as injection parameters.
 */
package com.telvivel.welvirix.app.ui2019.appliances.myButton.configuration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.appliances.myButton.ApplianceSlots
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

class MyButtonConfigurationViewModelProviderFactory(
        private val homeApplianceModelRepo: HomeApplianceModelRepo,
        private val haIdentifier: String,
        private val applianceSlots: ApplianceSlots,
        private val selectedSlot: String?,
        private val favoriteProgramsProvider: FavoriteProgramsProvider

) : ViewModelProvider.Factory, KoinComponent {

    // Resolves the view model through Koin, passing the appliance data as injection parameters
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Accepts only MyButtonConfigurationViewModel or a subclass of it. A request for any other
        // class fails before the repository is queried.
        if (!MyButtonConfigurationViewModel::class.java.isAssignableFrom(modelClass)) {
            throw RuntimeException("ViewModel not Found")
        }
        // When the repository returns no module for this identifier, the safe call below forwards
        // a null appliance model.
        val homeApplianceModule = homeApplianceModelRepo.getHomeApplianceModule(haIdentifier)
        // Koin hands these parameters to the definition by position, so their order here must
        // match the order in which the definition reads them.
        return get<MyButtonConfigurationViewModel> { parametersOf(
                haIdentifier,
                homeApplianceModule?.homeApplianceModel,
                applianceSlots,
                selectedSlot,
                favoriteProgramsProvider
        )
        } as T
    }
}
