/*
 * Builds ApplianceMediaViewModel instances for one appliance, looking the model up in the
 * repository by the stored identifier on every create call and taking the Application from the
 * creation extras.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo

class ApplianceViewModelFactory(
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val haIdentifier: String
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself; any unrelated class
        // falls through to the RuntimeException.
        if (ApplianceMediaViewModel::class.java.isAssignableFrom(modelClass)){
            val applianceModel = homeApplianceModelRepo.getApplianceModel(haIdentifier)
            return ApplianceMediaViewModel(
                checkNotNull(extras[APPLICATION_KEY]),
                applianceModel
            ) as T
        } else {
            throw RuntimeException("ViewModel not Found")
        }
    }
}
