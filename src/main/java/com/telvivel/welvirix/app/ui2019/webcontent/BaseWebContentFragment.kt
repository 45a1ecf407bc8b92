/*
 * Hosts a reusable web page screen whose layout and inner browser view survive view recreation,
 * with the matching view model deciding what to load, which URLs to intercept and how permission
 * and file-picker results are handled. On first creation, or when the inner browser view is gone,
 * onCreateView inflates and caches the layout and onViewCreated configures the browser and loads
 * the page from the view model's promise; later recreations reuse the cached view untouched. A
 * lazily built JavaScript bridge lets page scripts read the current URL, run scripts, set the
 * title and trigger vibration. The soft-input mode is swapped in onCreate and restored in
 * onDestroy, where the bridge is also released if it was ever built.
 */
package com.telvivel.welvirix.app.ui2019.webcontent

import android.Manifest
import android.webkit.SslErrorHandler
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CombinedVibration
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebResourceRequest
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.Group
import app.callbacks.UrlOverrideListener
import app.callbacks.WebHost
import app.menu.ResourceMenuProvider
import app.properties.BaseProperty
import webbridge.JavaScriptExecutor
import app.webbridge.WebExtensionBridge
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Refreshable
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivity
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.oauth.AuthFlowHandler
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.utils.ScreenOrientation
import com.telvivel.welvirix.app.utils.extensions.getSoftInputMode
import com.telvivel.welvirix.app.utils.extensions.setSoftInputMode
import com.telvivel.welvirix.app.utils.resettableLazy
import com.telvivel.welvirix.app.widgets.ArrowImageView
import com.telvivel.welvirix.app.widgets.WebView
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC
import org.greenrobot.eventbus.EventBus
import org.jdeferred.DoneCallback
import org.jdeferred.FailCallback
import org.jdeferred.android.AndroidDeferredManager
import org.koin.android.ext.android.get
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * [BaseFragment] implementation for showing html content on a controlled [WebView].
 *
 * @param <T> its correlated [BaseWebContentVM].
 */
@RuntimeAnnotation
abstract class BaseWebContentFragment<T : BaseWebContentVM>(private val eventBus: EventBus,
                                                            private val actionManager: NotificationActionRouter,
                                                            private val account: BaseProperty<Account>,
                                                            private val secureKeyValueStore: SecureKeyValueStore,
                                                            private val oAuthHandler: AuthFlowHandler,
                                                            externalHCWebExtensionV2: WebExtensionBridge? = null) : BaseFragment(), Refreshable, WebHost {

    /**
     * Current [T].
     */
    abstract val viewModel: T

    /**
     * Lazy delegate for [hcWebExtensionV2].
     */
    private val hcWebExtensionV2Delegate = lazy {
        // The bridge looks up the current WebView only when it reports the URL or runs scripts,
        // not when it is built.
        externalHCWebExtensionV2 ?: createHCWebExtensionV2()
    }

    /**
     * Delegated [WebExtensionBridge] property via [hcWebExtensionV2Delegate]. Once instantiated,
     * it is kept alive until it is released in [onDestroy].
     */
    private val hcWebExtensionV2 by hcWebExtensionV2Delegate

    /**
     * Like the three view delegates below, this lookup goes through requireView() and is reset in
     * onCreateView whenever a new layout is inflated, so a read after re-inflation finds the view
     * in the new layout.
     */
    private val baseWebContentFragmentGroupDelegate = resettableLazy { requireView().findViewById<Group>(R.id.baseWebContentFragmentGroup)!! }

    private val baseWebContentFragmentGroup: Group by baseWebContentFragmentGroupDelegate

    private val baseWebContentFragmentWebViewDelegate = resettableLazy { requireView().findViewById<WebView>(R.id.baseWebContentFragmentWebView)!! }

    protected val baseWebContentFragmentWebView: WebView by baseWebContentFragmentWebViewDelegate

    private val baseWebContentFragmentBackButtonDelegate = resettableLazy<ArrowImageView> { requireView().findViewById<ArrowImageView>(R.id.baseWebContentFragmentBackButton)!! }

    private val baseWebContentFragmentBackButton: ArrowImageView by baseWebContentFragmentBackButtonDelegate

    private val baseWebContentFragmentForwardButtonDelegate = resettableLazy<ArrowImageView> { requireView().findViewById<ArrowImageView>(R.id.baseWebContentFragmentForwardButton)!! }

    private val baseWebContentFragmentForwardButton: ArrowImageView by baseWebContentFragmentForwardButtonDelegate

    /**
     * Previous soft-input flag to know the fragment previous state.
     */
    private var savedOrientation: Int? = null

    /**
     * cached view, as webView needs special management to be cached.
     */
    private var contentView: View? = null

    /**
     * Determine if fragment should be configured again, based on previous setup.
     */
    private var needsSetup = false

    /**
     * Launcher requesting a single permission.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> viewModel.onPermissionResult(granted) }

    /**
     * Asks for fine and coarse location together and reports a single result: true if either was
     * granted, false only when both were refused. For example, {FINE=false, COARSE=true} yields
     * true.
     */
    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map ->
            when {
                // A permission missing from the result map counts as not granted.
                map.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false) -> viewModel.onPermissionResult(true)
                // coarse location alone is reported as granted as well
                map.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false) -> viewModel.onPermissionResult(true)
                else -> viewModel.onPermissionResult(false)
            }
        }

    /**
     * Launcher for the file chooser intent.
     */
    private val fileChooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { resultActivity -> viewModel.onActivityResult(resultActivity) }

    /**
     * Starts vibration based on [vibrationStyle] which will be mapped to corresponding API.
     */
    private fun vibrate(vibrationStyle: String) {
        // VibratorManager exists only from API 31 (S), so older devices take the single-duration
        // path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            vibrateWithVibratorManager(vibrationStyle)
        } else {
            vibrateWithVibrator(vibrationStyle)
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private fun vibrateWithVibratorManager(vibrationStyle: String) {
        // Any style other than the three known strings falls back to the tick effect.
        val effect = when (vibrationStyle) {
            "VIBRATION_CLICK" -> VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
            "VIBRATION_TICK" -> VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK)
            "VIBRATION_HEAVY_CLICK" -> VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK)
            else -> VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK)
        }

        // When the fragment is detached, context is null and no vibration happens.
        val vibratorManager =
            context?.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager?
        vibratorManager?.vibrate(CombinedVibration.createParallel(effect))
    }

    private fun vibrateWithVibrator(vibrationStyle: String) {

        // Durations are in milliseconds and scale with the requested style, for example 40 ms for
        // VIBRATION_HEAVY_CLICK. Unknown styles get the 10 ms tick.
        val vibrator:Vibrator? = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        val duration = when (vibrationStyle) {
            "VIBRATION_CLICK" -> 20L
            "VIBRATION_TICK" -> 10L
            "VIBRATION_HEAVY_CLICK" -> 40L
            else -> 10L
        }

        vibrator?.vibrate(duration)
    }
    /**
     * Injects the JavaScript interface into the provided Android [android.webkit.WebView]
     * if the view model allows it.
     */
    private fun android.webkit.WebView.addJavascriptBridge() {
        // When the view model declines injection, page scripts get no bridge object at all. The
        // name scripts use comes from the bridge itself.
        if (viewModel.shouldInjectJavaScriptInterface()) {
            this.addJavascriptInterface(hcWebExtensionV2, hcWebExtensionV2.getInterfaceName())
        }
    }

    /**
     * Creates a new instance of [WebExtensionBridge].
     * The [WebExtensionBridge] instance will be cached in order to be released when
     * the fragment is destroyed.
     */
    private fun createHCWebExtensionV2(): WebExtensionBridge {
        // The inner WebView is looked up on each call, so a re-inflated view is used. If it is
        // null, the URL lambda yields an empty string.
        return WebExtensionBridge(actionManager,
            get<TrackActionUC>(),
            get<TrackStateUC>(),
            eventBus,
            { currentInnerWebView()?.url.orEmpty() },
            { resultCallback ->
                JavaScriptExecutor.execute(resultCallback, currentInnerWebView())
            },
            { title ->
                viewModel.setPageTitle(title)
            },
            { vibrationStyle ->
                vibrate(vibrationStyle)
            },
            account,
            secureKeyValueStore,
            oAuthHandler,
            get(),
            get(),
            get())
    }

    /**
     * Reads from the cached contentView rather than requireView(), so it returns null, without
     * throwing, when no layout has been inflated yet.
     */
    private fun currentInnerWebView(): android.webkit.WebView? =
        contentView?.findViewById<WebView>(R.id.baseWebContentFragmentWebView)?.getWidgetsWebViewWebView()

    /**
     * Inits all view's binding with its relevant [BaseWebContentVM] part.
     */
    private fun initBindings() {

        // With the footer hidden, the arrow buttons get neither enable-state bindings nor click
        // listeners.
        if (!viewModel.isFooterHidden()) {
            // Runs on every onResume. The observable is subscribed on the computation scheduler
            // and the button state is set on the main thread.
            resumeSubscriptions.subscribeBindingOn(baseWebContentFragmentWebView.canGoBack.observe(),
                { canGoBack -> baseWebContentFragmentBackButton.isEnabled = canGoBack },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            )

            baseWebContentFragmentBackButton.setOnClickListener { baseWebContentFragmentWebView.goBack() }

            resumeSubscriptions.subscribeBindingOn(baseWebContentFragmentWebView.canGoForward.observe(),
                { canGoForward -> baseWebContentFragmentForwardButton.isEnabled = canGoForward },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
            )

            baseWebContentFragmentForwardButton.setOnClickListener { baseWebContentFragmentWebView.goForward() }
        }
        resumeSubscriptions.subscribeBindingOn(viewModel.getPageTitle(), { title ->
            setActionBarTitle(title)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        // The view model is told whether back history exists regardless of whether the footer is
        // shown.
        resumeSubscriptions.subscribeBindingOn(baseWebContentFragmentWebView.canGoBack.observe(),
            viewModel::setHasHistory,
            Schedulers.computation(),
            AndroidSchedulers.mainThread())
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        // Runs only when onCreateView inflated a fresh layout, so a reused view keeps its earlier
        // settings and overrides.
        with(baseWebContentFragmentWebView) {
            setSupportMultipleWindows(true)
            // If the widget has no inner browser view, JavaScript stays off and the bridge is not
            // attached.
            getWidgetsWebViewWebView()?.settings?.javaScriptEnabled = true
            getWidgetsWebViewWebView()?.addJavascriptBridge()
            setWebViewOverrideUrlHandler(object : UrlOverrideListener {
                override fun shouldOverrideUrl(view: android.webkit.WebView, url: String?): Boolean {
                    // A null URL is passed to the view model as Uri.EMPTY, so the decision never
                    // receives null.
                    return viewModel.shouldOverrideUrlLoading(url?.let { Uri.parse(url) } ?: Uri.EMPTY)
                }

                @TargetApi(Build.VERSION_CODES.N)
                override fun shouldOverrideUrlLoading(view: android.webkit.WebView, request: WebResourceRequest): Boolean {
                    // The request-based callback exists from API 24 (N) and hands over the
                    // request's Uri directly.
                    return viewModel.shouldOverrideUrlLoading(request.url)
                }
            })

            // Entering fullscreen starts pairing and locks landscape, and leaving it reverses
            // both. The host activity must be a BottomNavigationActivity, otherwise the cast
            // throws.
            setFullScreenController(object : WebView.FullScreenController {
                override fun show() {
                    with(requireActivity() as BottomNavigationActivity){
                        startPairing()
                        ScreenOrientation.lockLandscape(this)
                    }
                }

                override fun hide() {
                    with(requireActivity() as BottomNavigationActivity){
                        stopPairing()
                        ScreenOrientation.lockPortrait(this)
                    }
                }

            })
        }
    }

    @SuppressLint("DiscouragedApi")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When contentView is null, the short-circuit avoids reading the web view delegate, which
        // would call requireView() before any view exists.
        needsSetup = contentView == null || baseWebContentFragmentWebView.getWidgetsWebViewWebView() == null
        if (needsSetup) {
            // Not attached to the container here. The cached view is detached again in
            // onDestroyView so it can be returned on the next creation.
            contentView = inflater.inflate(R.layout.fragment_base_web_content, container, false)
            baseWebContentFragmentGroupDelegate.reset()
            baseWebContentFragmentWebViewDelegate.reset()
            baseWebContentFragmentBackButtonDelegate.reset()
            baseWebContentFragmentForwardButtonDelegate.reset()
        }
        // On reuse, the same view comes back with its loaded page and history intact.
        return contentView
    }

    /**
     * Registers the caller's callback with the view model first, because the launcher's result is
     * routed to viewModel.onActivityResult.
     */
    override fun startActivityForResult(fileChooserIntent: Intent, onFileChosen: Action1<ActivityResult?>) {
        viewModel.setActivityResultListener { activityResult -> onFileChosen.call(activityResult) }
        fileChooserLauncher.launch(fileChooserIntent)
    }

    /**
     * Restores the soft-input mode captured in onCreate. The null reset keeps a second call from
     * reapplying it.
     */
    override fun onDestroy() {
        super.onDestroy()
        activity?.setSoftInputMode(savedOrientation)
        savedOrientation = null
        // Only release a bridge that was actually created. Reading hcWebExtensionV2 here would
        // otherwise build one needlessly. An
        // externally supplied bridge is released here as well.
        if(hcWebExtensionV2Delegate.isInitialized()){
            hcWebExtensionV2.release()
        }
    }

    /**
     * Clears the listener set in onViewCreated and removes the cached view from its parent, since
     * a view cannot be added to a new container while it still has one.
     */
    override fun onDestroyView() {
        baseWebContentFragmentWebView.setListener(null)
        contentView?.apply {
            (parent as ViewGroup?)?.removeView(this)
        }
        super.onDestroyView()
    }

    /**
     * Pauses the browser before the fragment stops, together with the view model's system UI
     * handling.
     */
    override fun onPause() {
        baseWebContentFragmentWebView.pause()
        viewModel.hideSystemUi(requireActivity())
        super.onPause()
    }

    /**
     * Bindings are set up again on every resume, after the browser view is resumed.
     */
    override fun onResume() {
        super.onResume()
        baseWebContentFragmentWebView.resume()
        initBindings()
        viewModel.restoreSystemUi(requireActivity())
    }

    /**
     * The menu provider is added on every view creation, including when a cached view is reused.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addMenuProvider(ResourceMenuProvider(R.menu.base_web_view_fragment_actionbar_menu))
        if (needsSetup) {
            configureWebView()
            baseWebContentFragmentGroup.visibility = if (!viewModel.isFooterHidden()) View.VISIBLE else View.GONE
            // The page comes from an asynchronous promise. On success the spinner is shown and the
            // URL is loaded, with headers only when args is non-null. A null result leaves the
            // spinner showing and loads nothing. On failure the spinner is hidden and the error
            // text with its code is shown.
            AndroidDeferredManager().`when`(viewModel.loadPage())
                .then(DoneCallback { loadPage ->
                    baseWebContentFragmentWebView.showSpinner()
                    if (loadPage != null) {
                        val args: Map<String, String>? = loadPage.args
                        if (args != null) {
                            baseWebContentFragmentWebView.loadUrlWithHeaders(loadPage.text, args)
                        } else {
                            baseWebContentFragmentWebView.loadUrl(loadPage.text)
                        }
                    }
                }, FailCallback { error ->
                    baseWebContentFragmentWebView.hideSpinner()
                    baseWebContentFragmentWebView.showNotice(error.messageWithCode)
                })
        }
        // Set on every view creation, whether the view is fresh or reused, as the counterpart of
        // the null set in onDestroyView.
        baseWebContentFragmentWebView.setListener(this)
    }

    /**
     * The current soft-input mode is saved before ADJUST_RESIZE is applied, so onDestroy can put
     * it back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionBarTitle(null)
        savedOrientation = activity?.getSoftInputMode()
        activity?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * Stores the caller's grant and deny actions in the view model, then requests both location
     * permissions. The launcher's combined result decides which action runs.
     */
    override fun setCallbacks(onGranted: Action0, onDenied: Action0) {
        viewModel.setPermissionCallbacks({ onGranted.call() }, { onDenied.call() })
        locationPermissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    /**
     * Requests one named permission; its result reaches viewModel.onPermissionResult through
     * permissionLauncher.
     */
    override fun loadWithCallbacks(requestedPermission: String, onGranted: Action0, onDenied: Action0) {
        viewModel.setPermissionCallbacks({ onGranted.call() }, { onDenied.call() })
        permissionLauncher.launch(requestedPermission)
    }

    override fun reset() {
        // Called when a page has finished loading; this screen keeps no per-load state to clear.
    }

    /**
     * Every SSL error cancels the request, so such pages never load.
     */
    override fun onSslError(handler: SslErrorHandler) {
        handler.cancel()
    }

    /**
     * Steps back one page in the browser history if possible. Otherwise it pops the navigation
     * back stack, and does nothing if no nav controller is found.
     */
    override fun refresh() {
        val webHistory = baseWebContentFragmentWebView.getWidgetsWebViewWebView()
        if (webHistory != null && webHistory.canGoBack()) {
            webHistory.goBack()
        } else {
            findNavController()?.popBackStack()
        }
    }
}
