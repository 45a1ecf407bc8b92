/*
 * Builds ApplianceVideosVMImpl for one appliance identifier, combining constructor-supplied
 * dependencies with ones resolved from Koin. create looks up the appliance model by haIdentifier,
 * takes the Application from the creation extras and reads the current account value. It then
 * fetches TrackActionUC and ExecuteMediaUC from a Koin scope. Any other requested ViewModel class
 * is refused with a RuntimeException.
 */
package com.telvivel.welvirix.app.ui2019.appliances.media

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import app.properties.ReadableProperty
import com.telvivel.welvirix.app.hcpersist.media.usecases.ExecuteMediaUC
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.filemanagement.FileManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class ApplianceVideosVMFactory(
    private val resourceHelper: ResourceHelper,
    private val account: ReadableProperty<Account>,
    private val restClient: RestClient,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val eventBus: EventBus,
    private val fileManager: FileManager,
    private val haIdentifier: String
) : ViewModelProvider.Factory, KoinComponent {
    /**
     * The model lookup and the account read happen inside each create call, so they reflect their
     * state at creation time rather than when the factory was built.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return if (modelClass.isAssignableFrom(ApplianceVideosVMImpl::class.java)) {
            val applianceModel = homeApplianceModelRepo.getApplianceModel(haIdentifier)
            // checkNotNull throws IllegalStateException when the extras carry no Application.
            val application = checkNotNull(extras[APPLICATION_KEY]) as Application
            val resources = resourceHelper
            val client = restClient
            val bus = eventBus
            // Dependencies not passed in are resolved from Koin.
            val scope = (this as? KoinScopeComponent)?.scope ?: getKoin().getScope("_root_")
            val trackActionUC = scope.get<TrackActionUC>()
            val filesManager = fileManager
            val accountData = account.get()
            return ApplianceVideosVMImpl(
                application,
                applianceModel,
                resources,
                client,
                bus,
                trackActionUC,
                filesManager,
                accountData,
                scope.get<ExecuteMediaUC>()
            ) as T
        } else {
            throw RuntimeException("ViewModel not Found")
        }
    }
}
