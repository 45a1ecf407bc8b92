/*
 * Builds TaskPlanningVM instances for a ViewModelProvider. Each create call looks up the appliance
 * model for the identifier given at construction, then passes it, together with the activity,
 * resource helper, event bus and a new DrawableHelper, into the view model.
 */
package com.telvivel.welvirix.app.ui2019.appliances.cleaningrobottaskplanning

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.providers.DrawableHelper
import org.greenrobot.eventbus.EventBus

@Injectable
class TaskPlanningViewModelFactory(
        private val activity: Activity,
        private val eventBus: EventBus,
        private val resourceHelper: ResourceHelper,
        private val homeApplianceModelRepo: HomeApplianceModelRepo,
        private val haIdentifier: String
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        if (TaskPlanningVM::class.java.isAssignableFrom(modelClass)) {
            // The repo is queried when create runs, not when the factory is built.
            val appliance = homeApplianceModelRepo.getApplianceModel(haIdentifier)
            return TaskPlanningVM(activity, appliance, resourceHelper, eventBus, DrawableHelper()) as T
        } else {
            // A requested class that is not assignable to TaskPlanningVM ends here with a
            // RuntimeException.
            throw RuntimeException("ViewModel not Found")
        }

    }
}
