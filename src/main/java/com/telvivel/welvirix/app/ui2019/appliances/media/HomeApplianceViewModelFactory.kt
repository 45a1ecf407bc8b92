/*
 * Builds HomeApplianceViewModel for ViewModelProvider. The appliance model is looked up in the
 * repo by the stored identifier each time create runs. The Application comes from the creation
 * extras rather than from this factory's constructor.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo

class HomeApplianceViewModelFactory(
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val haIdentifier: String
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if (HomeApplianceViewModel::class.java.isAssignableFrom(modelClass)) {
            // Whatever the repo returns is passed on as is, since the view model's parameter is
            // nullable.
            val haModel = homeApplianceModelRepo.getApplianceModel(haIdentifier)
            // checkNotNull throws IllegalStateException when the extras hold no Application, so
            // creation fails before any view model exists.
            val application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            return HomeApplianceViewModel(application, haModel) as T
        }
        // Any requested class that is not HomeApplianceViewModel or one of its subtypes ends here
        // with an exception.
        throw RuntimeException("ViewModel not Found")
    }
}
