/*
 * Provides a web-content ViewModel whose page address is the baseUrl fixed at construction, while
 * every other dependency and flag goes straight to BaseWebContentVM. It adds a String entry point
 * that parses the text into a Uri and hands it to the Uri overload of handleInternalUrl.
 */
package com.telvivel.welvirix.app.ui2019.webcontent

import android.app.Application
import android.net.Uri

import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.services.localization.Localization
import com.telvivel.welvirix.app.ui2019.oauth.AuthFlowHandler
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.analytics.usecase.UrlDownloadUC

import app.properties.BaseProperty

import org.greenrobot.eventbus.EventBus

@RuntimeAnnotation
open class WebContentViewModel(
    application: Application,
    resourceHelper: ResourceHelper,
    eventBus: EventBus,
    account: BaseProperty<Account>,
    secureKeyValueStore: SecureKeyValueStore,
    oAuthHandler: AuthFlowHandler,
    appendVisitorInfoForUrlUC: UrlDownloadUC,
    localization: Localization,
    injectJavaScriptInterface: Boolean,
    footerHidden: Boolean,
    openUntrustedUrlsInternal: Boolean = false,
    private val baseUrl: String
) : BaseWebContentVM(
    application,
    resourceHelper,
    eventBus,
    account,
    secureKeyValueStore,
    oAuthHandler,
    appendVisitorInfoForUrlUC,
    localization,
    injectJavaScriptInterface,
    footerHidden,
    openUntrustedUrlsInternal
) {

    /**
     * Returns the URL to load into the WebView.
     */
    override val webUrl get() = baseUrl

    /**
     * Uri.parse does not validate its input, so a malformed string still yields a Uri. The
     * decision rests entirely with the Uri overload, and its Boolean is returned unchanged.
     */
    open fun handleInternalUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        return handleInternalUrl(uri)
    }

}
