/*
 * Builds the control-panel view model for one appliance. create first checks the requested class,
 * then looks up the appliance model for haIdentifier in the repo. Only when a model is found does
 * it wrap that model in an ApplianceMcpVM. Both the model and the wrapper go into
 * ApplianceMcpControlViewModel. The TrackActionUC for the inner ApplianceMcpVM is fetched from
 * Koin through get, while the outer view model receives the instance passed to this factory.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ApplianceMcpViewModelFactory(
    private val activity: Activity,
    private val resourceHelper: ResourceHelper,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val haIdentifier: String,
    private val mcpItemIdentifier: String?,
    private val eventBus: EventBus,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val getOtherAssetsUC: GetOtherAssetsUC,
    private val actionManager: NotificationActionRouter,
    private val trackActionUC: TrackActionUC
) : ViewModelProvider.Factory, KoinComponent {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // isAssignableFrom is true only when modelClass is ApplianceMcpControlViewModel or a
        // subclass of it; any other requested class ends in the RuntimeException.
        if (!ApplianceMcpControlViewModel::class.java.isAssignableFrom(modelClass)) {
            throw RuntimeException("ViewModel not Found")
        }
        val applianceModel = homeApplianceModelRepo.getApplianceModel(haIdentifier)
        // If the repo has no model for haIdentifier, applianceMcpVM stays null, and the control
        // view model receives null for both it and applianceModel.
        val applianceMcpVM = applianceModel?.let {
            ApplianceMcpVM(
                activity, resourceHelper, it, eventBus,
                get<TrackActionUC>(), isFeatureToggleEnabledUC, getOtherAssetsUC, actionManager
            )
        }

        // This unchecked cast to T is reached only after the class check above has passed.
        return ApplianceMcpControlViewModel(
            activity, applianceMcpVM, mcpItemIdentifier, applianceModel,
            resourceHelper, trackActionUC
        ) as T
    }

}
