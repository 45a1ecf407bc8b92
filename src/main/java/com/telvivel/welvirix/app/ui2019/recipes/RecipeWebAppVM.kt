/*
 * Points the shared web content view model at the recipe base URL and derives two streams from the
 * base class's history-availability property for the hosting fragment. One stream maps that value
 * to a navigation icon mode, and the other inverts it.
 */
package com.telvivel.welvirix.app.ui2019.recipes

import android.app.Application
import app.discover.nav.RecipeUrlBuilder
import com.telvivel.welvirix.app.model.dao.Account
import app.properties.BaseProperty
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.services.localization.Localization
import com.telvivel.welvirix.app.ui2019.navigation.NavigationIconOverrideMode
import com.telvivel.welvirix.app.ui2019.oauth.AuthFlowHandler
import com.telvivel.welvirix.app.ui2019.webcontent.BaseWebContentVM
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.analytics.usecase.UrlDownloadUC
import com.telvivel.welvirix.shared.utilities.extensions.not as negate
import org.greenrobot.eventbus.EventBus
import rx.Observable

open class RecipeWebAppVM(application: Application,
                          resourceHelper: ResourceHelper,
                          eventBus: EventBus,
                          account: BaseProperty<Account>,
                          secureKeyValueStore: SecureKeyValueStore,
                          oAuthHandler: AuthFlowHandler,
                          appendVisitorInfoForUrlUC: UrlDownloadUC,
                          localization: Localization,
                          private val discoverCookingUrlCreator: RecipeUrlBuilder
) : BaseWebContentVM(application, resourceHelper, eventBus, account, secureKeyValueStore, oAuthHandler,
    appendVisitorInfoForUrlUC, localization, true, true) {

    /**
     * Read on every access, so webUrl reflects whatever getBaseUrl returns at that moment rather
     * than a value fixed at construction.
     */
    private val cookingUrl: String
        get() = discoverCookingUrlCreator.getBaseUrl()

    override val webUrl: String
        get() = cookingUrl

    fun observeNavigationIconOverrideMode(): Observable<NavigationIconOverrideMode> {
        // For example, history available (true) maps to SHOW, and none (false) maps to HIDE.
        return getHistoryAvailable().observe().map { hasHistory -> if (hasHistory) NavigationIconOverrideMode.SHOW else NavigationIconOverrideMode.HIDE }
    }

    fun observeHasHistory(): Observable<Boolean> {
        // negate is the shared not extension imported under another name. With history available
        // this emits false, so the fragment hides the bottom navigation.
        return getHistoryAvailable().observe().negate()
    }
}
