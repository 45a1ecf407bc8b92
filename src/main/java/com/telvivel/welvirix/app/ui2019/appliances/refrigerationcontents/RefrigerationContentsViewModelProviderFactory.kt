/*
 * Builds a RefrigerationContentsViewModel for the one appliance named by haIdentifier. Most
 * dependencies come from the constructor. The notifications provider and one more constructor
 * argument are resolved from Koin. On each create call, the appliance model is looked up in the
 * repo, the Application is taken from the CreationExtras, and everything is passed to the view
 * model constructor. Requesting any other ViewModel class throws a RuntimeException.
 */
package com.telvivel.welvirix.app.ui2019.appliances.refrigerationcontents

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.lifecycle.viewmodel.CreationExtras
import app.devsettings.DeveloperSettings
import app.properties.ReadableProperty
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.notifications.NotificationsVMFactoryProvider
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.services.filemanagement.FileManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.utils.ResourceHelper
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RefrigerationContentsViewModelProviderFactory(
    private val resourceHelper: ResourceHelper,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val actionManager: NotificationActionRouter,
    private val account: ReadableProperty<Account>,
    private val restClient: RestClient,
    private val eventBus: EventBus,
    private val fileManager: FileManager,
    private val daoImpl: DaoManager,
    private val userSettings: DeveloperSettings,
    private val haIdentifier: String
) : ViewModelProvider.Factory, KoinComponent {

    /**
     * Resolved lazily from Koin, so the lookup happens on first access, which is the first
     * successful create call.
     */
    private val notifications by inject<NotificationsVMFactoryProvider>()

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras) =
        if (RefrigerationContentsViewModel::class.java.isAssignableFrom(modelClass)) {
            // The lookup runs on each create call and may return null. A null model is passed to
            // the view model as is.
            val homeApplianceModel: ApplianceModel? =
                homeApplianceModelRepo.getApplianceModel(haIdentifier)
            RefrigerationContentsViewModel(
                homeApplianceModel,
                account,
                restClient,
                eventBus,
                fileManager,
                daoImpl, resourceHelper,
                checkNotNull(extras[AndroidViewModelFactory.APPLICATION_KEY]),
                actionManager,
                getKoin().get(),
                userSettings,
                notificationsVMFactoryProvider = notifications
            ) as T
        } else {
            throw RuntimeException("ViewModel not Found")
        }
}
