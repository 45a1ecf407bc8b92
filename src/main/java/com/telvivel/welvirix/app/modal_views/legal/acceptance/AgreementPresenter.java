/*
 * Drives a legal-agreement acceptance modal: on activation it fetches the agreement's version,
 * HTML URL and PDF URL. On Next it copies the user's acceptance and tracking choice into the
 * shared LegalAcceptanceState model, then advances. show() must run before onActivate(), because
 * show() takes the model from the navigator reference and onActivate reads it. The agreement's PDF
 * can be downloaded to external storage after a permission request, then opened by posting a
 * FileArg on the event bus; the download button's title and click action follow a derived
 * DownloadState. When both tracking helper and params are given, activation and button taps are
 * also tracked, and subclasses supply the agreement type and the headline, help, footer and skip
 * texts.
 */
package com.telvivel.welvirix.app.modal_views.legal.acceptance;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.event.Signal;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.params.FileArg;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.ResultKeys;
import com.telvivel.welvirix.app.modal_views.AbstractModalViewModel;
import com.telvivel.welvirix.app.modal_views.legal.AgreementModalViewContentView;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.http.HttpRequest;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.permissions.Permission;
import com.telvivel.welvirix.app.services.permissions.PermissionService;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import org.jdeferred.DonePipe;
import com.telvivel.welvirix.app.services.http.CachedResponse;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

public abstract class AgreementPresenter extends AbstractModalViewModel {

    /**
     * Key under which showErrorAlert posts its DialogConfig, used for every failure of the
     * download chain.
     */
    private static final String openPdfErrorAlertKey = "OPEN_PDF_ERROR_ALERT";
    /**
     * Prefixed to the fetch path when there is no code segment, giving "/account/<type>".
     */
    private static final String accountPathSegment = "/account";
    private static final Logger LOG = LoggerFactory.getLogger(AgreementModalViewContentView.class);

    /**
     * User's acceptance of the shown document; together with urlLoaded it feeds the Next command,
     * and it is cleared whenever a new URL is set.
     */
    private final ObservableValue<Boolean> accepted = BaseObservable.create(false);
    /**
     * True once loadLegalData has stored the URLs; onActivate only fetches while this is false.
     */
    private final ObservableValue<Boolean> urlLoaded = BaseObservable.create(false);
    /**
     * True from the start of downloadPdf until the download succeeds or fails; while true the
     * state is DOWNLOADING.
     */
    private final ObservableValue<Boolean> downloading = BaseObservable.create(false);
    /**
     * Tracking opt-in choice, copied into the model's tracking flag on Next and cleared together
     * with accepted.
     */
    private final ObservableValue<Boolean> checked = BaseObservable.create(false);
    /**
     * Agreement version from the service, -1 until the first successful load.
     */
    private final ObservableValue<Integer> version = BaseObservable.create(-1);
    /**
     * Holds the value last read from model.getEmail(); it is both the last segment of the fetch
     * path and part of the PDF's storage path.
     */
    private final ObservableValue<String> countryCode = BaseObservable.create();
    // A new document URL resets the acceptance and tracking choices.
    private final ObservableValue<String> htmlUrl = new BaseObservable<String>() {
        @Override
        public void set(String value) {
            super.set(value);
            resetFlags();
        }
    };
    /**
     * Same reset on set as htmlUrl; it is also the download source, and each change re-evaluates
     * the download state.
     */
    private final ObservableValue<String> pdfUrl = new BaseObservable<String>() {
        @Override
        public void set(String value) {
            super.set(value);
            resetFlags();
        }
    };

    /**
     * Fired with the service error when fetching legal data fails; urlLoaded then stays false, so
     * the next activation fetches again.
     */
    private final Signal<ServiceError> loadErrorHandler = Signal.create();

    /**
     * Fired when the read-permission request for opening the PDF fails.
     */
    private final Signal<ServiceError> pdfErrorHandler = Signal.create();

    protected final ServiceApi legalDataService;
    protected final FileStorage fileStorage;
    protected final PermissionService permissionManager;
    protected final EventBus eventBus;
    protected final DatabaseManager databaseManager;
    protected final Localization localization;
    protected final ReadOnlyValue<Boolean> loggedIn;
    /**
     * Tracking happens only when this and trackingParams are both non-null.
     */
    @Nullable
    private final TrackingManager trackingHelper;
    @Nullable
    private final Map trackingParams;
    /**
     * Shared acceptance state, assigned in show() from the navigator reference; null until then.
     */
    protected LegalAcceptanceState model;

    public AgreementPresenter(Context context, ResourceHelper resources, ServiceApi legalDataService, FileStorage fileStorage,
                              PermissionService permissionManager,
                              EventBus eventBus,
                              DatabaseManager databaseManager,
                              Localization localization,
                              ReadOnlyValue<Boolean> loggedIn,
                              @Nullable TrackingManager trackingHelper,
                              @Nullable Map trackingParams) {
        super(context, resources);
        this.legalDataService = legalDataService;
        this.fileStorage = fileStorage;
        this.permissionManager = permissionManager;
        this.eventBus = eventBus;
        this.databaseManager = databaseManager;
        this.localization = localization;
        this.loggedIn = loggedIn;
        this.trackingHelper = trackingHelper;
        this.trackingParams = trackingParams;
    }

    /**
     * Creates the presenter without tracking: both tracking arguments are null, so no state or tap
     * is tracked.
     */
    public AgreementPresenter(Context context, ResourceHelper resources, ServiceApi legalDataService, FileStorage fileStorage, PermissionService permissionManager, EventBus eventBus, DatabaseManager databaseManager, Localization localization, ReadOnlyValue<Boolean> loggedIn) {
        this(context, resources, legalDataService, fileStorage, permissionManager, eventBus, databaseManager, localization, loggedIn, null, null);
    }

    public ObservableValue<Boolean> getUrlLoaded() {
        return urlLoaded;
    }

    public ObservableValue<Boolean> getChecked() {
        return checked;
    }

    public ObservableValue<Boolean> getAccepted() {
        return accepted;
    }

    public ObservableValue<String> getHtmlUrl() {
        return htmlUrl;
    }

    public ObservableValue<String> getPdfUrl() {
        return pdfUrl;
    }

    public ObservableValue<Integer> getVersion() {
        return version;
    }

    @Override
    public void show() {
        super.show();
        // navigatorRef is inherited; if it is null, model keeps its previous value.
        if (navigatorRef != null) {
            model = (LegalAcceptanceState) navigatorRef.get();
        }
    }

    @Override
    public void onActivate() {
        super.onActivate();
        // Reports the screen state on each activation when tracking is configured.
        if (trackingHelper != null && trackingParams != null) {
            trackingHelper.trackState(ResultKeys.sectionKey(trackingParams), trackingParams);
        }
        // && binds tighter than ||, so a reload is forced either when the model's email differs
        // from the stored countryCode or when no HTML URL is loaded yet; e.g. stored "at" and
        // model "de" clears urlLoaded.
        if (model != null && !TextUtils.equals(model.getEmail().get(), countryCode.get()) || htmlUrl.get() == null || htmlUrl.get().isEmpty()) {
            urlLoaded.set(false);
        }
        // Dereferences model without a check, so show() must have set it.
        countryCode.set(model.getEmail().get());
        if (!urlLoaded.get()) {
            // Path is "/<type>/<code>" when a code is present, else "/account/<type>", where
            // <type> is getAgreementType().toString(); e.g. code "at" gives "/<type>/at".
            StringBuilder builder = new StringBuilder("/").append(getAgreementType().toString());
            if (TextUtils.isEmpty(countryCode.get())) {
                builder.insert(0, accountPathSegment);
            } else {
                builder.append("/").append(countryCode.get());
            }
            loadLegalData(builder.toString());
        }
    }

    @NonNull
    public Observable<String> getBackButtonTitle() {
        // Logged-in users see the cancel title, others the logout label, and the title follows
        // each change of loggedIn.
        return loggedIn.observe().map(loggedInValue -> resources.getString(loggedInValue ? R.string.register_tos_cancel_button_title : R.string.register_tos_update_logout_label));
    }

    @NonNull
    public Observable<Boolean> isBackButtonVisible() {
        return Observable.just(true);
    }

    @Override
    @NonNull
    public Observable<String> rightButtonText() {
        return Observable.just(resources.getString(R.string.register_tos_next_button));
    }

    @Override
    @NonNull
    public Observable<Boolean> rightButtonVisible() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> leftButtonText() {
        // Same mapping as getBackButtonTitle.
        return loggedIn.observe().map(loggedInValue -> resources.getString(loggedInValue ? R.string.register_tos_cancel_button_title : R.string.register_tos_update_logout_label));
    }

    @Override
    public Observable<Boolean> leftButtonVisible() {
        return Observable.just(true);
    }

    public Observable<String> getRightButtonTitle() {
        return Observable.just(resources.getString(R.string.register_tos_next_button));
    }

    public Observable<Boolean> isRightButtonVisible() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> title() {
        return Observable.just(resources.getString(R.string.register_tos_update_headline_label));
    }

    @Override
    protected Observable<Boolean> isNavigationBarShown() {
        return Observable.just(true);
    }

    @Override
    protected Observable<Boolean> isButtonsBarShown() {
        return Observable.just(true);
    }

    @Override
    public Command rightButtonCommand() {
        if (trackingHelper != null && trackingParams != null) {
            // Wraps the inherited command so a tap also tracks "Tap.Button.Continue" with POSITION
            // top; the fallback below uses bottom, and the left commands do the same with
            // "Tap.Button.Cancel".
            return ResultKeys.trackedAction(super.rightButtonCommand(), trackingHelper, "Tap.Button.Continue", trackingParams, new Object[]{"POSITION", "top"});
        } else {
            return super.rightButtonCommand();
        }
    }

    @Override
    @NonNull
    public Command getRightActionFallback() {
        if (trackingHelper != null && trackingParams != null) {
            return ResultKeys.trackedAction(super.getRightActionFallback(), trackingHelper, "Tap.Button.Continue", trackingParams, new Object[]{"POSITION", "bottom"});
        } else {
            return super.getRightActionFallback();
        }
    }

    @Override
    public Command leftButtonCommand() {
        if (trackingHelper != null && trackingParams != null) {
            return ResultKeys.trackedAction(super.leftButtonCommand(), trackingHelper, "Tap.Button.Cancel", trackingParams, new Object[]{"POSITION", "top"});
        } else {
            return super.leftButtonCommand();
        }
    }

    @Override
    @NonNull
    public Command getLeftActionFallback() {
        if (trackingHelper != null && trackingParams != null) {
            return ResultKeys.trackedAction(super.getLeftActionFallback(), trackingHelper, "Tap.Button.Cancel", trackingParams, new Object[]{"POSITION", "bottom"});
        } else {
            return super.getLeftActionFallback();
        }
    }

    @Override
    @NonNull
    protected Command createPreviousAction() {
        return new ActionCommand(() -> {
            // A user who is not logged in is cleared from the login controller before the
            // dismissal is reported; the command emits nothing.
            if (!loggedIn.get()) {
                AppContainer.getInstance().getLoginController().setUser(null);
            }
            reportDismissal();
            return Observable.empty();
        });
    }

    public boolean isTrackingOptedIn() {
        boolean optedIn;
        // Logged-in users count as opted in; otherwise the global asset for the opt-in key, looked
        // up with the model's email, decides, and Boolean.parseBoolean turns anything but "true"
        // in any case, including null, into false; with no email the result is false.
        if (loggedIn.get()) {
            optedIn = true;
        } else if (model.getEmail().get() != null) {
            String email = model.getEmail().get();
            optedIn = Boolean.parseBoolean(resources.getGlobalAssetValueForKeys("Configuration.Registration.TrackingConfirmation.OptIn", email, databaseManager.getDaoSession().getGlobalAssetDao()));
        } else {
            optedIn = false;
        }
        return optedIn;
    }

    public Observable<Boolean> hasDownloadUrl() {
        // True for every state except URL_UNKNOWN, that is once a download is running or pdfUrl is
        // non-empty.
        return getDownloadState().map(state -> state != DownloadState.URL_UNKNOWN);
    }

    public Observable<String> getDownloadButtonTitle() {
        return getDownloadState().map(state -> {
            String title = null;
            // URL_UNKNOWN has no case, so that state maps to a null title.
            switch (state) {
                case BEFORE_DOWNLOADING:
                    title = resources.getString(R.string.register_download_button);
                    break;
                case DOWNLOADING:
                    title = resources.getString(R.string.register_download_inprogress_button);
                    break;
                case DOWNLOADED:
                    title = resources.getString(R.string.register_download_downloaded_button);
                    break;
            }
            return title;
        });
    }

    public Observable<View.OnClickListener> getDownloadClickListener(rx.functions.Action1<Float> callback) {
        return getDownloadState().map(s -> {
            View.OnClickListener listener = null;
            // Only BEFORE_DOWNLOADING (start a download) and DOWNLOADED (open the file) yield a
            // listener; DOWNLOADING and URL_UNKNOWN are dropped by the filter below.
            switch (s) {
                case BEFORE_DOWNLOADING:
                    listener = view -> downloadPdf(callback);
                    break;
                case DOWNLOADED:
                    listener = view -> openPdf();
                    break;
            }
            return listener;
        }).filter(listener -> listener != null);
    }

    /**
     * Called from both URL setters, so each newly loaded document must be accepted and opted into
     * again.
     */
    private void resetFlags() {
        accepted.set(false);
        checked.set(false);
    }

    private void loadLegalData(String path) {
        // Values are stored before urlLoaded turns true, so the URL setters' resets happen first
        // and readiness only returns once the new document is in place.
        legalDataService.fetchLegalData(path)
                .then(
                        legalDataValue -> {
                            version.set(legalDataValue.getVersion());
                            htmlUrl.set(legalDataValue.getHtmlURL());
                            pdfUrl.set(legalDataValue.getPdfURL());
                            urlLoaded.set(true);
                        },
                        error -> loadErrorHandler.fire(this, error));
    }

    private void openPdf() {
        final String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        permissionManager.requestPermission(
                permission, Permission.READ_EXTERNAL_STORAGE, false
        ).done(
                result -> {
                    // Same path that downloadPdf writes and getDownloadState checks; if
                    // countryCode or the language changes between download and open, this points
                    // at a different file.
                    String pdfPath = fileStorage.buildPath(countryCode.get(), localization.getCurrentLanguage(), pdfUrl.get());
                    File file = fileStorage.getFile(pdfPath, FileStorage.FileLocation.EXTERNAL);
                    eventBus.post(new FileArg(file));
                }
        ).fail(
                error -> pdfErrorHandler.fire(this, error)
        );
    }

    private void downloadPdf(rx.functions.Action1<Float> callback) {
        // Switches the download state to DOWNLOADING at once, before permissions are asked.
        downloading.set(true);
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Once read and write permission are granted, the promise is piped into an HTTP GET of
        // pdfUrl run without the thread pool; the callbacks below attach to that piped promise, so
        // a permission failure and a download failure reach the same fail handlers.
        permissionManager.requestPermissions(
                permissions, Permission.READ_WRITE_EXTERNAL_STORAGE, false
        ).then(
                (DonePipe<Boolean, CachedResponse, ServiceError, Float>) result -> HttpRequest.get(pdfUrl.get(), null, fileStorage, resources, permissionManager).setUseThreadPool(false).execute()
        ).fail(
                error -> {
                    // Both fail handlers run: this one logs and clears the busy flag, the later
                    // one shows the alert and casts the failure to ServiceError.
                    LOG.error("Failed to download PDF: {}", error);
                    downloading.set(false);
                }
        ).done(response -> {
            // Saving is registered before the openPdf callback, so the file is written before it
            // is opened; clearing downloading then lets getDownloadState report DOWNLOADED if read
            // permission is granted.
            fileStorage.saveBytes(response.getBody(), fileStorage.buildPath(countryCode.get(), localization.getCurrentLanguage(), pdfUrl.get()), FileStorage.FileLocation.EXTERNAL);
            downloading.set(false);
        }).progress(
                FloatProgressCallback.wrap(callback)
        ).done(
                result -> openPdf()
        ).fail(
                error -> showErrorAlert((ServiceError) error)
        );
    }

    // Derives the download button state from progress, URL and the stored file.
    @NonNull
    private Observable<DownloadState> getDownloadState() {
        // Recomputes only when downloading or pdfUrl emits, reading permission and file existence
        // at that moment; e.g. not downloading, URL set, permission granted and file present gives
        // DOWNLOADED, while without the permission it stays BEFORE_DOWNLOADING even if the file
        // exists.
        return Observable.combineLatest(downloading.observe(), pdfUrl.observe(), (isDownloading, url) -> {
            DownloadState state = DownloadState.BEFORE_DOWNLOADING;
            if (isDownloading) {
                state = DownloadState.DOWNLOADING;
            } else if (TextUtils.isEmpty(url)) {
                state = DownloadState.URL_UNKNOWN;
            } else if (permissionManager.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                String pdfPath = fileStorage.buildPath(countryCode.get(), localization.getCurrentLanguage(), url);
                if (fileStorage.exists(pdfPath, FileStorage.FileLocation.EXTERNAL)) {
                    state = DownloadState.DOWNLOADED;
                }
            }
            return state;
        });
    }

    private void showErrorAlert(ServiceError error) {
        // Title and message come from the error; only PERMISSION_REQUESTED_MULTIPLE_TIMES gets
        // explicit cancel and proceed buttons.
        AlertViewFragment.Builder alertBuilder = ((TextAlertDialog.Builder) new TextAlertDialog.Builder().setTitle(error.getTitle())).setMessage(error.getMessage());
        if (error.getCode() == ErrorCode.PERMISSION_REQUESTED_MULTIPLE_TIMES.getCode()) {
            alertBuilder.setButtonNames(new String[]{resources.getString(R.string.permissions_multiple_request_alertview_confirmation_button_cancel), resources.getString(R.string.permissions_multiple_request_alertview_confirmation_button_proceed)});
        }
        // The dialog is posted through the main looper after 200 ms; a tap on button index 1, the
        // proceed button, asks again for read permission.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ButtonTapListener listener = (index, button) -> {
                if (index == 1) {
                    permissionManager.askPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE);
                }
            };
            eventBus.post(new DialogConfig(alertBuilder, openPdfErrorAlertKey, listener));
        }, 200L);
    }

    /**
     * Subclasses supply the headline, help, footer and skip-visibility streams.
     */
    @NonNull
    public abstract Observable<String> getHeadline();

    @NonNull
    public abstract Observable<String> getHelpText();

    @NonNull
    public abstract Observable<String> getFooterText();

    @NonNull
    public abstract Observable<Boolean> getSkipVisible();

    @Override
    @NonNull
    protected Command createNextAction() {
        // The tracking choice is copied for every type; for DPT the acceptance and version go to
        // termsAccepted and minorVersion, for TOS to dataPrivacyAccepted and majorVersion, and any
        // other type copies neither before goToNext.
        return new ActionCommand(ignored -> {
            model.getTrackingEnabled().set(checked.get());
            switch (getAgreementType()) {
                case DPT:
                    model.getTermsAccepted().set(accepted.get());
                    model.getMinorVersion().set(version.get());
                    break;
                case TOS:
                    model.getDataPrivacyAccepted().set(accepted.get());
                    model.getMajorVersion().set(version.get());
                    break;
            }
            goToNext();
            return Observable.empty();
        }, observeReadiness());
    }

    /**
     * Combines accepted and urlLoaded with Observables.all; createNextAction hands the result to
     * its ActionCommand alongside the action.
     */
    private Observable<Boolean> observeReadiness() {
        return Observables.all(new Observable[]{
                accepted.observe(),
                urlLoaded.observe()
        });
    }

    /**
     * Selects both the type segment of the fetch path and which model fields Next fills.
     */
    @NonNull
    public abstract LegalDocumentType getAgreementType();

    /**
     * Button states derived by getDownloadState; URL_UNKNOWN means pdfUrl is empty and no download
     * is running.
     */
    enum DownloadState {
        URL_UNKNOWN, BEFORE_DOWNLOADING, DOWNLOADING, DOWNLOADED
    }
}
