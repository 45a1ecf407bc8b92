/*
 * Supplies SetupDemoQuareTixViewModel to ViewModelProvider, combining the five dependencies given
 * at construction with the Application taken from the creation extras and two more resolved
 * through Koin at the moment create runs.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.ResourceHelper
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.properties.BaseProperty
import app.tracking5.AdjustTrackingManager

/**
 * Creates SetupDemoQuareTixViewModel from the dependencies held here. Koin's get()
 * supplies the two constructor arguments this factory does not hold.
 */
class SetupDemoQuareTixViewModelFactory(
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val account: BaseProperty<Account>,
    private val restClient: RestClient,
    private val attributionTrackManager: AdjustTrackingManager
) : ViewModelProvider.Factory, KoinComponent {

    /**
     * The cast to T is unchecked because the object built is always SetupDemoQuareTixViewModel
     * while T comes from the caller; the isAssignableFrom guard is what links the two.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // True only when the requested class is SetupDemoQuareTixViewModel or a subclass of it;
        // every other class falls through to the RuntimeException.
        if (SetupDemoQuareTixViewModel::class.java.isAssignableFrom(modelClass)) {
            // checkNotNull throws IllegalStateException when the extras carry no Application under
            // APPLICATION_KEY, before any Koin lookup is made; the two get() calls take their
            // types from constructor positions six and eight, so reordering those parameters
            // changes what Koin is asked for.
            val application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            // The tracking use case and the notification dependency are resolved through Koin
            return SetupDemoQuareTixViewModel(
                application,
                resourceHelper,
                eventBus,
                account,
                restClient,
                get(),
                attributionTrackManager,
                get()
            ) as T
        }
        throw RuntimeException("ViewModel not Found")
    }
}
