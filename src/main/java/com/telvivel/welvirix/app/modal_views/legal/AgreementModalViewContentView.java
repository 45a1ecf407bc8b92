/*
 * Shows an agreement document in a web view with one or two acceptance checkboxes and an optional
 * PDF download button with a progress bar. getContentView inflates the layout and fills the widget
 * fields. onAttachedToWindow then subscribes them to the view model's streams. Most values are
 * computed on the computation scheduler and applied on the main thread, and both checkboxes are
 * bound two-way to the accepted and confirmed values. The web host callbacks are forwarded to
 * WebClientHelper, except SSL errors, which are cancelled here.
 */
package com.telvivel.welvirix.app.modal_views.legal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modal_views.ModalViewContentView;
import com.telvivel.welvirix.app.modal_views.legal.viewmodels.AgreementModalViewContentViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.WebView;
import com.telvivel.welvirix.app.widgets.buttons.LinkButton;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import app.callbacks.WebClientHelper;
import app.callbacks.WebHost;

import app.events.Event2;

import bindings.BindingMode;
import app.bindings.android.CheckBoxBinding;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The only constructor takes a resource helper and a view model, so lint's check for the standard
 * View constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
public class AgreementModalViewContentView extends ModalViewContentView<AgreementModalViewContentViewModel> implements WebHost {
    /**
     * These fields stay null until getContentView inflates the layout, and every binding method
     * below dereferences them.
     */
    protected TextView titleText;
    protected CheckBox firstAcceptCheckBox;
    protected CheckBox secondAcceptCheckBox;
    protected LinkButton downloadButton;
    protected WebView webView;
    protected ProgressBar progressBar;

    public AgreementModalViewContentView(Context context, ResourceHelper resourceHelper, AgreementModalViewContentViewModel viewModel) {
        super(context, resourceHelper, viewModel);
    }

    private void showTitle(StringAppValue titleText) {
        String title = titleText.extract(getContext());
        this.titleText.setText(title);
    }

    private void showFirstAcceptText(StringAppValue firstAcceptText) {
        String text = firstAcceptText.extract(getContext());
        firstAcceptCheckBox.setText(text);
    }

    /**
     * Null or false hides the bar. INVISIBLE keeps its layout space, and the progress is reset to
     * 0 so the next download starts from an empty bar.
     */
    private void setProgressVisible(Boolean visible) {
        if (Boolean.TRUE.equals(visible)) {
            progressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(INVISIBLE);
            progressBar.setProgress(0);
        }
    }

    private void setProgress(Integer progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Progress can be reported from any thread, so the update is posted to run on the view's UI
     * thread.
     */
    private void postProgress(Integer progress) {
        post(() -> setProgress(progress));
    }

    private void setDownloadClickListener(OnClickListener onClickListener) {
        downloadButton.setOnClickListener(onClickListener);
    }

    private void showSecondAcceptText(StringAppValue secondAcceptText) {
        String text = secondAcceptText.extract(getContext());
        secondAcceptCheckBox.setText(text);
    }

    /**
     * Only an explicit TRUE shows the second checkbox; null and false remove it from the layout.
     */
    private void setSecondAcceptVisible(Boolean isVisible) {
        secondAcceptCheckBox.setVisibility(Boolean.TRUE.equals(isVisible) ? VISIBLE : GONE);
    }

    /**
     * The checkboxes and the download button follow the loaded flag together; reset() sets that
     * flag to true.
     */
    private void setAcceptEnabled(Boolean enabled) {
        firstAcceptCheckBox.setEnabled(enabled);
        secondAcceptCheckBox.setEnabled(enabled);
        downloadButton.setEnabled(enabled);
    }

    /**
     * Only a TRUE value acts here. Both boxes are unchecked, and the two-way bindings carry that
     * back to the view model. Busy is then set to false, so the next TRUE triggers again, and the
     * resulting false emission does nothing.
     */
    private void resetAccepts(Boolean isBusy) {
        if (Boolean.TRUE.equals(isBusy)) {
            firstAcceptCheckBox.setChecked(false);
            secondAcceptCheckBox.setChecked(false);
            viewModel.getBusy().set(false);
        }
    }

    /**
     * Null or empty URLs are ignored, so the spinner shown on attach stays up.
     */
    private void loadUrl(String htmlUrl) {
        if (!TextUtils.isEmpty(htmlUrl)) {
            webView.loadUrl(htmlUrl);
        }
    }

    /**
     * The event value is cast to the app's Error type, and its message with code replaces the
     * spinner as a notice.
     */
    private void showError(Event2 eventError) {
        webView.hideSpinner();
        com.telvivel.welvirix.app.services.error.Error error = (com.telvivel.welvirix.app.services.error.Error) eventError.getValue();
        webView.showNotice(error.getMessageWithCode());
    }

    private void setDownloadVisible(Boolean pdfAvailable) {
        downloadButton.setVisibility(Boolean.TRUE.equals(pdfAvailable) ? VISIBLE : GONE);
    }

    /**
     * A null value clears the button label instead of extracting text.
     */
    private void showDownloadText(StringAppValue buttonText) {
        String text = buttonText != null ? buttonText.extract(getContext()) : null;
        downloadButton.setText(text);
    }

    @Override
    @NonNull
    protected View getContentView() {
        View view = View.inflate(getContext(), R.layout.registration_agreement_modal_content_view, null);

        titleText = view.findViewById(R.id.registration_text_step_title);
        downloadButton = view.findViewById(R.id.registration_text_step_download_button);
        firstAcceptCheckBox = view.findViewById(R.id.registration_text_step_first_accept_checkbox);
        secondAcceptCheckBox = view.findViewById(R.id.registration_text_step_second_accept_checkbox);
        progressBar = view.findViewById(R.id.registration_text_step_progressbar);
        webView = view.findViewById(R.id.registration_text_step_webview);

        // Link loading is delegated to external handling, and this view receives the web view's
        // host callbacks.
        webView.setShouldLoadLinksExternally(true);
        webView.setListener(this);
        return view;
    }

    @Override
    public void reset() {
        // Marking the content as loaded enables the checkboxes and the download button through the
        // loaded subscription.
        viewModel.getLoaded().set(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Without a view model nothing is bound, and the widgets keep their inflated defaults.
        if (viewModel == null) {
            return;
        }
        // Views may only be touched on the main thread, so each value is produced on the
        // computation scheduler and delivered there.
        subscriptions.subscribeBindingOn(viewModel.getSubtitle2(), this::showTitle, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.subscribeBindingOn(viewModel.getAgreementTitle(), this::showFirstAcceptText, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindTwoWay(viewModel.getAccepted(), CheckBoxBinding.checkedProperty(firstAcceptCheckBox), BindingMode.TWO_WAY);

        subscriptions.subscribeBindingOn(viewModel.getBodyText(), this::showSecondAcceptText, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindTwoWay(viewModel.getConfirmed(), CheckBoxBinding.checkedProperty(secondAcceptCheckBox), BindingMode.TWO_WAY);
        subscriptions.subscribeBindingOn(viewModel.getChecked(), this::setSecondAcceptVisible, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.subscribeBindingOn(viewModel.getLoaded().observe(), this::setAcceptEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());

        // Buffering keeps every busy emission, so no TRUE is dropped before resetAccepts can clear
        // the checkboxes.
        subscriptions.subscribeBindingOn(
                viewModel.getBusy().observe().onBackpressureBuffer(),
                this::resetAccepts,
                Schedulers.computation(), AndroidSchedulers.mainThread());

        // The spinner is shown before the URL binding starts, so it covers the page until a load
        // or an error follows.
        webView.showSpinner();

        // Only the newest URL matters, so older pending URLs are dropped under backpressure.
        subscriptions.subscribeBindingOn(viewModel.getHtmlUrl().observe().onBackpressureLatest(), this::loadUrl, Schedulers.computation(), AndroidSchedulers.mainThread());

        // Errors are delivered straight to the main thread without the computation hop the other
        // bindings use.
        subscriptions.bindObservableOn(viewModel.getErrors(), this::showError, AndroidSchedulers.mainThread());

        subscriptions.subscribeBindingOn(viewModel.isPdfAvailable(), this::setDownloadVisible, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.subscribeBindingOn(viewModel.getDownloadButtonText(), this::showDownloadText, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.subscribeBindingOn(viewModel.observeDownloading(), this::setProgressVisible, Schedulers.computation(), AndroidSchedulers.mainThread());
        // The view model builds the click listener around postProgress as its progress sink, and
        // each emitted listener replaces the button's current one.
        subscriptions.subscribeBindingOn(
                viewModel.getDownloadClickListener(
                        this::postProgress),
                this::setDownloadClickListener,
                Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    @Override
    public void startActivityForResult(Intent intent, rx.functions.Action1 callback) {
        WebClientHelper.launchIntent(this, intent, callback);
    }

    /**
     * Any SSL error cancels the request; the load never proceeds.
     */
    @Override
    public void onSslError(SslErrorHandler handler) {
        handler.cancel();
    }

    @Override
    public void loadWithCallbacks(String url, rx.functions.Action0 successCallback, rx.functions.Action0 errorCallback) {
        WebClientHelper.bindKeyedCallbacks(this, url, successCallback, errorCallback);
    }

    @Override
    public void setCallbacks(rx.functions.Action0 successCallback, rx.functions.Action0 errorCallback) {
        WebClientHelper.bindCallbacks(this, successCallback, errorCallback);
    }

    /**
     * Pausing hides the download button, and it only reappears when isPdfAvailable emits TRUE
     * again.
     */
    @Override
    public void onPause() {
        downloadButton.setVisibility(GONE);
    }
}
