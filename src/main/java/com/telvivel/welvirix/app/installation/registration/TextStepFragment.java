/*
 * Shows one legal document step (terms of service or data privacy, each with plain, language and
 * country variants) in a web view, together with an accept checkbox, a tracking checkbox and a
 * button to download or open the PDF. A subclass calls setStep before onViewCreated, and the step
 * then decides which view-model fields onResume and fetchLegalData use. onResume binds the HTML
 * URL, the checkboxes, the next button and the download button state, then calls loadDocument if
 * the text is not yet downloaded or loaded. The fetched HTML URL flows through urlSubject into the
 * web view, and a finished page marks the terms as downloaded, which enables the accept checkbox
 * and the download button.
 */
package com.telvivel.welvirix.app.installation.registration;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;

import app.callbacks.WebClientHelper;
import app.callbacks.WebHost;

import view.binding.CheckBoxBinding;
import reactive.bindings.property.ObservableValue;
import bindings.BindingMode;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.params.FileArg;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.permissions.Permission;
import com.telvivel.welvirix.app.services.permissions.PermissionService;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.ProgressBar;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.WebView;
import com.telvivel.welvirix.app.widgets.buttons.EllipsisButton;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.listeners.WebPageListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import reactive.bindings.property.BaseObservable;

public class TextStepFragment extends RegistrationStepFragment implements WebPageListener {

    /**
     * Tag under which the PDF error dialog is posted on the event bus.
     */
    private static final String PDF_ERROR_ALERT_TAG = "OPEN_PDF_ERROR_ALERT";
    private static final Logger LOG = LoggerFactory.getLogger(TextStepFragment.class);

    @Nullable
    protected TextView descriptionView;
    protected TextView titleView;
    protected EllipsisButton downloadButton;
    protected CheckBox acceptCheckBox;
    protected CheckBox trackingCheckBox;
    protected ProgressBar progressBar;
    protected WebView webView;
    /**
     * Set through setStep by the subclasses; every TOS/DPT branch in this class switches on it.
     */
    private RegistrationStep step;
    /**
     * Points to the TOS or DPT loaded flag picked in onResume and stays null for any other step;
     * fetchLegalData sets it to true after a successful fetch.
     */
    private ObservableValue<Boolean> loadedFlag;
    private AppContainer appContext = AppContainer.getInstance();
    protected ServiceApi restService = appContext.getRestService();
    private FileStorage fileStorage = appContext.getStorageHelper();
    private final PermissionService permissionService = appContext.getPermissionService();
    /**
     * Main-thread handler used to post the error dialog with a delay.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts empty, and bindErrorMessage skips empty values, so the web view loads nothing until a
     * step's HTML URL is bound in.
     */
    private final ObservableValue<String> urlSubject = BaseObservable.create("");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.registration_text_step_fragment, container, false);
        descriptionView = view.findViewById(R.id.registration_step_title);
        titleView = view.findViewById(R.id.registration_text_step_title);
        downloadButton = view.findViewById(R.id.registration_text_step_download_button);
        acceptCheckBox = view.findViewById(R.id.registration_text_step_accept_checkbox);
        trackingCheckBox = view.findViewById(R.id.registration_text_step_accept_tracking_checkbox);
        progressBar = view.findViewById(R.id.registration_text_step_progressbar);
        webView = view.findViewById(R.id.registration_text_step_webview);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (host != null) {
            host.setNextText(resourceHelper.getString(R.string.register_nextstep_button));
            host.setBackVisible(false);
            host.setNextText(resourceHelper.getString(R.string.register_userdata_next_button));
            // Next only advances; whether it is enabled comes from the readyToContinue binding in
            // onResume.
            host.setNextClickListener(e -> ((RegistrationStepsView) host).nextStep());
        }
        // Links inside the legal text are opened outside this web view.
        webView.setShouldLoadLinksExternally(true);
        // The web view reports through a WebHost: a finished page, a load error and an SSL error
        // go to this fragment's listener methods.
        webView.setListener(new WebHost() {
            @Override public void setCallbacks(@NonNull Action0 onSuccess, @NonNull Action0 onFailure) { WebClientHelper.bindCallbacks(this, onSuccess, onFailure); }
            @Override public void loadWithCallbacks(@NonNull String baseUrl, @NonNull Action0 onSuccess, @NonNull Action0 onFailed) { WebClientHelper.bindKeyedCallbacks(this, baseUrl, onSuccess, onFailed); }
            // reset and onPause are routed to onPageFinished and onReceivedError, so a reset marks
            // the terms as downloaded and a pause hides the download button.
            @Override public void reset() { onPageFinished(); }
            @Override public void startActivityForResult(@NonNull Intent intent, @NonNull Action1<ActivityResult> onResult) { WebClientHelper.launchIntent(this, intent, onResult); }
            @Override public void onSslError(@NonNull SslErrorHandler handler) { onReceivedSslError(handler); }
            @Override public void onPause() { onReceivedError(); }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // setStep also forwards the step to the view model, so whichever of the two runs later
        // decides the step the view model holds.
        getViewModel().setStep(step);
    }

    @Override
    public void onResume() {
        super.onResume();
        RegistrationViewModel viewModel = getViewModel();
        if (viewModel != null) {
            // For the TOS steps, getTitleResId holds the fetched version, and any value other than
            // -1 counts as already downloaded. For example, version 3 sets termsDownloaded to
            // true, while -1 leaves it false and forces loadDocument below.
            if (step == RegistrationStep.TOS || step == RegistrationStep.TOS_LANGUAGE || step == RegistrationStep.TOS_COUNTRY) {
                viewModel.getTermsDownloaded().set(viewModel.getTitleResId().get() != -1);
                loadedFlag = viewModel.getTosLoaded();
            } else if (step == RegistrationStep.DPT || step == RegistrationStep.DPT_LANGUAGE || step == RegistrationStep.DPT_COUNTRY) {
                viewModel.getTermsDownloaded().set(viewModel.getRetryCount().get() != -1);
                loadedFlag = viewModel.getDptLoaded();
            }
            if (step == RegistrationStep.TOS || step == RegistrationStep.TOS_LANGUAGE || step == RegistrationStep.TOS_COUNTRY) {
                // The step's HTML URL is copied into urlSubject, which bindErrorMessage forwards
                // to the web view, so changing the URL in the view model reloads the page.
                binder.bindScheduled(viewModel.getTosHtmlUrl(), urlSubject::set, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
            } else if (step == RegistrationStep.DPT || step == RegistrationStep.DPT_LANGUAGE || step == RegistrationStep.DPT_COUNTRY) {
                binder.bindScheduled(viewModel.getDptHtmlUrl(), urlSubject::set, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
            }
            // Emissions can arrive after the fragment has lost its host, so host is checked before
            // the next button is touched.
            binder.bindScheduled(viewModel.getReadyToContinue().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()), enableNext -> {
                if(host != null) {
                    host.setNextEnabled(enableNext);
                }
            }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
            binder.bindTwoWay(CheckBoxBinding.bindChecked(acceptCheckBox), viewModel.getCheckboxTextStepShown(), BindingMode.TWO_WAY);
            // The accept checkbox and the download button stay disabled until the terms count as
            // downloaded, either from a stored version or from onPageFinished.
            binder.bindScheduled(viewModel.getTermsDownloaded().observe().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()), isEnabled -> {
                acceptCheckBox.setEnabled(isEnabled);
                downloadButton.setEnabled(isEnabled);
            }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
            // The tracking checkbox is bound only when the view model is already accepted.
            // Otherwise it is hidden and tracking is set to true.
            if (viewModel.isAccepted()) {
                binder.bindScheduled(CheckBoxBinding.bindChecked(trackingCheckBox), viewModel.getTrackingEnabled()::set, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
            } else {
                trackingCheckBox.setVisibility(View.GONE);
                viewModel.getTrackingEnabled().set(true);
            }
            // Maps each download state to a title, a click listener and a visibility. A null
            // listener, as in DOWNLOADING or URL_UNKNOWN, leaves the previous listener attached.
            binder.bindScheduled(buttonStateObservable(viewModel).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()), state -> {
                String title = "";
                View.OnClickListener listener = null;
                int visibility = View.VISIBLE;
                switch (state) {
                    case DOWNLOADING:
                        title = resourceHelper.getString(R.string.register_download_inprogress_button);
                        break;
                    case URL_UNKNOWN:
                        visibility = View.GONE;
                        break;
                    case BEFORE_DOWNLOADING:
                        title = resourceHelper.getString(R.string.register_download_button);
                        listener = e -> downloadPdf();
                        break;
                    case DOWNLOADED:
                        title = resourceHelper.getString(R.string.register_download_downloaded_button);
                        listener = e -> openDownloadedPdf();
                        break;
                }
                downloadButton.setVisibility(visibility);
                downloadButton.setText(title);
                if (listener != null) {
                    downloadButton.setOnClickListener(listener);
                }
            }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
            // Must run on every resume: it shows the spinner and subscribes the web view to
            // urlSubject.
            bindErrorMessage();
            // Loads when no version is known or the loaded flag is still false. Returning to a TOS
            // step with version 3 and tosLoaded true skips the fetch, and the bound HTML URL alone
            // reloads the page.
            if(!viewModel.getTermsDownloaded().get() || (loadedFlag != null && !loadedFlag.get())) {
                loadDocument();
            }
        }
    }

    @Override
    public void onReceivedSslError(@NonNull SslErrorHandler handler) {
    }

    @Override
    public void onPageFinished() {
        // Setting termsDownloaded triggers the binding in onResume that enables the accept
        // checkbox and the download button.
        getViewModel().getTermsDownloaded().set(true);
    }

    @Override
    public void onReceivedError() {
        // After a load error the download button is hidden.
        downloadButton.setVisibility(View.GONE);
    }

    /**
     * Subclasses call this before super.onViewCreated, so the step is known when the host buttons
     * are set up and when onResume runs.
     */
    public void setStep(RegistrationStep step) {
        this.step = step;
        if (getViewModel() != null) {
            getViewModel().setStep(step);
        }
    }

    private void loadDocument() {
        String baseUrl;
        // Builds the fetch key from the step's string form. Plain TOS/DPT append the country code,
        // the language variants use the step alone, and the country variants append the display
        // name. Any other step gives a null key.
        switch (step) {
            case TOS:
            case DPT:
                baseUrl = String.format("%s/%s", step, getViewModel().getCountryCode());
                break;
            case TOS_LANGUAGE:
            case DPT_LANGUAGE:
                baseUrl = step + "";
                break;
            case TOS_COUNTRY:
            case DPT_COUNTRY:
                baseUrl = String.format("%s/%s", step, getViewModel().getDisplayName());
                break;
            default:
                baseUrl = null;
                break;
        }
        fetchLegalData(baseUrl);
    }

    private void downloadPdf() {
        progressBar.setVisibility(View.VISIBLE);
        // acceptStep reports progress, failure and completion. Progress goes to the UI thread only
        // while an activity is attached, a failure shows the error dialog, and completion opens
        // the file.
        getViewModel().acceptStep(step).progress((progress) -> {
                Activity activity = getActivity();
                if(activity != null) {
                    activity.runOnUiThread(() -> progressBar.setProgress(progress));
                }
        }).fail(this::showError)
                .done(r -> openDownloadedPdf());
    }

    private void openDownloadedPdf() {
        // After the read-storage permission is granted, a FileArg for the external file is posted
        // on the event bus. The file's path comes from the country code, the language code and the
        // step's PDF URL, the same path buttonStateObservable checks.
        permissionService.requestPermission("android.permission.READ_EXTERNAL_STORAGE", Permission.READ_EXTERNAL_STORAGE, false)
                .done(b -> eventBus.post(new FileArg(fileStorage.getFile(fileStorage.buildPath(getViewModel().getCountryCode(), getViewModel().getLanguageCode(), getViewModel().getPdfUrlForStep()), FileStorage.FileLocation.EXTERNAL))))
                .fail(serviceError -> showError(serviceError));
    }

    private void fetchLegalData(String baseUrl) {
        restService.fetchLegalData(baseUrl).then(
                (org.jdeferred.DoneCallback<com.telvivel.welvirix.app.services.rest.data.LegalData>) legalData -> new Handler(Looper.getMainLooper()).post(() -> {
                    RegistrationViewModel model = getViewModel();
                    if (step == RegistrationStep.TOS || step == RegistrationStep.TOS_LANGUAGE || step == RegistrationStep.TOS_COUNTRY) {
                        model.getTitleResId().set(legalData.getVersion());
                        model.getTosHtmlUrl().set(legalData.getHtmlURL());
                        model.getTosPdfUrl().set(legalData.getPdfURL());
                    } else if (step == RegistrationStep.DPT || step == RegistrationStep.DPT_LANGUAGE || step == RegistrationStep.DPT_COUNTRY) {
                        model.getRetryCount().set(legalData.getVersion());
                        model.getDptHtmlUrl().set(legalData.getHtmlURL());
                        model.getDptPdfUrl().set(legalData.getPdfURL());
                    }
                    if(loadedFlag != null) {
                        loadedFlag.set(true);
                    }
                }),
                (org.jdeferred.FailCallback<ServiceError>) serviceError -> {
                    // Failures are ignored once the fragment is detached. Otherwise the spinner
                    // and the download button are hidden and the error message appears as a notice
                    // in the web view; a null error is only logged.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(() -> new Handler(Looper.getMainLooper()).post(() -> {
                    webView.hideSpinner();
                    downloadButton.setVisibility(View.GONE);
                    if (serviceError != null) {
                        webView.showNotice(serviceError.getMessage());
                    } else {
                        LOG.error("Cannot show Error for null object");
                    }
                }));
                });
    }

    private void showError(ServiceError serviceError) {
        final AlertViewFragment.Builder builder = new TextAlertDialog.Factory().setTitle(serviceError.getTitle()).setMessage(serviceError.getMessage());
        // Only the repeated-permission error gets the cancel and proceed buttons; other errors
        // keep the dialog factory's default buttons.
        if (serviceError.getCode() == ErrorCode.PERMISSION_REQUESTED_MULTIPLE_TIMES.getCode()) {
            builder.setButtonNames(new String[]{
                            resourceHelper.getString(R.string.permissions_multiple_request_alertview_confirmation_button_cancel),
                            resourceHelper.getString(R.string.permissions_multiple_request_alertview_confirmation_button_proceed)
                    }
            );
        }
        // After 200 ms the dialog is posted on the event bus. Tapping button index 1 (proceed)
        // asks for the read-storage permission again.
        handler.postDelayed(() -> {
            ButtonTapListener loginListener = (buttonIndex, tag) -> {
                if (buttonIndex == 1) {
                    permissionService.askPermission("android.permission.READ_EXTERNAL_STORAGE", Permission.READ_EXTERNAL_STORAGE);
                }
            };
            eventBus.post(new DialogConfig(builder, PDF_ERROR_ALERT_TAG, loginListener));
        }, 200);
    }

    // Derives the download button state from the download flag and the PDF URL.
    @NonNull
    private rx.Observable<DownloadState> buttonStateObservable(RegistrationViewModel viewModel) {
        return viewModel != null ? rx.Observable.combineLatest(viewModel.getPdfDownloadingFlag().observe(), viewModel.getPdfUrlStream(), (isDownloading, pdfUrl) -> {
            // Precedence is downloading first, then an empty URL as URL_UNKNOWN, then DOWNLOADED
            // if the permission is granted and the file exists, otherwise BEFORE_DOWNLOADING.
            // combineLatest recomputes on either input change, and the file is checked only at
            // those moments.
            DownloadState state = DownloadState.BEFORE_DOWNLOADING;
            if (isDownloading) {
                state = DownloadState.DOWNLOADING;
            } else if (TextUtils.isEmpty(pdfUrl)) {
                state = DownloadState.URL_UNKNOWN;
            } else {
                if (permissionService.isPermissionGranted("android.permission.READ_EXTERNAL_STORAGE")
                        && fileStorage.exists(fileStorage.buildPath(viewModel.getCountryCode(), viewModel.getLanguageCode(), viewModel.getPdfUrlForStep()), FileStorage.FileLocation.EXTERNAL)) {
                    state = DownloadState.DOWNLOADED;
                }
            }
            return state;
        }) : rx.Observable.just(DownloadState.BEFORE_DOWNLOADING);
    }

    private void bindErrorMessage() {
        webView.showSpinner();
        binder.bind(urlSubject.observe(), (String url) -> {
            if(!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        });
    }

    /**
     * Download button states; URL_UNKNOWN hides the button, and the other three each set a title.
     */
    private enum DownloadState {
        URL_UNKNOWN,
        BEFORE_DOWNLOADING,
        DOWNLOADING,
        DOWNLOADED
    }
}
