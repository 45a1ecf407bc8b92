/*
 * Builds the app-to-app URI for an Alexa QR code. It starts from the backend REST base address and
 * adds the fixed app-to-app path. Each map entry then either extends the path or becomes a query
 * parameter.
 */
package alexa.qr

import android.net.Uri
import com.telvivel.welvirix.app.util.MapUtils
import com.telvivel.welvirix.app.utils.providers.BackendServiceProvider

private const val APP_TO_APP_PATH = "alexa/app-to-app"

class AlexaQrUrlBuilderImpl(
    private val getAlexaQrLandingPageUrlUC: GetAlexaQrLandingPageUrlUc,
    private val backendServiceProvider: BackendServiceProvider,
) : AlexaQrUrlBuilder {
    override fun buildUrl(data: Map<String, String>): Uri = buildAppToAppUri(data)

    private fun buildAppToAppUri(data: Map<String, String>): Uri =
        getBackendBaseUri().buildUpon().apply {
            appendEncodedPath(APP_TO_APP_PATH)

            if (data.isNotEmpty()) {
                // The landing page URL is added only when the map holds nothing but a non-empty
                // path entry. For example, {"path" to "/setup"} gives
                // <base>/alexa/app-to-app/setup?url=<landing page>, because Uri.Builder keeps the
                // path and the query apart.
                if (data.size == 1 && data.hasPathEntry()) {
                    appendQueryParameter("url", getAlexaQrLandingPageUrlUC.getLandingPageUrl())
                }
                data.forEach { (key, value) ->
                    if (key.equals("path", ignoreCase = true)) {
                        appendPathValue(value)
                    } else {
                        appendQueryParameter(key, value)
                    }
                }
            }
        }.build()

    private fun Uri.Builder.appendPathValue(value: String) {
        // Only one leading slash is dropped, and appendEncodedPath adds the rest without encoding
        // it.
        val normalizedPath = value.removePrefix("/")
        appendEncodedPath(normalizedPath)
    }

    private fun getBackendBaseUri(): Uri =
        Uri.parse(backendServiceProvider.getBackendService().hcaRestAddress)

    private fun Map<String, String>.hasPathEntry(): Boolean =
        MapUtils.getIgnoreCase(this, "path")?.isNotEmpty() ?: false
}
