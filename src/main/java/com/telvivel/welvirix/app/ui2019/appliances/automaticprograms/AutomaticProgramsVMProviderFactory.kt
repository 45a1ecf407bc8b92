/*
 * Builds AutomaticProgramViewModel for a ViewModelProvider. It looks up the appliance model for
 * haIdentifier in the repo, then gets an image provider and a TrackActionUC through Koin. These go
 * into the view model together with the helpers passed to the constructor. When the lookup returns
 * null, the model, its analytics data provider and the image provider are all passed as null. Any
 * other requested class throws RuntimeException.
 */
package com.telvivel.welvirix.app.ui2019.appliances.automaticprograms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import app.properties.ReadableProperty
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.ApplianceImageProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf
class AutomaticProgramsVMProviderFactory(
    private val resourceHelper: ResourceHelper,
    private val modelRepo: HomeApplianceModelRepo,
    private val haIdentifier: String,
    private val account: ReadableProperty<Account>,
    private val actionManager: NotificationActionRouter,
) :
    ViewModelProvider.Factory, KoinComponent {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // isAssignableFrom also accepts a modelClass that is a supertype, so a request for
        // ViewModel itself gets an AutomaticProgramViewModel.
        return if (AutomaticProgramViewModel::class.java.isAssignableFrom(modelClass)) {
            // The repo is queried on every create call, so each new view model gets the model the
            // repo returns at that moment.
            val appModel = modelRepo.getApplianceModel(haIdentifier)

            // The image provider is resolved with the model's image key and the account as parameters
            val imageProvider: ApplianceImageProvider? = appModel?.let { model ->
                get<ApplianceImageProvider> {
                    parametersOf(
                        model.applianceInformation.identifier,
                        account,
                    )
                }
            }
            // The unchecked cast holds because modelClass was checked above to be assignable from
            // AutomaticProgramViewModel.
            @Suppress("UNCHECKED_CAST")
            AutomaticProgramViewModel(
                checkNotNull(extras[APPLICATION_KEY]),
                resourceHelper,
                get<TrackActionUC>(),
                appModel?.analyticsDataProvider,
                appModel,
                imageProvider,
                account,
                actionManager,
            ) as T
        } else {
            throw RuntimeException("ViewModel not Found")
        }
    }
}
