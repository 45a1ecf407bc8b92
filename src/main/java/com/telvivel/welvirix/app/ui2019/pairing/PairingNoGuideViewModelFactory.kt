/*
 * Creates the PairingNoGuideViewModel for a ViewModelProvider. It combines values fixed when the
 * factory is built (account, resource helper, event bus, vib, pseudoVib) with the Application read
 * from the creation extras and a TrackActionUC looked up through Koin.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class PairingNoGuideViewModelFactory(
    private val account: Account?,
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val vib: String?,
    private val pseudoVib: String?
) : ViewModelProvider.Factory, KoinComponent {

    @Suppress("UNCHECKED_CAST")
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Any class that is neither PairingNoGuideViewModel nor a subclass of it fails here with a
        // RuntimeException before any dependency is resolved.
        if (!PairingNoGuideViewModel::class.java.isAssignableFrom(modelClass)) {
            throw RuntimeException("ViewModel not Found")
        }

        // checkNotNull throws an IllegalStateException when the extras carry no Application under
        // APPLICATION_KEY.
        val application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]) as Application

        // Uses the component's own scope when it is a KoinScopeComponent and Koin's root scope
        // otherwise. This class declares only KoinComponent, so TrackActionUC comes from the root
        // scope.
        val scope = (this as? KoinScopeComponent)?.scope ?: this.getKoin().scopeRegistry.rootScope
        return PairingNoGuideViewModel(
            application,
            scope.get<TrackActionUC>(),
            account,
            resourceHelper,
            eventBus,
            vib,
            pseudoVib
        ) as T
    }
}
