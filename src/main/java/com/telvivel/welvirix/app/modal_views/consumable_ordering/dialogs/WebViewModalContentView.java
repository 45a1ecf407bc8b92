package com.telvivel.welvirix.app.modal_views.consumable_ordering.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.modal_views.ModalView;
import com.telvivel.welvirix.app.modal_views.ModalViewContentView;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import app.callbacks.UrlOverrideListener;
import app.ui.binding.WebViewModalContentViewBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows the web page of a consumable ordering page (a shop's product selection, pairing, shop or
 * settings page): the link the page requests, loaded with its headers. An address the page takes
 * over, such as the product selection's finish address, is handed to it instead of being loaded.
 * The header shows the page's subtitle; the footer goes back and forward through the pages opened.
 */
@SuppressLint("ViewConstructor")
public class WebViewModalContentView extends ModalViewContentView<ModalView> {
    private static final Logger LOG = LoggerFactory.getLogger(WebViewModalContentView.class);

    /**
     * Set in getContentView, which the base constructor runs, so it has no initializer.
     */
    private WebViewModalContentViewBinding binding;

    @NonNull
    private final ConsumableOrderingModal page;

    private boolean linkRequested = false;

    public WebViewModalContentView(Context context, ResourceHelper resources, ModalView viewModel, @NonNull ConsumableOrderingModal page) {
        super(context, resources, viewModel);
        this.page = page;
    }

    @NonNull
    @Override
    protected View getContentView() {
        binding = WebViewModalContentViewBinding.inflate(LayoutInflater.from(getContext()));
        return binding.getRoot();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscriptions.subscribeBindingOn(page.getSubtitle(), subtitle -> {
            binding.headerView.setText(subtitle);
            binding.headerView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());
        binding.webView.setWebViewOverrideUrlHandler(new UrlOverrideListener() {
            @Override
            public boolean shouldOverrideUrl(WebView webView, String url) {
                return url != null && page.handleUrl(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                return page.handleUrl(request.getUrl().toString());
            }
        });
        binding.backButton.setOnClickListener(v -> binding.webView.goBack());
        binding.forwardButton.setOnClickListener(v -> binding.webView.goForward());
        if (!linkRequested) {
            linkRequested = true;
            page.requestDirectLink()
                    .done(result -> post(() -> {
                        if (result.getUrl() != null) {
                            binding.webView.loadUrlWithHeaders(result.getUrl(), result.getHeaders());
                        }
                    }))
                    .fail(error -> LOG.error("The page's link could not be requested: {}", error));
        }
    }
}
