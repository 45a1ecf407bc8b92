/*
 * Drives the registration screen for the marketing permission, data collection and newsletter
 * toggles, and keeps its own copies of the three choices. activate() looks up the navigator's
 * PermissionState and copies in its non-null values. From then on, the title, summary and
 * section-visibility observables are derived from that state's country code through localized
 * legal assets. Those methods, getPermissionText and savePermissions all dereference
 * permissionModel, so activate() must have found a PermissionState first. The next command writes
 * the local choices back into the PermissionState and navigates on. When tracking parameters are
 * given, detail toggles and the cancel and continue actions also record analytics actions.
 */
package permissions;

import android.content.Context;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.modal_views.AnalyticsScreen;
import com.telvivel.welvirix.app.modal_views.BaseModalView;
import com.telvivel.welvirix.app.modal_views.ModalNavigator;
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.Observable;

/**
 * Marketing permissions step of the registration flow.
 */
public class RegisterPermissionsViewModel extends BaseModalView implements PermissionsView, AnalyticsScreen {

    /**
     * Set only in activate(), when the navigator implements PermissionState; it stays null until
     * then.
     */
    private PermissionState permissionModel;

    /**
     * Whether the details section is expanded; it starts hidden and only toggleDetails changes it.
     */
    @NonNull
    private final BaseProperty<Boolean> detailsVisible = new ValueProperty<>(Boolean.FALSE);

    /**
     * Local working copies that the toggles edit; this class writes them into permissionModel only
     * in savePermissions.
     */
    @NonNull
    private final BaseProperty<Boolean> marketingPermission = new ValueProperty<>(Boolean.FALSE);

    @NonNull
    private final BaseProperty<Boolean> dataCollection = new ValueProperty<>(Boolean.FALSE);

    @NonNull
    private final BaseProperty<Boolean> marketingNewsletter = new ValueProperty<>(Boolean.FALSE);

    /**
     * Mirrors the shared state's section visibility after activate() and starts as true; the
     * legal-flag observables do not read it.
     */
    @NonNull
    private final BaseProperty<Boolean> marketingPermissionVisible = new ValueProperty<>(Boolean.TRUE);

    /**
     * Supplies the DAO session whose global asset DAO is used for every localization lookup.
     */
    private final DaoManager localizationService;
    @NonNull
    private final TrackPageUC screenTracker;
    @NonNull
    private final TrackActionUC trackEventUseCase;
    @NonNull
    private final TrackStateUC pageTracker;

    /**
     * When null, each action and icon is returned unwrapped, no analytics action is executed and
     * getScreenName returns "".
     */
    @Nullable
    private final Map<String, Object> trackingParams;

    public RegisterPermissionsViewModel(Context context, ResourceHelper resourceHelper, DaoManager localizationService, @NonNull TrackPageUC screenTracker,
                                        @NonNull TrackActionUC trackEventUseCase,
                                        @NonNull TrackStateUC pageTracker, @Nullable Map<String, Object> trackingParams) {
        super(context, resourceHelper);
        this.localizationService = localizationService;
        this.screenTracker = screenTracker;
        this.trackEventUseCase = trackEventUseCase;
        this.pageTracker = pageTracker;
        this.trackingParams = trackingParams;
    }

    /**
     * Returns false for null and for "", and true for any string with at least one character; the
     * result is boxed.
     */
    private static Boolean isNotEmpty(@Nullable String string) {
        boolean result = (string != null);
        if (result) {
            result = string.length() != 0;
        }
        return result;
    }

    /**
     * Resolves a global asset for the key. Every caller in this class passes the country code as
     * the language argument.
     */
    private String localize(String key, String language) {

        return resources.getGlobalAssetValueForKeys(key, language, localizationService.getDaoSession().getGlobalAssetDao());
    }

    private String localizeDetailsTitle(String language) {
        return localize("Legal.MarketingPermission.Details", language);
    }

    private String localizeSummary(String language) {
        return localize("Legal.MarketingPermission.Summary", language);
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getLeftText() {
        return Observable.just(StringAppValueRes.of(R.string.register_customer_permission_cancel_button_title));
    }

    @Override
    @NonNull
    public Observable<Boolean> observeLeftEnabled() {
        return ObservableUtils.negate(marketingPermissionVisible.observe());
    }

    @Override
    public void toggleDetails() {
        // The new visibility is computed before tracking, so the action key is built from the
        // state being switched to; going from hidden to shown passes true.
        boolean visible = !detailsVisible.get();
        if (trackingParams != null) {
            String actionKey = AnalyticsTrackingImpl.INSTANCE.buildActionKey("Tap.Button.%s.Details", visible);
            trackEventUseCase.execute(actionKey, trackingParams);
        }
        detailsVisible.set(visible);
    }

    @Override
    @NonNull
    public Observable<Boolean> observeVisible() {
        return Observable.just(Boolean.TRUE);
    }

    private Observable savePermissions() {
        // Copies all three local choices into the shared state before navigating. A sequence that
        // reads them when advancing, such as MarketingPermissionViewModel.sendPermissions,
        // therefore sees the edited values.
        permissionModel.getMarketingPermission().set(marketingPermission.get());
        permissionModel.getDataCollection().set(dataCollection.get());
        permissionModel.getMarketingNewsletter().set(marketingNewsletter.get());

        navigateNext();
        return Observable.empty();
    }

    @Override
    @NonNull
    public Observable<String> observeTitle() {
        // Re-localizes the details title each time the shared country code emits.
        return permissionModel.getCountryCode().observe().map(countryCode -> localizeDetailsTitle(countryCode));
    }

    @Override
    @NonNull
    public TrackStateUC getAnalytics() {
        return pageTracker;
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getLeftButtonText() {
        return Observable.just(StringAppValueRes.of(R.string.register_customer_permission_next_button_title));
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getTitleText() {
        return Observable.just(StringAppValueRes.of(R.string.register_customer_permission_cancel_button_title));
    }

    @Override
    public void toggleMarketingNewsletter() {
        marketingNewsletter.set(!marketingNewsletter.get());
    }

    @Override
    @NonNull
    public BaseProperty<Boolean> getMarketingPermissionVisible() {
        return marketingPermissionVisible;
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getRightButtonText() {
        return Observable.just(StringAppValueRes.of(R.string.register_permissions_title));
    }

    @Override
    @NonNull
    public PresenceStateSource getNextCommand() {
        // savePermissions runs when the command is invoked, not when getNextCommand is called.
        return new ObservableStateSource(this::savePermissions);
    }

    @Override
    public void activate() {
        super.activate();

        // If there is no navigator, or it is not a PermissionState, nothing is copied and
        // permissionModel stays unset.
        if (navigator != null) {
            ModalNavigator nav = navigator.get();

            if (nav instanceof PermissionState) {
                permissionModel = (PermissionState) nav;
                // Only non-null shared values overwrite the local FALSE defaults.
                Boolean val = permissionModel.getMarketingPermission().get();
                if (val != null) {
                    getMarketingPermission().set(val);
                }
                val = permissionModel.getDataCollection().get();
                if (val != null) {
                    getDataCollection().set(val);
                }
                val = permissionModel.getSectionVisible().get();
                // A null section visibility falls back to true. With MarketingPermissionViewModel,
                // whose constructor sets it to false, the copy becomes false.
                getMarketingPermissionVisible().set(DefaultValues.orDefault(val, true));
                val = permissionModel.getMarketingNewsletter().get();
                if (val != null) {
                    getMarketingNewsletter().set(val);
                }
            }
        }
    }

    @Override
    @NonNull
    public Observable<Boolean> observeMarketingPermissionVisible() {

        // Visibility comes from the localized legal asset for the country code, not from
        // marketingPermissionVisible.
        return observeLegalFlag("Legal.MarketingPermission.LP44.Visible");
    }

    @Override
    @NonNull
    public Observable<Boolean> observeTitleNotEmpty() {
        // Emits false whenever the localized title is null or empty.
        return observeTitle().map(s -> isNotEmpty(s));
    }

    @Override
    @NonNull
    public BaseProperty<Boolean> getMarketingNewsletter() {
        return marketingNewsletter;
    }

    @Override
    public String getPermissionText() {
        // Returns the raw country code rather than localized text, and needs permissionModel to
        // have been set by activate().
        return this.permissionModel.getCountryCode().get();
    }

    @Override
    @NonNull
    public Observable<Boolean> observeDataCollectionEnabled() {
        // Combines the negated data-collection visibility with the local data-collection choice
        // through ObservableUtils.anyTrue.
        return ObservableUtils.anyTrue(ObservableUtils.negate(observeDataCollectionVisible()), dataCollection.observe());
    }

    @Override
    @NonNull
    public Observable<String> observeSummaryText() {
        // Follows the same per-country lookup as observeTitle, using the summary key.
        return permissionModel.getCountryCode().observe().map(countryCode -> localizeSummary(countryCode));
    }

    @Override
    @NonNull
    public Observable<StringAppValue> getRightText() {
        return Observable.just(StringAppValueRes.of(R.string.register_customer_permission_next_button_title));
    }

    @Override
    @Nullable
    public Map<String, Object> getAnalyticsParameters() {
        return trackingParams;
    }

    @Override
    public void setMarketingPermission(boolean permission) {
        marketingPermission.set(permission);

        // getRightAction() is the override below, so when tracking parameters are present,
        // defaultState is called on the tracking wrapper.
        getRightAction().defaultState();
    }

    @Override
    @NonNull
    public Observable<Boolean> observeDetailsVisible() {
        return detailsVisible.observe();
    }

    @Override
    @NonNull
    public Observable<Boolean> computeLeftEnabled() {
        return Observable.just(Boolean.TRUE);
    }

    @NonNull
    @Override
    public PresenceStateSource getBackIcon() {
        if (trackingParams != null) {
            // With tracking parameters, the back icon is wrapped to record "Tap.Button.Cancel"
            // with POSITION "top"; otherwise the base icon is returned unchanged.
            return AnalyticsTrackingImpl.INSTANCE.createTrackingCommand(
                    super.getBackIcon(),
                    trackEventUseCase,
                    "Tap.Button.Cancel",
                    this.trackingParams,
                    "POSITION",
                    "top");
        }
        return super.getBackIcon();
    }

    @Override
    @NonNull
    public TrackPageUC getAnalyticsEvent() {
        return screenTracker;
    }

    @Override
    @NonNull
    public Observable<Boolean> computeRightEnabled() {
        return Observable.just(Boolean.TRUE);
    }

    @Override
    @NonNull
    public PresenceStateSource getRightAction() {
        if (trackingParams != null) {
            // The right action records "Tap.Button.Continue" with POSITION "bottom" when tracking
            // parameters are present.
            return AnalyticsTrackingImpl.INSTANCE.createTrackingCommand(
                    super.getRightAction(),
                    trackEventUseCase,
                    "Tap.Button.Continue",
                    trackingParams,
                    "POSITION",
                    "bottom");
        }
        return super.getRightAction();
    }

    @Override
    @NonNull
    public BaseProperty<Boolean> getDataCollection() {
        return dataCollection;
    }

    @Override
    @NonNull
    public BaseProperty<Boolean> getMarketingPermission() {
        return marketingPermission;
    }

    @Override
    @NonNull
    public PresenceStateSource getTitleIcon() {
        if (trackingParams != null) {
            // The title icon records "Tap.Button.Continue" with POSITION "top" when tracking
            // parameters are present.
            return AnalyticsTrackingImpl.INSTANCE.createTrackingCommand(
                    super.getTitleIcon(),
                    trackEventUseCase,
                    "Tap.Button.Continue",
                    this.trackingParams,
                    "POSITION",
                    "top");
        }
        return super.getTitleIcon();
    }

    @NonNull
    @Override
    public PresenceStateSource getLeftAction() {
        if (trackingParams != null) {
            // The left action records "Tap.Button.Cancel" with POSITION "bottom" when tracking
            // parameters are present.
            return AnalyticsTrackingImpl.INSTANCE.createTrackingCommand(
                    super.getLeftAction(),
                    trackEventUseCase,
                    "Tap.Button.Cancel",
                    this.trackingParams,
                    "POSITION",
                    "bottom");
        }
        return super.getLeftAction();
    }

    @Override
    public void toggleMarketingPermission() {
        marketingPermission.set(!marketingPermission.get());
    }

    @Override
    @NonNull
    public String getScreenName() {
        if (trackingParams != null) {
            // The screen name is built from the tracking parameters; without them it is the empty
            // string.
            return AnalyticsTrackingImpl.INSTANCE.buildContextKey(trackingParams);
        }

        return "";
    }

    @Override
    @NonNull
    public Observable<Boolean> observeSubtitleVisible() {
        // Joins the non-empty-title stream and the details-visible stream through
        // ObservableUtils.allTrue.
        return ObservableUtils.allTrue(observeTitleNotEmpty(), observeDetailsVisible());
    }

    @Override
    @NonNull
    public Observable<Boolean> observeNewsletterVisible() {
        return observeLegalFlag("Legal.MarketingNewsletter.Visible");
    }

    @Override
    public void toggleDataCollection() {
        // Turning data collection off also clears the newsletter. The newsletter is cleared before
        // dataCollection changes, so observers of dataCollection already see it as false. Turning
        // data collection on leaves the newsletter as it was. For example, with both true, one
        // toggle gives false/false, and a second toggle gives true/false.
        Boolean enabled = !dataCollection.get();
        if (Boolean.FALSE.equals(enabled)) {
            marketingNewsletter.set(Boolean.FALSE);
        }
        dataCollection.set(enabled);
    }

    @Override
    @NonNull
    public Observable<Boolean> observeDataCollectionVisible() {
        return observeLegalFlag("Legal.DataCollection.Visible");
    }

    @Override
    @NonNull
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(Boolean.TRUE);
    }

    @Override
    @NonNull
    public StringAppValue getShowDetailsButtonTitle() {
        return StringAppValueRes.of(R.string.register_marketing_show_details_button_title);
    }

    @Override
    @NonNull
    public StringAppValue getHideDetailsButtonTitle() {
        return StringAppValueRes.of(R.string.register_marketing_hide_details_button_title);
    }

    @Override
    @NonNull
    public Observable<Boolean> isLeftEnabled() {
        return Observable.just(Boolean.TRUE);
    }

    // Looks up the legal asset for the key and treats the value "true" as set
    @NonNull
    private Observable<Boolean> observeLegalFlag(String key) {

        // Re-evaluated on each country-code emission. Any localized value other than exactly
        // "true", including null or "TRUE", maps to false.
        return permissionModel.getCountryCode().observe().map(countryCode ->
                        localize(key, countryCode))
                .map("true"::equals);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getMainTitleLabel() {
        return Observable.just(StringAppValueRes.of(R.string.register_permissions_maintitle_label));
    }
}
