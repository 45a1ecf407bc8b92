/*
 * Backs the customer-permission screen. It keeps local editable copies of three permission flags,
 * derives section visibility and legal texts from the shared state's email value, and supplies the
 * texts and commands for the header and bottom-bar buttons. onActivate must run first: it fetches
 * the shared CustomerPermissionState from the navigator reference and copies its flags locally.
 * Until then the state field is null, and methods that read it throw NullPointerException. Toggles
 * change only the local copies, and createNextAction writes them back to the shared state before
 * moving on. Tracking happens only when both a tracker and tracking parameters were supplied.
 */
package com.telvivel.welvirix.app.modal_views.customer_permissions.viewmodel;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.modal_views.AbstractModalViewModel;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.ResultKeys;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class CustomerPermissionViewModelImpl extends AbstractModalViewModel
        implements CustomerPermissionViewModel {

    /**
     * Null until onActivate finds a navigator reference; getEmail, the email-based streams and the
     * next action all dereference it.
     */
    private CustomerPermissionState state;
    /**
     * Drives the show/hide details toggle and, together with the details-text check, the
     * visibility of the marketing text.
     */
    private final ObservableValue<Boolean> detailsExpanded = BaseObservable.create(false);
    /**
     * Local editing copies; the shared state only receives their values when the next action runs.
     */
    private final ObservableValue<Boolean> marketingPermissionSubject = BaseObservable
            .create(false);
    private final ObservableValue<Boolean> dataCollectionSubject = BaseObservable.create(false);
    private final ObservableValue<Boolean> newsletterSubject = BaseObservable.create(false);
    /**
     * Compared against the lowercased email value. Only "pl" matches, so "PL" or "pl" shows the
     * marketing and data-collection sections, and any other value shows the permission checkbox
     * instead.
     */
    private static final List<String> SUPPORTED_LANGUAGES =
            Collections.unmodifiableList(CollectionUtils.listOf("pl"));

    private final DatabaseManager databaseManager;

    /**
     * Both must be non-null for any tracking in this class; the shorter constructor passes null
     * for both, which turns tracking off.
     */
    @Nullable private final TrackingManager tracker;
    @Nullable private final Map trackingParams;

    public CustomerPermissionViewModelImpl(
            Context context,
            ResourceHelper resources,
            DatabaseManager databaseManager,
            @Nullable TrackingManager tracker,
            @Nullable Map trackingParams) {
        super(context, resources);
        this.databaseManager = databaseManager;
        this.tracker = tracker;
        this.trackingParams = trackingParams;
    }

    public CustomerPermissionViewModelImpl(
            Context context,
            ResourceHelper resources,
            DatabaseManager databaseManager) {
        this(context, resources, databaseManager, null, null);
    }

    @Override
    public void onActivate() {
        super.onActivate();

        // Reports the screen state under a section key derived from the tracking parameters.
        if (this.tracker != null && this.trackingParams != null) {
            this.tracker
                    .trackState(ResultKeys.sectionKey(this.trackingParams), this.trackingParams);
        }

        if (this.navigatorRef != null) {

            // The navigator reference must hold a CustomerPermissionState, such as
            // CustomerPermissionStateImpl, or this cast throws ClassCastException.
            this.state = (CustomerPermissionState) this.navigatorRef.get();

            // A null shared value is skipped, leaving the local copy unchanged, which is false on
            // the first activation.
            final Boolean marketingPermission = this.state.getMarketingPermissionSubject().get();
            if (marketingPermission != null) {
                getMarketingPermissionSubject().set(marketingPermission);
            }

            final Boolean dataCollection = this.state.getDataCollectionSubject().get();
            if (dataCollection != null) {
                getDataCollectionSubject().set(dataCollection);
            }

            final Boolean newsletter = this.state.getNewsletterSubject().get();
            if (newsletter != null) {
                getNewsletterSubject().set(newsletter);
            }
        }
    }

    @Override
    public Observable<String> getReminderTitle() {
        // Only tablets get a title; on other devices the empty observable completes without
        // emitting.
        Observable<String> reminder = Observable.empty();
        if (DeviceInfo.isTablet(this.context)) {
            reminder = Observable.just(this.resources.getString(
                    R.string.customer_permission_reminder_notification_title));
        }

        return reminder;
    }

    @Override
    public void toggleMarketingPermission() {
        this.marketingPermissionSubject.set(!this.marketingPermissionSubject.get());
    }

    @Override
    public void toggleNewsletter() {
        this.newsletterSubject.set(!this.newsletterSubject.get());
    }

    @Override
    public void toggleDataCollection() {

        // Turning data collection off also clears the newsletter flag; turning it on leaves the
        // newsletter flag alone. The newsletter is cleared before the data flag changes, so
        // observers of the data flag already see the newsletter off. Example: data true and
        // newsletter true become data false and newsletter false.
        final Boolean newValue = !this.dataCollectionSubject.get();
        if (!newValue) {
            this.newsletterSubject.set(false);
        }
        this.dataCollectionSubject.set(newValue);
    }

    @Override
    public String getEmail() {
        return this.state.getEmail().get();
    }

    @Override
    public Observable<Boolean> observeHasMarketingDetails() {
        return observeMarketingDetails().map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String details) {
                // TextUtils.isEmpty treats null and "" alike, so a missing asset value yields
                // false.
                return !TextUtils.isEmpty(details);
            }
        });
    }

    @Override
    public Observable<Boolean> observeMarketingTextVisible() {

        return Observables.all(
                this.observeHasMarketingDetails(),
                this.detailsExpanded.observe()
        );
    }

    private Observable<Boolean> observeSupportedLanguage() {
        return this.state.getEmail().observe().map(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String language) {
                // toLowerCase runs on every emitted value, so a null email value would throw here.
                return SUPPORTED_LANGUAGES.contains(language.toLowerCase());
            }
        });
    }

    @Override
    public String getShowDetailsTitle() {
        return this.resources.getString(R.string.register_marketing_show_details_button_title);
    }

    @Override
    public String getHideDetailsTitle() {
        return this.resources.getString(R.string.register_marketing_hide_details_button_title);
    }

    @Override
    public Observable<Boolean> observeDetailsExpanded() {
        return this.detailsExpanded.observe();
    }

    @Override
    public void toggleDetailsExpanded() {
        // The new value is computed first, so the tracking key reflects the visibility being
        // switched to; going from hidden to shown tracks with show set to true.
        final boolean show = !this.detailsExpanded.get();

        if (this.tracker != null && this.trackingParams != null) {
            this.tracker.trackAction(
                    ResultKeys.visibilityKey("Tap.Button.%s.Details", show),
                    this.trackingParams
            );
        }

        this.detailsExpanded.set(show);
    }

    @Override
    public Observable<String> observeMarketingSummary() {
        // Each emitted email value triggers a lookup of the summary asset through the global asset
        // DAO, so the text follows changes to the shared value.
        return this.state.getEmail().observe().map(new Func1<String, String>() {
            @Override
            public String call(String email) {
                return resources.getGlobalAssetValueForKeys("Legal.MarketingPermission.Summary", email,
                        databaseManager.getDaoSession().getGlobalAssetDao());
            }
        });
    }

    @Override
    public Observable<String> observeMarketingDetails() {
        // Same lookup as the summary, but with the details key; an empty result hides the details
        // through observeHasMarketingDetails.
        return this.state.getEmail().observe().map(new Func1<String, String>() {
            @Override
            public String call(String email) {
                return resources.getGlobalAssetValueForKeys("Legal.MarketingPermission.Details", email,
                        databaseManager.getDaoSession().getGlobalAssetDao());
            }
        });
    }

    @Override
    public Observable<Boolean> observeDataCollection() {
        return this.dataCollectionSubject.observe();
    }

    @Override
    public Observable<Boolean> observePermissionCheckBoxVisible() {
        // Passes observeSupportedLanguage through Observables.not, while the data-collection and
        // marketing streams below use it unchanged.
        return Observables.not(this.observeSupportedLanguage());
    }

    @Override
    public Observable<Boolean> observeDataCollectionVisible() {
        return this.observeSupportedLanguage();
    }

    @Override
    public Observable<Boolean> observeMarketingVisible() {
        return this.observeSupportedLanguage();
    }

    @Override
    public ObservableValue<Boolean> getMarketingPermissionSubject() {
        return this.marketingPermissionSubject;
    }

    @Override
    public ObservableValue<Boolean> getDataCollectionSubject() {
        return this.dataCollectionSubject;
    }

    @Override
    public ObservableValue<Boolean> getNewsletterSubject() {
        return this.newsletterSubject;
    }

    @Override
    public Observable<Boolean> isNavigationBarShown() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> title() {
        return Observable.just(this.resources.getString(R.string.register_permissions_title));
    }

    @Override
    public Observable<String> leftButtonText() {
        return Observable.just(this.resources
                .getString(R.string.register_customer_permission_cancel_button_title));
    }

    @Override
    public Observable<Boolean> leftButtonVisible() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> rightButtonText() {
        return Observable.just(this.resources
                .getString(R.string.register_customer_permission_next_button_title));
    }

    @Override
    public Observable<Boolean> rightButtonVisible() {
        return Observable.just(true);
    }

    @Override
    public Observable<Boolean> isButtonsBarShown() {
        return Observable.just(true);
    }


    @Override
    public Command rightButtonCommand() {
        // With tracking on, the inherited command is wrapped so that it reports
        // Tap.Button.Continue with POSITION set to top. The header buttons use top and the
        // bottom-bar fallbacks use bottom, so the same action is distinguished by where it was
        // tapped. Without tracking, the inherited command is returned unchanged.
        return (this.tracker != null && this.trackingParams != null) ?
                ResultKeys.trackedAction(
                        super.rightButtonCommand(),
                        this.tracker,
                        "Tap.Button.Continue",
                        this.trackingParams,
                        "POSITION", "top"
                ) : super.rightButtonCommand();
    }

    @Override
    @NonNull
    public Command getRightActionFallback() {
        return (this.tracker != null && this.trackingParams != null) ?
                ResultKeys.trackedAction(
                        super.getRightActionFallback(),
                        this.tracker,
                        "Tap.Button.Continue",
                        this.trackingParams,
                        "POSITION", "bottom"
                ) : super.getRightActionFallback();
    }

    @Override
    public Command leftButtonCommand() {
        // Same wrapping as for the continue buttons, but reporting Tap.Button.Cancel.
        return (this.tracker != null && this.trackingParams != null) ?
                ResultKeys.trackedAction(
                        super.leftButtonCommand(),
                        this.tracker,
                        "Tap.Button.Cancel",
                        this.trackingParams,
                        "POSITION", "top"

                ) : super.leftButtonCommand();
    }

    @Override
    @NonNull
    public Command getLeftActionFallback() {
        return (this.tracker != null && this.trackingParams != null) ?
                ResultKeys.trackedAction(
                        super.getLeftActionFallback(),
                        this.tracker,
                        "Tap.Button.Cancel",
                        this.trackingParams,
                        "POSITION", "bottom"

                ) : super.getLeftActionFallback();
    }

    @NonNull
    @Override
    protected Command createNextAction() {
        return new ActionCommand(() -> {

            // Copies the local flags into the shared state before goToNext. Later readers of the
            // state, such as CustomerPermissionStateImpl.nextAction comparing against its starting
            // values, then see the edited values rather than the original ones.
            state.getMarketingPermissionSubject().set(marketingPermissionSubject.get());
            state.getDataCollectionSubject().set(dataCollectionSubject.get());
            state.getNewsletterSubject().set(newsletterSubject.get());

            goToNext();
            return Observable.empty();
        });
    }

    @NonNull
    @Override
    public Observable<Boolean> isPrimaryVisibleFallback() {
        return Observable.just(true);
    }

    /**
     * Reuses the header cancel text for the bottom bar.
     */
    @NonNull
    public Observable<String> getBottomCancelTitle() {
        return Observable.just(this.resources
                .getString(R.string.register_customer_permission_cancel_button_title));
    }

    @NonNull
    public Observable<Boolean> isBottomCancelVisible() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<String> getPrimaryTextFallback() {
        return Observable.just(this.resources
                .getString(R.string.register_customer_permission_next_button_title));
    }
}
