/*
 * Shows a web page inside the app, configured by navigation arguments. The fragment reads
 * InternalWebViewFragmentArgs lazily and passes its shared services to BaseWebContentFragment. It
 * gets WebContentViewModel from an injected factory, or from a factory built from its own
 * dependencies plus those arguments. On creation it asks the view model about the URL and may pop
 * itself off the back stack. The same URL is also reported to analytics through
 * trackingProperties.
 */
package com.telvivel.welvirix.app.ui2019.webcontent

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.services.localization.Localization
import com.telvivel.welvirix.app.ui2019.base.Titled
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.oauth.AuthFlowHandler
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.ResourceHelper
import analytics.AnalyticsDataProvider
import app.properties.BaseProperty
import app.webbridge.WebExtensionBridge
import org.greenrobot.eventbus.EventBus

@StabilityInferred(parameters = 0)
@Injectable
open class InternalWebViewFragment(
    resourceHelper: ResourceHelper,
    eventBus: EventBus,
    account: BaseProperty<Account>,
    secureKeyValueStore: SecureKeyValueStore,
    oAuthHandler: AuthFlowHandler,
    actionManager: NotificationActionRouter,
    localization: Localization,

    viewModelProviderFactory: WebContentViewModelFactory? = null,
    externalHCWebExtensionV2: WebExtensionBridge? = null
) : BaseWebContentFragment<WebContentViewModel>(
    eventBus = eventBus,
    actionManager = actionManager,
    account = account,
    secureKeyValueStore = secureKeyValueStore,
    oAuthHandler = oAuthHandler,
    externalHCWebExtensionV2 = externalHCWebExtensionV2
), Titled {

    /**
     * The delegate parses the fragment's arguments bundle only on first access, so reading it
     * before arguments are set fails, and a missing url throws in fromBundle.
     */
    private val navArgs: InternalWebViewFragmentArgs by navArgs<InternalWebViewFragmentArgs>()

    override val viewModel by viewModels<WebContentViewModel> {
        // The lambda runs only when the view model is first created. An injected factory takes
        // priority; otherwise the arguments are copied into the new factory once, and the created
        // view model keeps those values.
        viewModelProviderFactory ?: WebContentViewModelFactory(
            resourceHelper = resourceHelper,
            eventBus = eventBus,
            account = account,
            secureKeyValueStore = secureKeyValueStore,
            oAuthHandler = oAuthHandler,
            localization = localization,
            injectJavaScriptInterface = navArgs.injectJsInterface,
            footerHidden = navArgs.navigationFooterHidden,
            openUntrustedUrlsExternal = navArgs.openUntrustedUrlsInternal,
            url = navArgs.url
        )
    }

    /**
     * Analytics gets a single entry, the page URL under the key "Url".
     */
    val trackingProperties = object : AnalyticsDataProvider {
        override fun toAnalyticsMap(): Map<String, Any> {
            return mapOf("Url" to navArgs.url)
        }
    }

    /**
     * The title is fixed and does not depend on the loaded page.
     */
    override val title: String get() {
        return "InternalWebView"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Leaves this screen right away when the view model asks for it for the given URL
        if (viewModel.handleInternalUrl(navArgs.url)) {
            // The navigation controller is looked up with a safe call, so if none is found the
            // fragment simply stays on the stack.
            findNavController()?.popBackStack()
        }
    }
}
