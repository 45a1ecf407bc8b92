/*
 * Base for pairing steps that sign in through a web page. onCreateView inflates the step layout
 * and keeps both the app's WebView widget and the platform WebView inside it, onResume and onPause
 * forward to the widget, and onDestroyView drops both references. Subclasses fetch a URL with
 * restClient, keep it in redirectUrl and pass it to loadUrl.
 */
package com.telvivel.welvirix.app.installation.integrated_services_pairing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.installation.BaseStepFragment;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.widgets.WebView;

/**
 * Pairing step in which the user signs in to the partner's account in a web view. The web view
 * stays hidden until a subclass knows the URL to load (redirectUrl) and shows it.
 */
public abstract class ConnectAccountStepFragment<T extends PairingStepView> extends BaseStepFragment<T> {

    /**
     * Taken from AppContainer when the fragment is constructed, so the container has to be set up
     * before any subclass is instantiated.
     */
    protected final ServiceApi restClient = AppContainer.getInstance().getRestService();
    @Nullable
    protected String redirectUrl;
    @Nullable
    protected WebView webView;
    @Nullable
    protected android.webkit.WebView platformWebView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.connect_account_step_fragment, container, false);
        webView = (WebView) rootView.findViewById(R.id.connect_account_step_fragment_web_view);
        // Subclasses use this to change platform settings such as JavaScript, which the widget
        // itself does not expose here.
        platformWebView = webView.getWidgetsWebViewWebView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null from here until the next onCreateView, which is why onResume, onPause and loadUrl
        // all check it.
        webView = null;
        platformWebView = null;
    }

    protected void loadUrl(String url) {
        // A callback that arrives after the view is gone, or a null URL, is ignored.
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }
}
