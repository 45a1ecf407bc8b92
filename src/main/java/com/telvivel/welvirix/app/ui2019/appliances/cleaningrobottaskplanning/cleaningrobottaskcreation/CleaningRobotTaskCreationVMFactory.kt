/*
 * Builds the view model for the cleaning robot task creation screen. On each create call, it looks
 * up the appliance model for haIdentifier in the repo and, if one is found, wraps it in an
 * ApplianceMcpVM. It then hands the activity, the model and that wrapper to a new
 * TaskCreationViewModel. Every collaborator comes through the constructor except TrackActionUC,
 * which is fetched through Koin.
 */
package com.telvivel.welvirix.app.ui2019.appliances.cleaningrobottaskplanning.cleaningrobottaskcreation

import android.app.Activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.ApplianceMcpVM
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC

import app.toggles.FeatureToggleChecker

import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Holds the dependencies that ApplianceMcpVM needs so that each create call can build a fresh one
 * alongside the view model.
 */
@RuntimeAnnotation
open class CleaningRobotTaskCreationVMFactory(
    private val activity: Activity,
    private val resourceHelper: ResourceHelper,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val haIdentifier: String,
    private val eventBus: EventBus,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val actionManager: NotificationActionRouter,
    private val getOtherAssetsUC: GetOtherAssetsUC
) : ViewModelProvider.Factory, KoinComponent {
    /**
     * Only the overload that takes CreationExtras is overridden, and its extras are never read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Only TaskCreationViewModel or one of its supertypes is served; any other
        // requested class throws.
        if (!TaskCreationViewModel::class.java.isAssignableFrom(modelClass)) throw RuntimeException("ViewModel not Found")
        // When the repo returns null, a view model is still built, with both model and mcp set to
        // null.
        val applianceModel = homeApplianceModelRepo.getApplianceModel(haIdentifier)
        // mcp exists only when a model does, so TaskCreationViewModel gets either both of them or
        // two nulls.
        val mcp = if (applianceModel != null) ApplianceMcpVM(
            activity,
            resourceHelper,
            applianceModel,
            eventBus,
            // resolved from the component's scope, or from Koin's root scope
            get<TrackActionUC>(),
            isFeatureToggleEnabledUC,
            getOtherAssetsUC,
            actionManager
        ) else null
        // The check above restricts T to a supertype of TaskCreationViewModel, so
        // this unchecked cast holds.
        return TaskCreationViewModel(activity, applianceModel, mcp) as T
    }
}
