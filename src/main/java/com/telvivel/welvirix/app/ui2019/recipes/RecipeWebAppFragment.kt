/*
 * Hosts the recipe web content and mirrors its back-history state onto the surrounding activity's
 * bottom navigation. onCreate fetches the bottom navigation view model, and each onResume
 * subscribes two view model streams whose values are pushed to it on the main thread.
 */
package com.telvivel.welvirix.app.ui2019.recipes

import android.os.Bundle
import androidx.fragment.app.viewModels
import app.discover.nav.RecipeUrlBuilder
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import app.properties.BaseProperty
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.services.localization.Localization
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivity
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivityVM
import com.telvivel.welvirix.app.ui2019.oauth.AuthFlowHandler
import com.telvivel.welvirix.app.ui2019.webcontent.BaseWebContentFragment
import com.telvivel.welvirix.app.utils.ResourceHelper
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

open class RecipeWebAppFragment(
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val account: BaseProperty<Account>,
    private val secureKeyValueStore: SecureKeyValueStore,
    private val oAuthHandler: AuthFlowHandler,
    actionManager: NotificationActionRouter,
    private val localization: Localization,
    private val discoverCookingUrlCreator: RecipeUrlBuilder,
    viewModelProviderFactory: RecipeWebAppViewModelFactory? = null
) : BaseWebContentFragment<RecipeWebAppVM>(eventBus, actionManager, account, secureKeyValueStore, oAuthHandler) {

    /**
     * viewModels creates this lazily on first access, and the factoryProducer lambda runs only
     * then, so an injected factory takes precedence over the default one built from the fragment's
     * own dependencies.
     */
    private val webContentVM: RecipeWebAppVM by viewModels(
        factoryProducer = {
            viewModelProviderFactory
                ?: RecipeWebAppViewModelFactory(
                    resourceHelper,
                    eventBus,
                    account,
                    secureKeyValueStore,
                    oAuthHandler,
                    localization,
                    discoverCookingUrlCreator
                )
        }
    )

    /**
     * Hands the base class the same lazily created instance this fragment binds to.
     */
    override val viewModel: RecipeWebAppVM get() {
        return webContentVM
    }

    /**
     * Stays null when the host activity is not a BottomNavigationActivity, and the safe calls in
     * initBindings then drop every emission.
     */
    private var bottomNavigationVM: BottomNavigationActivityVM? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bottomNavigationVM = (activity as? BottomNavigationActivity)?.viewModel
    }

    override fun onResume() {
        super.onResume()
        // The bindings go into resumeSubscriptions, so they are set up on every resume rather than
        // once.
        initBindings()
    }

    private fun initBindings() {
        // observeHasHistory emits true when the page has no back history, so the bottom navigation
        // is shown only then.
        resumeSubscriptions.subscribeBindingOn(
            viewModel.observeHasHistory(),
            { shouldShow -> bottomNavigationVM?.setBottomNavigationShownFlag(shouldShow) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        // A page with back history yields SHOW, and one without yields HIDE.
        resumeSubscriptions.subscribeBindingOn(
            viewModel.observeNavigationIconOverrideMode(),
            { overrideMode -> bottomNavigationVM?.setNavigationIconOverrideMode(overrideMode) },
            Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }
}
