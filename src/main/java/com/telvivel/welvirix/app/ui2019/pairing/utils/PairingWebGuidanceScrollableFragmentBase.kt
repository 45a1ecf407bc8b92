/*
 * Base fragment that shows scrollable setup guidance in a WebView. It loads each URL emitted by
 * the subclass view model's titleStream and calls onGuidanceLoaded whenever a page finishes.
 * onViewCreated prepares the WebView. onResume resumes it, subscribes to the stream through
 * resumeSubscriptions and attaches the guidance client. onPause pauses the WebView and swaps in a
 * plain client, so late page callbacks do not reach the fragment. If inflating the layout throws,
 * the error is logged, navigation to home is posted on the event bus and no view is returned.
 */
package com.telvivel.welvirix.app.ui2019.pairing.utils

import com.telvivel.welvirix.app.NavGraphDirections
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import app.logging2.loggerOf
import com.telvivel.welvirix.android.release.R
import app.ui.binding.SetupGuidanceWebScrollableBinding
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.utils.extensions.prepareWebView
import com.telvivel.welvirix.app.utils.runOrLogNull
import com.telvivel.welvirix.app.utils.view.viewBinding
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@Suppress("DEPRECATION")
abstract class PairingWebGuidanceScrollableFragmentBase(private val eventBus: EventBus) : BaseFragment(R.layout.fragment_setup_guidance_web_scrollable) {

    protected val binding by viewBinding(SetupGuidanceWebScrollableBinding::bind)
    abstract fun getViewModel(): PairingTitled
    abstract fun onGuidanceLoaded()

    private fun initBindingsInternal() {
        with(resumeSubscriptions) {
            // A null emission is skipped, so the page already shown stays in place.
            bindPropertyOnAndThen(
                getViewModel().titleStream,
                { url: String? -> if (url != null) binding.webView.loadUrl(url) },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            )
        }
        // This is reattached on every resume because onPause replaces it with an empty client.
        binding.webView.webViewClient = webViewClient
    }

    private val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            runOrLogNull("Could not inflate WebView") {
                onGuidanceLoaded()
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        try {
            super.onCreateView(inflater, container, savedInstanceState)
        } catch (ex: Exception) {
            loggerOf(this).error("Could not inflate WebView ${ex.message}")
            eventBus.post(NavigateToDirectionEvent(NavGraphDirections.navigateToHome()))
            // Returning null leaves the fragment without a view while the posted navigation to
            // home is handled.
            null
        }

    override fun onPause() {
        runOrLogNull("Could not inflate WebView") {
            binding.webView.apply {
                onPause()
                // Detach the guidance client so no further page callbacks reach the fragment
                this.webViewClient = object : WebViewClient() {}
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        try {
            binding.webView.run {
                onResume()
            }
            // The subscription goes into resumeSubscriptions, so it is made again on each resume
            // rather than once per view.
            initBindingsInternal()
        } catch (ex: IllegalStateException) {
            loggerOf(this).error("Could not inflate WebView ${ex.message}")
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs once per view, before onResume starts loading URLs into it.
        binding.webView.prepareWebView()
    }

}
