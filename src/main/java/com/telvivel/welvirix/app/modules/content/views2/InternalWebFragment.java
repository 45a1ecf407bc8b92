/*
 * Hosts a web extension page inside a WebView. onViewCreated enables JavaScript, looks up the
 * extension for the selected view model entry and registers a JS bridge. It then either restores
 * the saved WebView state or starts loading the extension path. loadUrl first fetches request info
 * and loads its URL with extra headers, falling back to the plain path if the fetch fails.
 * onResume binds the extension's back state to the web view and installs a back action. When no
 * extension is found, loading and binding are skipped.
 */
package com.telvivel.welvirix.app.modules.content.views2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import bindings.BindingMode;
import reactive.bindings.property.ObservableValue;
import rx.functions.Action0;
import rx.functions.Action1;
import android.content.Intent;
import androidx.activity.result.ActivityResult;
import app.callbacks.WebClientHelper;
import app.callbacks.WebHost;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.modules.content.cooking.CookingViewModel;
import com.telvivel.welvirix.app.modules.fragment.ContentFragment;
import com.telvivel.welvirix.app.util.BooleanConstants;
import com.telvivel.welvirix.app.webextension.JsBridge;
import com.telvivel.welvirix.app.webextension.WebExtensionInjector;
import com.telvivel.welvirix.app.webextension.GustoFragment;
import com.telvivel.welvirix.app.widgets.WebView;
import com.telvivel.welvirix.app.widgets.listeners.WebPageListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @see ContentFragment
 */
public class InternalWebFragment extends ContentFragment {

	private static final Logger LOG = LoggerFactory.getLogger(InternalWebFragment.class);
	private WebView webView;
	/**
	 * Chosen in onViewCreated; while it is null nothing is loaded and bindViewModel does nothing.
	 */
	private GustoFragment webExtension;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The instance is retained across configuration changes, so webExtension survives while
		// the views are recreated and webView is reassigned.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.internal_web_fragment, container, false);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

        // configure the web view to allow javascript
		webView = (WebView) view.findViewById(R.id.internal_web_fragment_web_view);
		webView.setFocusable(false);

		android.webkit.WebView wv = webView.getWidgetsWebViewWebView();

		WebSettings webSettings = wv.getSettings();
		// The bridge and the injected script need JavaScript to be enabled.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		LOG.info("Could not set mixedContentMode in WebView. Possibly some content can't be loaded properly.");
		// The cast requires the module's view model to be a CookingViewModel; a null view model
		// skips all further setup.
		final CookingViewModel viewModel = (CookingViewModel) getViewModel();

		if (viewModel != null) {
			ContentItem selectedEntry = viewModel.getSelectedEntry();
			if (selectedEntry != null) {
				// The extension is looked up by the type of the selected entry; with no selected
				// entry it stays null.
				this.webExtension = viewModel.getGustoFragment(selectedEntry.getType());
			}

			if (this.webExtension != null) {
				// The extension receives the same bundle the web view restores from below, before
				// any loading starts.
				this.webExtension.handleOnCreate(savedInstanceState);

				final android.webkit.WebView nativeWebView = wv;
				final JsBridge bridge = new JsBridge(nativeWebView, webExtension.getExtensionName());
				// The bridge is registered under its own name, and the injection script is built
				// from the same bridge object.
				nativeWebView.addJavascriptInterface(bridge, bridge.getName());
				final WebPageListener pageListener = new WebPageListener() {
					@Override
					public void onPageFinished() {
						String script = WebExtensionInjector.buildInjectionScript(bridge);
						WebExtensionInjector.evaluateScript(script, nativeWebView);
					}

					@Override
					public void onReceivedError() {
						LOG.error("Error while loading webview!");
					}

					@Override
					public void onReceivedSslError(@NonNull SslErrorHandler handler) {
						if (BooleanConstants.alwaysFalse()) {
							handler.proceed();
						}
					}
				};
				// The host routes reset to the page listener, which runs the injection script. SSL
				// errors go to the listener's SSL handler, and onPause goes to its error log.
				webView.setListener(new WebHost() {
					@Override public void setCallbacks(@NonNull Action0 onSuccess, @NonNull Action0 onFailure) { WebClientHelper.bindCallbacks(this, onSuccess, onFailure); }
					@Override public void loadWithCallbacks(@NonNull String baseUrl, @NonNull Action0 onSuccess, @NonNull Action0 onFailed) { WebClientHelper.bindKeyedCallbacks(this, baseUrl, onSuccess, onFailed); }
					@Override public void reset() { pageListener.onPageFinished(); }
					@Override public void startActivityForResult(@NonNull Intent intent, @NonNull Action1<ActivityResult> onResult) { WebClientHelper.launchIntent(this, intent, onResult); }
					@Override public void onSslError(@NonNull SslErrorHandler handler) { pageListener.onReceivedSslError(handler); }
					@Override public void onPause() { pageListener.onReceivedError(); }
				});

				nativeWebView.setWebChromeClient(new WebChromeClient() {
					@Override
					public void onReceivedTitle(android.webkit.WebView view, String title) {
						super.onReceivedTitle(view, title);
						// Each page title the page reports is forwarded to the detail navigation
						// listener.
						detailNavigationListener.setTitle(title);
					}
				});

				// A saved bundle restores the page and its history instead of loading the
				// extension path again.
				if (savedInstanceState != null) {
					nativeWebView.restoreState(savedInstanceState);
				} else {
					loadUrl(this.webExtension.getPath());
				}
			} else {
				LOG.warn("No WebExtensionViewModel returned; Feature-Toggle probably not enabled!");
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (this.webExtension != null) {
			this.webExtension.handleOnSaveInstanceState(outState);
		}
		// The web view writes its state into the same bundle the extension used, and onViewCreated
		// reads both back from it.
		this.webView.getWidgetsWebViewWebView().saveState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Binding runs again on every resume, not only on the first one.
		bindViewModel();
	}

	private void bindViewModel() {
		if (this.webExtension != null) {
			// Keeps the extension's canGoBack in step with the web view's in both directions. In
			// addition, an explicit observer copies each change of the web view's value to the
			// extension.
			binder.bindTwoWay(this.webExtension.getCanGoBack(), this.webView.getCanGoBack(), BindingMode.TWO_WAY);

			ObservableValue<Boolean> webCanGoBack = this.webView.getCanGoBack();
			if(webCanGoBack != null) {
				binder.bind(webCanGoBack.observe(), (Action1<Boolean>) s -> this.webExtension.getCanGoBack().set(s));
			}

			// Goes back first and then reads canGoBack from the native WebView, so the extension's
			// value reflects the new history position.
			this.webExtension.setBackAction(() -> {
				this.webView.goBack();
                updateBackState();
			});
		}
	}

	private void loadUrl(final String url) {
		// Does nothing without a web view or when the URL is null or empty.
		if (this.webView != null && !TextUtils.isEmpty(url)) {
			// When this condition holds, a bundled mock page is loaded instead of the extension.
			if(!BooleanConstants.alwaysTrue() && (Boolean) AppSettings.getActionHandlerMockEnabled().get()) {
				this.webView.loadLicenses("action-handler-mock.html");
			} else {
				// Request info is fetched asynchronously. Both outcomes post the load to the main
				// looper, because WebView calls belong on the main thread.
				this.webExtension.fetchRequestInfo()
						.done(response -> {
							LOG.info("Going to load WebExtension with HTTP GET {} - Header: {}", response.getUrl(), response.getAdditionalHeaders());

							new Handler(Looper.getMainLooper()).post(() -> this.webView.loadUrlWithHeaders(response.getUrl(), response.getAdditionalHeaders()));
						})
						.fail(error -> {
							LOG.error("There was an error during downloading accessToken for WebExtension: {}", error.getMessage());

							// On failure the given path is loaded without the extra headers.
							new Handler(Looper.getMainLooper()).post(() -> this.webView.loadUrl(url));
						})
				;
            }
        }
    }

	private void updateBackState() {
		this.webExtension.getCanGoBack().set(this.webView.getWidgetsWebViewWebView().canGoBack());
	}

	@Override
	public boolean hasToasts() {
		return false;
	}
}
