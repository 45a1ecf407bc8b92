/*
 * Creates RecipeWebAppVM instances on request from a ViewModelProvider. It combines the
 * dependencies given to the factory's constructor with the Application read from the creation
 * extras and a UrlDownloadUC fetched from Koin at creation time. Only that one view model class is
 * supported; any other requested class ends in a RuntimeException.
 */
package com.telvivel.welvirix.app.ui2019.recipes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.properties.BaseProperty
import app.discover.nav.RecipeUrlBuilder
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.services.localization.Localization
import com.telvivel.welvirix.app.ui2019.oauth.AuthFlowHandler
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.analytics.usecase.UrlDownloadUC
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.java.KoinJavaComponent

/**
 * The class is open, and it holds the shared dependencies that are handed to every view model it
 * creates.
 */
@RuntimeAnnotation
open class RecipeWebAppViewModelFactory(
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val account: BaseProperty<Account>,
    private val secureKeyValueStore: SecureKeyValueStore,
    private val oAuthHandler: AuthFlowHandler,
    private val localization: Localization,
    private val discoverCookingUrlCreator: RecipeUrlBuilder
) : ViewModelProvider.Factory, KoinComponent {
    /**
     * If the extras lack APPLICATION_KEY, checkNotNull throws IllegalStateException before any
     * view model is built.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // The comparison is exact class equality, so a subclass of RecipeWebAppVM is rejected as
        // well.
        if (modelClass == RecipeWebAppVM::class.java) {
            // Get the Application object from extras
            val application = checkNotNull(extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY])
            // UrlDownloadUC is resolved from Koin on every create call rather than taken through
            // the constructor.
            val urlDownloadUC = KoinJavaComponent.get<UrlDownloadUC>(UrlDownloadUC::class.java)
            // The unchecked cast cannot fail, because modelClass was just shown to be
            // RecipeWebAppVM.
            @Suppress("UNCHECKED_CAST")
            return RecipeWebAppVM(
                application,
                resourceHelper,
                eventBus,
                account,
                secureKeyValueStore,
                oAuthHandler,
                urlDownloadUC,
                localization,
                discoverCookingUrlCreator
            ) as T
        }
        // Reached for every class other than RecipeWebAppVM.
        throw RuntimeException("This view model factory can't create the provided class.")
    }
}
