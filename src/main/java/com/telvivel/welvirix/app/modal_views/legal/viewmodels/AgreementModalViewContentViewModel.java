/*
 * A single legal agreement page, text shown as HTML with an optional PDF, backed by observable
 * properties. On activate it builds a REST path from the agreement type and region and loads the
 * version and the HTML and PDF URLs, then sets the loaded flag. A PDF state is derived from the
 * downloading flag, the PDF URL and whether the cached file exists, and it drives the download
 * button text, the progress flag and a click listener that either downloads or opens the file.
 * Accepting is allowed once data is loaded and the accept rules hold; it writes the result and
 * version into the parent state and moves to the next page. Subclasses supply the texts and the
 * agreement type.
 */
package com.telvivel.welvirix.app.modal_views.legal.viewmodels;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.event_bus.ShowPdfEvent;
import com.telvivel.welvirix.app.modal_views.AnalyticsScreen;
import com.telvivel.welvirix.app.modal_views.BaseModalView;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.services.filemanagement.FileManager;
import com.telvivel.welvirix.app.services.http.HttpRequest;
import com.telvivel.welvirix.app.services.http.HttpResponse;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.services.rest.data.LegalData;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.ErrorAlertDialogData;
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.io.File;
import java.util.Map;
import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;
import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;
import rx.Observable;
import rx.functions.Action1;

/**
 * Base class to display legal agreement text (either PDF or HTML).
 */
public abstract class AgreementModalViewContentViewModel extends BaseModalView implements AnalyticsScreen {

    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(AgreementModalViewContentViewModel.class);

    /**
     * Put in front of the type segment when no region is known, so a TOS page without a region
     * loads "/account/tos".
     */
    private static final String ACCOUNT_PATH = "/account";
    protected final RestClient restClient;
    protected final FileManager fileManager;
    protected final EventBus eventBus;
    protected final DaoManager daoManager;
    protected final Localization localization;
    /**
     * ViewState from parent
     */
    private final ReadableProperty<Boolean> tosAccepted;
    /**
     * Accepted flag, can be set to true even though the pdf is not downloaded
     */
    @NonNull
    private final BaseProperty<Boolean> accepted = new ValueProperty<>(false);
    /**
     * Checkbox value
     */
    @NonNull
    private final BaseProperty<Boolean> confirmed = new ValueProperty<>(false);
    /**
     * Switch on/off checkbox
     */
    @NonNull
    protected final BaseProperty<Boolean> checked = new ValueProperty<>(false);
    /**
     * Indicates if html URL and PDF URL have been retrieved from server
     */
    @NonNull
    private final BaseProperty<Boolean> loaded = new ValueProperty<>(false);
    /**
     * Set when the PDF is being downloaded
     */
    @NonNull
    private final BaseProperty<Boolean> downloading = new ValueProperty<>(false);
    /**
     * Passed to each HttpRequest that downloads the PDF.
     */
    protected final SecureKeyValueStore dataStore;
    /**
     * Stays -1 until legal data arrives; onAccept copies it into the parent's major or minor
     * version, depending on the agreement type.
     */
    @NonNull
    private final BaseProperty<Integer> version = new ValueProperty<>(-1);
    /**
     * Country code copied from the parent state on activate; it picks the REST path and is part of
     * the cached PDF file path.
     */
    @NonNull
    private final BaseProperty<String> region = new ValueProperty<>();
    /**
     * Every set of htmlUrl or pdfUrl turns this on, even with a null or empty value; nothing in
     * this class sets it back to false.
     */
    @NonNull
    private final BaseProperty<Boolean> busy = new ValueProperty<>(false);
    /**
     * Besides storing the URL, raises busy; an empty or null value here makes activate request the
     * data again.
     */
    @NonNull
    private final BaseProperty<String> htmlUrl = new ValueProperty<String>() {
        @Override
        public void set(String value) {
            super.set(value);
            getBusy().set(Boolean.TRUE);
        }
    };
    /**
     * Same busy side effect as htmlUrl; its value also feeds the PDF state and the download and
     * open file path.
     */
    @NonNull
    private final BaseProperty<String> pdfUrl = new ValueProperty<String>() {
        @Override
        public void set(String value) {
            super.set(value);
            getBusy().set(Boolean.TRUE);
        }
    };
    /**
     * True when accepted holds and either the checkbox is off or it is confirmed. For example
     * accepted=true and checked=false gives true whatever confirmed is, while checked=true with
     * confirmed=false gives false; observe() combines the same three streams in the same way.
     */
    @NonNull
    private final ReadableProperty<Boolean> enabled = new ReadableProperty<Boolean>() {
        @Override
        public Boolean get() {
            return getAccepted().get() && (!checked.get() || getConfirmed().get());
        }

        @Override
        public Observable<Boolean> observe() {
            return ObservableUtils.allTrue(getAccepted().observe(), ObservableUtils.anyTrue(ObservableUtils.negate(checked.observe()), getConfirmed().observe()));
        }
    };

    /**
     * Load failures from the REST call go here for the view to handle, while download failures are
     * shown through an alert event on the global bus.
     */
    @NonNull
    private final app.events.EventBus<Error> errors = app.events.EventBus.create();

    @NonNull
    private final TrackPageUC analytics;

    @NonNull
    private final TrackActionUC tracker;
    @NonNull
    private final TrackStateUC trackingUseCase;

    /**
     * When null, no tracking wrappers are added to the buttons, the screen name is empty and the
     * right button uses the update headline text.
     */
    @Nullable
    private final Map<String, Object> trackingParams;

    /**
     * Computed by resolveState; the URL_UNKNOWN and DOWNLOADING states produce no click listener.
     */
    enum PDFState {
        URL_UNKNOWN, BEFORE_DOWNLOADING, DOWNLOADING, DOWNLOADED
    }

    protected AgreementModalViewContentViewModel(Context context,
                                                 ResourceHelper resources,
                                                 RestClient restClient,
                                                 FileManager fileManager,
                                                 EventBus eventBus,
                                                 DaoManager daoManager,
                                                 Localization localization,
                                                 ReadableProperty<Boolean> tosAccepted,
                                                 SecureKeyValueStore dataStore,
                                                 @NonNull TrackPageUC analytics,
                                                 @NonNull TrackActionUC tracker,
                                                 @NonNull TrackStateUC trackingUseCase,
                                                 @Nullable Map<String, Object> trackingParams) {
        super(context, resources);
        this.restClient = restClient;
        this.fileManager = fileManager;
        this.eventBus = eventBus;
        this.daoManager = daoManager;
        this.localization = localization;
        this.tosAccepted = tosAccepted;
        this.analytics = analytics;
        this.tracker = tracker;
        this.trackingUseCase = trackingUseCase;
        this.trackingParams = trackingParams;

        this.dataStore = dataStore;
    }

    private void showError(Error error) {
        eventBus.post(new ShowAlertDialogEvent(new ErrorAlertDialogData(error)));
    }

    /**
     * Builds the file path from region, current language and PDF URL in the same way as
     * onDownloadSucceeded, so the file that is opened is the one that was written.
     */
    private void openPdf() {
        File file = fileManager.getFile(fileManager.buildFilePath(region.get(), localization.getCurrentLanguage(), pdfUrl.get()), FileManager.CacheType.EXTERNAL);
        eventBus.post(new ShowPdfEvent(file));
    }

    /**
     * Sends an event only when APP_SECTION2 is "Terms" or "Privacy"; any other section, a missing
     * key or null parameters send nothing.
     */
    private void trackPdfDownload() {
        if (trackingParams != null && trackingParams.containsKey("APP_SECTION2")) {
            String section = (String) trackingParams.get("APP_SECTION2");
            if (Objects.equals(section, "Terms")) {
                tracker.execute("Tap.Registration.Download.PDF.Terms", trackingParams);
            } else if (Objects.equals(section, "Privacy")) {
                tracker.execute("Tap.Registration.Download.PDF.Privacy", trackingParams);
            }
        }
    }

    /**
     * Does nothing, not even navigation, without a parent state. TOS writes the enabled value into
     * acceptance-required and the version into the major version; DPT writes into terms-accepted
     * and the minor version.
     */
    private Observable onAccept(Object ignored) {
        LegalViewModelState viewModel = getAgreementView();
        if (viewModel == null) {
            return Observable.empty();
        }
        switch (getAgreementType()) {
            case TOS:
                viewModel.getAcceptanceRequired().set(enabled.get());
                viewModel.getMajorVersion().set(version.get());
                break;
            case DPT:
                viewModel.getTermsAccepted().set(enabled.get());
                viewModel.getMinorVersion().set(version.get());
                break;
        }

        navigateNext();
        return Observable.empty();
    }

    /**
     * Returns the PDF download state
     */

    @NonNull
    private Observable<PDFState> observeDownloadState() {
        // combineLatest emits only after both streams have emitted once; distinctUntilChanged
        // skips repeated values so the file check is not run again for them.
        return rx.Observable.combineLatest(downloading.observe().distinctUntilChanged(), pdfUrl.observe().distinctUntilChanged(), this::resolveState);
    }

    /**
     * Downloading is checked first, so a running download reports DOWNLOADING even when the file
     * already exists. Otherwise an empty URL gives URL_UNKNOWN, and a set URL gives DOWNLOADED or
     * BEFORE_DOWNLOADING depending on whether the file is in the external cache when this is
     * evaluated.
     */
    private PDFState resolveState(Boolean isDownloading, String url) {
        if (isDownloading) {
            return PDFState.DOWNLOADING;
        } else if (TextUtils.isEmpty(url)) {
            return PDFState.URL_UNKNOWN;
        } else {
            final String filePath = fileManager.buildFilePath(region.get(), localization.getCurrentLanguage(), url);
            if (fileManager.fileExists(filePath, FileManager.CacheType.EXTERNAL)) {
                return PDFState.DOWNLOADED;
            } else {
                return PDFState.BEFORE_DOWNLOADING;
            }
        }
    }

    @NonNull
    private Observable<Boolean> observeEnabled() {
        // Gates the next command: the enabled rules must hold and the legal data must be loaded.
        return ObservableUtils.allTrue(enabled.observe(), loaded.observe());
    }

    private void onLoadError(Error error) {
        errors.send(this, error);
    }

    /**
     * Version and URLs are set before loaded, so anything reacting to loaded already sees them.
     */
    private void onDataLoaded(LegalData data) {
        version.set(data.getVersion());
        htmlUrl.set(data.getHtmlURL());
        pdfUrl.set(data.getPdfURL());
        loaded.set(true);
    }

    @NonNull
    public abstract Observable<StringAppValue> getAgreementTitle();

    @NonNull
    public abstract Observable<StringAppValue> getBodyText();

    @NonNull
    public abstract Observable<StringAppValue> getSubtitle2();

    @NonNull
    public abstract LegalAgreementType getAgreementType();

    @Override
    @NonNull
    public Observable<StringAppValue> getTitleText() {
        return tosAccepted.observe().map(AgreementModalViewContentViewModel::logoutButtonTitle);
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getLeftButtonText() {
        return Observable.just(StringAppValueRes.of(R.string.register_tos_next_button));
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getRightText() {
        return Observable.just(StringAppValueRes.of(R.string.register_tos_next_button));
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getRightButtonText() {
        // Without tracking parameters (the update flow built by AgreementPagerViewModel.create)
        // the update headline is used.
        return Observable.just(StringAppValueRes.of(trackingParams == null ? R.string.register_tos_update_headline_label : R.string.register_headline_label));
    }

    @Override
    @NonNull
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(true);
    }

    @Override
    @NonNull
    public Observable<Boolean> isLeftEnabled() {
        return Observable.just(true);
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getLeftText() {
        return tosAccepted.observe().map(AgreementModalViewContentViewModel::cancelButtonTitle);
    }

    /**
     * TRUE maps to the cancel title; false or null maps to the logout label.
     */
    private static StringAppValue logoutButtonTitle(Boolean value) {
        return StringAppValueRes.of(Boolean.TRUE.equals(value) ? R.string.register_tos_cancel_button_title : R.string.register_tos_update_logout_label);
    }

    private static StringAppValue cancelButtonTitle(Boolean value) {
        return StringAppValueRes.of(Boolean.TRUE.equals(value) ? R.string.register_tos_cancel_button_title : R.string.register_tos_update_logout_label);
    }

    /**
     * URL_UNKNOWN falls to the default branch and maps to null.
     */
    private static StringAppValue downloadButtonText(PDFState state) {
        switch (state) {
            case BEFORE_DOWNLOADING:
                return StringAppValueRes.of(R.string.register_download_button);
            case DOWNLOADING:
                return StringAppValueRes.of(R.string.register_download_inprogress_button);
            case DOWNLOADED:
                return StringAppValueRes.of(R.string.register_download_downloaded_button);
            default:
                return null;
        }
    }

    @NonNull
    public Observable<StringAppValue> getDownloadButtonText() {
        return observeDownloadState().map(AgreementModalViewContentViewModel::downloadButtonText);
    }

    @NonNull
    public Observable<Boolean> observeDownloading() {
        return observeDownloadState().map(AgreementModalViewContentViewModel::isDownloading);
    }

    @NonNull
    public Observable<View.OnClickListener> getDownloadClickListener(Action1<Integer> progressAction) {
        // Null listeners, for URL_UNKNOWN and DOWNLOADING, are filtered out, so only download or
        // open listeners are emitted.
        return observeDownloadState().map(pdfState -> createDownloadListener(progressAction, pdfState)).filter(java.util.Objects::nonNull);
    }

    /**
     * The navigation bar (title text, title and back icons) always shows with an agreement.
     */
    @Override
    @NonNull
    public Observable<Boolean> observeVisible() {
        return Observable.just(true);
    }

    @Override
    @NonNull
    public Observable<Boolean> observeLeftEnabled() {
        return Observable.just(true);
    }

    @Override
    @NonNull
    protected Observable<Boolean> computeLeftEnabled() {
        return Observable.just(true);
    }

    @Override
    @NonNull
    protected Observable<Boolean> computeRightEnabled() {
        return Observable.just(true);
    }

    /**
     * Raising downloading switches the derived state to DOWNLOADING at once. The success handler
     * writes the file before clearing the flag, so the next state check finds the file and reports
     * DOWNLOADED.
     */
    private void startDownload(Action1<Integer> progressAction) {
        trackPdfDownload();

        downloading.set(true);

        HttpRequest.create(pdfUrl.get(), null, fileManager, resources, dataStore, eventBus)
                .setBackgroundExecution(false)
                .executeDefault()
                .fail(this::onDownloadFailed)
                .done(this::onDownloadSucceeded)
                .progress(progress -> onDownloadProgress(progressAction, progress))
                .done(this::onDownloadComplete)
                .fail(this::onDownloadError);
    }

    /**
     * Takes the progress as a float fraction and truncates it to a whole percent, e.g. 0.456
     * becomes 45.
     */
    private static void onDownloadProgress(Action1 progressAction, Object progress) {
        int progressAsInt = (((int) ((float) progress * 100)));
        progressAction.call(progressAsInt);
    }

    private void onDownloadError(Object o) {
        showError((Error) o);
    }

    private void onDownloadComplete(Object o) {
        openPdf();
    }

    /**
     * Only logs and clears downloading, so the state is again worked out from the URL and the
     * cache.
     */
    private void onDownloadFailed(Object e) {
        LOG.info("Failed to download PDF: {}", e);
        downloading.set(false);
    }

    /**
     * Writes the response body to the path openPdf reads from, then clears downloading.
     */
    private void onDownloadSucceeded(Object result) {
        HttpResponse response = (HttpResponse) result;
        fileManager.writeBytes(response.readBody(),
                fileManager.buildFilePath(region.get(), localization.getCurrentLanguage(), pdfUrl.get()),
                FileManager.CacheType.EXTERNAL);
        downloading.set(false);
    }

    @NonNull
    @Override
    public PresenceStateSource getBackCommand() {
        return new ObservableStateSource(this::onBackPressed);
    }

    /**
     * Logs out only when tosAccepted is exactly FALSE; a null value just navigates back.
     */
    private Observable onBackPressed() {
        if (Boolean.FALSE.equals(tosAccepted.get())) {
            AppBootstrapper.getInstance().getLoginManager().logout();
        }
        navigateBack();
        return Observable.empty();
    }

    @NonNull
    @Override
    public PresenceStateSource getNextCommand() {
        // Runs onAccept, and is enabled only while observeEnabled emits true.
        return new ObservableStateSource(this::onAccept, observeEnabled());
    }

    @NonNull
    @Override
    public PresenceStateSource getLeftAction() {
        // With tracking parameters, each of the four bar actions is wrapped to send a tap event
        // with its button name and a POSITION of "bottom" or "top".
        return trackingParams == null ?
                super.getLeftAction() :
                AnalyticsTrackingImpl.INSTANCE.createTrackingCommand(
                        super.getLeftAction(),
                        tracker,
                        "Tap.Button.Cancel",
                        trackingParams,
                        "POSITION",
                        "bottom");
    }

    @NonNull
    @Override
    public PresenceStateSource getRightAction() {
        return trackingParams == null ?
                super.getRightAction() :
                AnalyticsTrackingImpl.INSTANCE.createTrackingCommand(
                        super.getRightAction(),
                        tracker,
                        "Tap.Button.Continue",
                        trackingParams,
                        "POSITION",
                        "bottom");
    }

    @NonNull
    @Override
    public PresenceStateSource getTitleIcon() {
        return trackingParams == null ?
                super.getTitleIcon() :
                AnalyticsTrackingImpl.INSTANCE.createTrackingCommand(
                        super.getTitleIcon(),
                        tracker,
                        "Tap.Button.Continue",
                        trackingParams,
                        "POSITION",
                        "top");
    }

    @NonNull
    @Override
    public PresenceStateSource getBackIcon() {
        return trackingParams == null ?
                super.getBackIcon() :
                AnalyticsTrackingImpl.INSTANCE.createTrackingCommand(
                        super.getBackIcon(),
                        tracker,
                        "Tap.Button.Cancel",
                        trackingParams,
                        "POSITION",
                        "top");
    }

    @NonNull
    public BaseProperty<Boolean> getAccepted() {
        return accepted;
    }

    @NonNull
    public BaseProperty<Boolean> getConfirmed() {
        return confirmed;
    }

    @NonNull
    public BaseProperty<Boolean> getLoaded() {
        return loaded;
    }

    @NonNull
    public BaseProperty<String> getPdfUrl() {
        return pdfUrl;
    }

    @NonNull
    public BaseProperty<String> getHtmlUrl() {
        return htmlUrl;
    }

    /**
     * Casts whatever the navigator holds to LegalViewModelState; null when there is no navigator.
     */
    @Nullable
    protected LegalViewModelState getAgreementView() {
        if (navigator == null) {
            return null;
        }
        return (LegalViewModelState) navigator.get();
    }

    @NonNull
    public BaseProperty<Integer> getVersion() {
        return version;
    }

    @NonNull
    public app.events.EventBus<Error> getErrors() {
        return errors;
    }

    @NonNull
    public Observable<Boolean> isPdfAvailable() {
        return observeDownloadState().map(AgreementModalViewContentViewModel::isPdfKnown);
    }

    @Override
    public void activate() {
        super.activate();

        LegalViewModelState viewModel = getAgreementView();
        // Data is requested again when the parent's country differs from the stored region or no
        // HTML URL is known yet.
        if ((viewModel != null && !TextUtils.equals(viewModel.getCountryCode().get(), region.get())) || htmlUrl.get() == null || htmlUrl.get().isEmpty()) {
            loaded.set(false);
        }

        if (viewModel != null) {
            region.set(viewModel.getCountryCode().get());
        }

        if (!loaded.get()) {
            // For TOS with region "DE" the path becomes "/tos/DE"; with an empty region it becomes
            // "/account/tos".
            StringBuilder path = new StringBuilder("/").append(getAgreementType().toString());
            if (TextUtils.isEmpty(region.get())) {
                path.insert(0, ACCOUNT_PATH);
            } else {
                path.append("/").append(region.get());
            }

            loadLegalData(path.toString());
        }
    }

    private void loadLegalData(String path) {
        // Success fills the properties through onDataLoaded; failure goes to the errors bus.
        restClient.getLegalData(path).then(this::onDataLoaded, this::onLoadError);
    }

    @NonNull
    @Override
    public TrackStateUC getAnalytics() {
        return trackingUseCase;
    }

    @NonNull
    @Override
    public TrackPageUC getAnalyticsEvent() {
        return analytics;
    }

    @NonNull
    @Override
    public String getScreenName() {
        // The key is built from the tracking parameters, or is empty when they are null.
        return trackingParams != null ? AnalyticsTrackingImpl.INSTANCE.buildContextKey(trackingParams) : "";
    }

    @Nullable
    @Override
    public Map<String, Object> getAnalyticsParameters() {
        return trackingParams;
    }

    @NonNull
    public BaseProperty<Boolean> getBusy() {
        return busy;
    }

    /**
     * BEFORE_DOWNLOADING gives a listener that starts the download and DOWNLOADED gives one that
     * opens the file; the other states give null.
     */
    private View.OnClickListener createDownloadListener(Action1 progressAction, PDFState pdfState) {
        if (pdfState == PDFState.BEFORE_DOWNLOADING) {
            return view -> onDownloadClicked(progressAction, view);
        }
        else if (pdfState == PDFState.DOWNLOADED) {
            return this::onOpenClicked;
        }

        return null;
    }

    private void onDownloadClicked(Action1 progressAction, View view) {
        startDownload(progressAction);
    }

    private void onOpenClicked(View view) {
        openPdf();
    }

    @NonNull
    public Observable<Boolean> getChecked() {
        return checked.observe();
    }

    private static Boolean isDownloading(PDFState state) {
        return state == PDFState.DOWNLOADING;
    }

    /**
     * True for every state except URL_UNKNOWN, so the PDF counts as available once a URL is known.
     */
    private static Boolean isPdfKnown(PDFState state) {
        return state != PDFState.URL_UNKNOWN;
    }
}
