/*
 * Builds the DalnoMexDrareriaVMImpl for one appliance id. `create` first checks the requested
 * class. It then takes the Application from the CreationExtras and looks up the appliance model in
 * the repository. It resolves the remaining collaborators from Koin and passes them, with a fixed
 * string, to the view model's constructor. A request for any other class ends in a
 * RuntimeException.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.homeappliance.data.ApplianceStateReader
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserListSource
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling.usecases.GetDalnoMexDrareriaStateUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling.usecases.ResetDalnoMexDrareriaStateUC
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Only haId and the model repository come from the caller. Every other dependency is fetched with
 * Koin's get() inside create, so it is resolved when a view model is requested, not when the
 * factory is built.
 */
class DalnoMexDrareriaViewModelFactory constructor(
    private val haId: String,
    private val homeApplianceModelRepo: HomeApplianceModelRepo
) : ViewModelProvider.Factory, KoinComponent {

    /**
     * The cast holds only because the check below confirms the requested class can hold a
     * DalnoMexDrareriaVMImpl.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // isAssignableFrom passes for DalnoMexDrareriaVMImpl itself and for any of its supertypes,
        // such as ViewModel.
        if (DalnoMexDrareriaVMImpl::class.java.isAssignableFrom(modelClass)) {
            // checkNotNull throws IllegalStateException if the extras carry no Application under
            // this key.
            val application: Application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            // The appliance model is looked up again on every create call, using the haId given to
            // the factory.
            val applianceModel = homeApplianceModelRepo.getApplianceModel(haId)

            val eventBusProvider: EventBusProvider = get()
            val trackActionUC: TrackActionUC = get()
            // The ApplianceStateReader is what the view model receives as its isPropertyWritableUC
            // argument.
            val applianceStateReader: ApplianceStateReader = get()
            val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC = get()
            val getDalnoMexDrareriaStateUC: GetDalnoMexDrareriaStateUC = get()
            val resetDalnoMexDrareriaStateUC: ResetDalnoMexDrareriaStateUC = get()
            val teaserListSource: TeaserListSource = get()

            // The trailing string literal is the same for every instance this factory creates.
            return DalnoMexDrareriaVMImpl(
                application = application,
                haId = haId,
                homeApplianceModel = applianceModel,
                eventBusProvider = eventBusProvider,
                trackAnalyticsActionUC = trackActionUC,
                isPropertyWritableUC = applianceStateReader,
                getApplianceTrackingContextDataUC = getApplianceTrackingContextDataUC,
                getDalnoMexDrareriaStateUC = getDalnoMexDrareriaStateUC,
                resetDalnoMexDrareriaStateUC = resetDalnoMexDrareriaStateUC,
                teaserProvider = teaserListSource,
                "appliance.dalnomex.drareria"
            ) as T
        }
        // Reached for any class that DalnoMexDrareriaVMImpl cannot be assigned to, so a wrong
        // request fails at creation time.
        throw RuntimeException("ViewModel not Found")
    }
}
