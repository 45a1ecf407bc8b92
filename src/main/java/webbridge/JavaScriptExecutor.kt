package webbridge

import android.webkit.WebView

/**
 * Runs a script that the web extension bridge hands back (a callback into the page) in the given
 * WebView, posted to the WebView's thread; without a WebView nothing runs.
 */
object JavaScriptExecutor {

    @JvmStatic
    fun execute(script: String, webView: WebView?) {
        webView?.post { webView.evaluateJavascript(script, null) }
    }
}
