/*
 * Builds CleaningRobotMapVM for the ViewModel framework, looking up the appliance model in the
 * repo by the identifier fixed at construction and taking the Application from the creation
 * extras. A request for any class that CleaningRobotMapVM cannot be assigned to throws a
 * RuntimeException.
 */
package com.telvivel.welvirix.app.ui2019.appliances.cleaningrobotmap

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.utils.ResourceHelper

class CleaningRobotMapViewModelFactory(
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val resourceHelper: ResourceHelper,
    private val haIdentifier: String
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if (CleaningRobotMapVM::class.java.isAssignableFrom(modelClass)) {
            val haModel = homeApplianceModelRepo.getApplianceModel(haIdentifier)
            // checkNotNull throws IllegalStateException when the extras carry no Application, so
            // this factory only works where the provider fills APPLICATION_KEY.
            val application = checkNotNull(extras[APPLICATION_KEY])

            return CleaningRobotMapVM(application, haModel, resourceHelper) as T
        }

        throw RuntimeException("ViewModel not Found")
    }

}
