/*
 * Creates MyButtonOverviewViewModel for a ViewModelProvider. It combines its constructor
 * dependencies with the Application taken from the creation extras and the appliance model looked
 * up by haIdentifier. It also adds an image-URL use case that it resolves from Koin at creation
 * time. Any class not accepted by the assignability check ends in a RuntimeException.
 */
package com.telvivel.welvirix.app.ui2019.appliances.myButton.overview

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteProgramsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.appliances.myButton.overview.usecases.GetMyButtonOverviewImageUrlUC
import com.telvivel.welvirix.app.utils.ResourceHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@StabilityInferred(parameters = 0)
class MyButtonOverviewViewModelFactory(
  private val favoriteProgramsProvider: FavoriteProgramsProvider,
  private val homeApplianceModelRepo: HomeApplianceModelRepo,
  private val resourceHelper: ResourceHelper,
  private val restClient: RestClient,
  private val haIdentifier: String,
) : ViewModelProvider.Factory, KoinComponent {

  override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
    if (MyButtonOverviewViewModel::class.java.isAssignableFrom(modelClass)) {
      // An unknown identifier gives a null controller, so the view model receives a null appliance
      // model rather than failing here.
      val haController: HomeApplianceController<*>? = homeApplianceModelRepo.getHomeApplianceModule(haIdentifier)
      // If the extras carry no Application, checkNotNull throws an IllegalStateException before
      // anything is built.
      return MyButtonOverviewViewModel(
        checkNotNull(extras[APPLICATION_KEY]),
        favoriteProgramsProvider,
        haController?.getHomeApplianceModel(),
        haIdentifier,
        restClient,
        resourceHelper,
        get<GetMyButtonOverviewImageUrlUC>(),
      ) as T
    }
    throw RuntimeException("ViewModel not Found")
  }
}
