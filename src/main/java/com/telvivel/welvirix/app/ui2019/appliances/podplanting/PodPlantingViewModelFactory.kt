/*
 * Builds a PodPlantingViewModel from injected dependencies and creates a new PlantListRepository
 * on each call. The appliance model is looked up by haIdentifier when the ViewModel is created,
 * and the Application is taken from CreationExtras. A request for any other ViewModel class throws
 * RuntimeException.
 */
package com.telvivel.welvirix.app.ui2019.appliances.podplanting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.model.dao.DalnoMexPlantDao
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.ResourceHelper
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus

class PodPlantingViewModelFactory(
    private val eventBus: EventBus,
    private val resourceHelper: ResourceHelper,
    private val moduleManager: HomeApplianceModuleManager,
    private val restClient: RestClient,
    private val plantedPodsRepository: PlantPodsRepository,
    private val dalnoMexPlantDao: DalnoMexPlantDao,
    private val haIdentifier: String,
    private val selectedPodId: Int,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if (PodPlantingViewModel::class.java.isAssignableFrom(modelClass)) {
            val module = moduleManager.getModuleByHaId(haIdentifier)
            // getModuleByHaId can return null, in which case a null homeApplianceModel is passed
            // on.
            val applianceModel = module?.homeApplianceModel
            // The mapper argument is omitted, so the default PlantCategoryMapperImpl is used.
            val plantListRepository =
                PlantListRepository(
                    restClient = restClient,
                    dalnoMexPlantDao = dalnoMexPlantDao,
                )
            // checkNotNull throws IllegalStateException if the extras lack APPLICATION_KEY. The
            // cast to T holds because isAssignableFrom was checked above.
            return PodPlantingViewModel(
                application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]),
                eventBus = eventBus,
                resourceHelper = resourceHelper,
                homeApplianceModel = applianceModel,
                plantedPodsRepository = plantedPodsRepository,
                plantListRepository = plantListRepository,
                initialSelectedPodId = selectedPodId,
            ) as T
        } else throw RuntimeException("ViewModel not Found")
    }
}
