/*
 * Builds LearningDishwasherAdjustmentViewModel for one appliance identifier. create looks up the
 * appliance's module and builds a notification-list view model and a consumption-values view
 * model. The consumption values come through a ConsumptionValuesLoader over the account, dao and
 * rest client. These are passed with the other injected collaborators and the Application from
 * CreationExtras. Requests for any other class throw RuntimeException.
 */
package com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.adjustment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.DaoManager
import app.consumption.ConsumptionValuesLoader
import app.homeappliance.data.ApplianceTypedReader
import com.telvivel.welvirix.app.model.dao.Account
import app.modules.manager.HomeApplianceModuleManager
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import app.properties.BaseProperty
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.widgets.learningdishwasher.LearningDishwasherValuesVMImpl
import com.telvivel.welvirix.app.ui2019.widgets.notifications.NotificationRecyclerViewVMImpl
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.providers.LocalizationProvider
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import rx.Observable

class LearningDishwasherAdjustmentViewModelFactory(
    private val dao: DaoManager,
    private val account: BaseProperty<out Account?>,
    private val restClient: RestClient,
    private val moduleManager: HomeApplianceModuleManager,
    private val haIdentifier: String,
    private val eventBus: EventBus,
    private val resourceHelper: ResourceHelper,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val actionManager: NotificationActionRouter,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val localizationProvider: LocalizationProvider
) : ViewModelProvider.Factory, KoinComponent {

    /**
     * The cast to T rests on the isAssignableFrom check below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {

        // isAssignableFrom also matches a request for a supertype of the adjustment view model.
        if (LearningDishwasherAdjustmentViewModel::class.java.isAssignableFrom(modelClass)) {
            // If no module exists for the id, homeApplianceModel is null and the view model is
            // still built with a null model.
            val module = moduleManager.getModuleByHaId(haIdentifier)
            val homeApplianceModel = module?.homeApplianceModel

            // This TrackActionUC comes from Koin through get, while the adjustment view model gets
            // the trackAnalyticsActionUC passed to this factory's constructor.
            val notificationRecyclerViewVM = NotificationRecyclerViewVMImpl(
                resourceHelper,
                actionManager,
                get<TrackActionUC>()
            )

            val consumptionValuesManager = ConsumptionValuesLoader(account, dao, restClient)
            // Observable.just emits the identifier once, as it is now; with a null model it emits
            // null.
            val learningDishwasherValuesVM = LearningDishwasherValuesVMImpl(
                Observable.just(homeApplianceModel?.applianceInformation?.identifier),
                resourceHelper,
                consumptionValuesManager,
                true,
                true
            )

            // checkNotNull throws IllegalStateException when the extras do not carry the
            // Application under APPLICATION_KEY.
            return LearningDishwasherAdjustmentViewModel(
                checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]),
                homeApplianceModel,
                eventBus,
                resourceHelper,
                trackAnalyticsActionUC,
                notificationRecyclerViewVM,
                learningDishwasherValuesVM,
                getPropertyValueUC,
                localizationProvider
            ) as T
        } else throw RuntimeException("ViewModel not Found")
    }
}
