/*
 * Builds a WebContentViewModel for the ViewModel machinery from settings fixed when the factory is
 * made, so every model it creates shares the same resources, event bus, account property, secure
 * store, auth handler, localization, flags and base URL. Only the Application is taken per call,
 * from the creation extras, and the URL download use case is looked up through Koin each time
 * create runs.
 */
package com.telvivel.welvirix.app.ui2019.webcontent

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.properties.BaseProperty
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.services.localization.Localization
import com.telvivel.welvirix.app.ui2019.oauth.AuthFlowHandler
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.UrlDownloadUC
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.java.KoinJavaComponent

@Injectable
open class WebContentViewModelFactory(
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val account: BaseProperty<Account>,
    private val secureKeyValueStore: SecureKeyValueStore,
    private val oAuthHandler: AuthFlowHandler,
    private val localization: Localization,
    private val injectJavaScriptInterface: Boolean,
    private val footerHidden: Boolean,
    private val openUntrustedUrlsExternal: Boolean,
    private val url: String,
) : ViewModelProvider.Factory, KoinComponent {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Any class other than WebContentViewModel fails here with a RuntimeException before
        // anything is built, which is what makes the unchecked cast to T at the end hold.
        if (modelClass != WebContentViewModel::class.java) {
            throw RuntimeException("This view model factory can't create the provided class.")
        }
        // If the extras carry no Application, checkNotNull throws IllegalStateException and no
        // model is created.
        val application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]) as Application
        return  WebContentViewModel(
            application,
            resourceHelper,
            eventBus,
            account,
            secureKeyValueStore,
            oAuthHandler,
            KoinJavaComponent.get(UrlDownloadUC::class.java),
            localization = localization,
            injectJavaScriptInterface = injectJavaScriptInterface,
            footerHidden = footerHidden,
            openUntrustedUrlsInternal = openUntrustedUrlsExternal,
            baseUrl = url
        ) as T
    }

}
