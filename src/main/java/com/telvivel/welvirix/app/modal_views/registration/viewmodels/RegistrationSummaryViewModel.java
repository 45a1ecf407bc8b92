/*
 * Drives the last step of a registration flow: it reads the form state handed over through the
 * navigator, shows its values as read-only setting rows, and submits them when the next command
 * fires. Submission builds a User from the form, normalizes the phone number only in one hub
 * region, and sends it through the REST client. Success posts navigation onto the main looper, and
 * failure posts an alert dialog event on the event bus. A boolean property is cleared before the
 * request, set again once the request settles, and feeds the next command. initialize() must run
 * before createSettingItems() or the next command, since both read the form state it loads, and
 * the header buttons are wrapped with analytics tracking that shares one fixed section map.
 */
package com.telvivel.welvirix.app.modal_views.registration.viewmodels;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.modal_views.AnalyticsScreen;
import com.telvivel.welvirix.app.modal_views.settings.viewmodels.BaseSettingsViewModel;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingReadOnlyItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.DescriptionItemViewModel2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel;
import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.services.errors.CloudErrorCode;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.localization.multihub.HubRegion;
import com.telvivel.welvirix.app.services.localization.multihub.HubManager;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData;
import com.telvivel.welvirix.app.utils.LoginIdentifierNormalizer;
import com.telvivel.welvirix.app.utils.ErrorCodeUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.Promise;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The navigator, resources and navigateNext used here come from the supertypes, while
 * RegistrationViewModel and AnalyticsScreen require the button texts, commands and tracking hooks
 * below.
 */
public class RegistrationSummaryViewModel extends BaseSettingsViewModel implements RegistrationViewModel, AnalyticsScreen {

    /**
     * Immutable pair of section labels reused by all four tracking commands and returned as the
     * screen's analytics parameters, so editing it changes every tracked event of this screen at
     * once.
     */
    @NonNull
    private static final Map<String, Object> analyticsSections = Collections.unmodifiableMap(MapUtils2.mapOf(
            "APP_SECTION1", "Registration",
            "APP_SECTION2", "Summary"));

    /**
     * Only the failure path posts to this bus, carrying the alert dialog event.
     */
    private final EventBus eventBus;

    @NonNull
    private final TrackPageUC analyticsUseCase;
    /**
     * Shared by the four tap-tracking wrappers; they differ only in action name and position
     * value.
     */
    @NonNull
    private final TrackActionUC trackingUseCase;
    /**
     * Handed out unchanged by getAnalytics().
     */
    @NonNull
    private final TrackStateUC screenTrackingUseCase;

    /**
     * Fixes the scheduler to RxJava's shared computation pool and passes every other argument
     * through unchanged.
     */
    public RegistrationSummaryViewModel(Context context, EventBus eventBus, ResourceHelper resourceHelper, RestClient restClient, Localization localization, HubManager hubRegionProvider, @NonNull TrackPageUC analyticsUseCase, @NonNull TrackActionUC trackingUseCase, @NonNull TrackStateUC screenTrackingUseCase, DaoManager daoManager) {
        this(context, eventBus, resourceHelper, restClient, localization, hubRegionProvider, analyticsUseCase, trackingUseCase, screenTrackingUseCase, daoManager, Schedulers.computation());
    }

    public RegistrationSummaryViewModel(Context context, EventBus eventBus, ResourceHelper resourceHelper, RestClient restClient, Localization localization, HubManager hubRegionProvider, @NonNull TrackPageUC analyticsUseCase, @NonNull TrackActionUC trackingUseCase, @NonNull TrackStateUC screenTrackingUseCase, DaoManager daoManager, @NonNull Scheduler computationScheduler) {
        // The base class receives only the context, resource helper and scheduler; everything else
        // is kept in this class's final fields.
        super(context, resourceHelper, computationScheduler);

        this.eventBus = eventBus;
        this.restClient = restClient;
        this.localization = localization;
        this.hubRegionProvider = hubRegionProvider;
        this.analyticsUseCase = analyticsUseCase;
        this.trackingUseCase = trackingUseCase;
        this.screenTrackingUseCase = screenTrackingUseCase;
        this.daoManager = daoManager;
    }

    private final RestClient restClient;
    private final Localization localization;
    private final HubManager hubRegionProvider;
    /**
     * Starts true, is set false when submitRegistration starts a request and back to true when
     * that request settles either way; its observable is the second argument of the next command.
     */
    @NonNull
    private final BaseProperty<Boolean> loading = new ValueProperty<>(Boolean.TRUE);
    /**
     * Not final because it is only available once initialize() runs; it holds the observable form
     * fields that both the rows and the submission read.
     */
    private RegistrationFormData formState;
    private final DaoManager daoManager;

    @Override
    public void initialize() {
        // Base initialization runs first, so the inherited navigator is ready before the form
        // state is read from it.
        super.initialize();
        // formState stays null when no data reference is set, and createSettingItems() and
        // submitRegistration() would then throw.
        if (navigator != null) {
            // The cast throws ClassCastException if the navigator holds any other type.
            this.formState = (RegistrationFormData) navigator.get();
        }
    }

    @NonNull
    @Override
    protected Observable<Boolean> computeLeftEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    protected Observable<Boolean> computeRightEnabled() {
        return Observable.just(true);
    }

    /**
     * Builds seven rows in display order: five read-only rows bound to form fields, a transparent
     * button that returns to the previous step, and an info description. Labels and the theme
     * colour are resolved once when this method runs, while the row values stay live observables
     * of the form fields.
     */
    @Override
    protected Observable<List<SettingItem2>> createSettingItems() {
        // The country row maps the stored code through the localization service to a display name.
        // The phone row's sixth argument follows the phone value, where "" gives false and any
        // other text gives true, while the other rows pass a constant true there.
        return Observable.just(CollectionUtils.listOf(new SettingItem2[]{
            new SettingReadOnlyItemViewModel(
                null,
                Observable.just(resources.getString(R.string.register_userdata_firstname_label)),
                Observable.just(null),
                null,
                Observable.just(true),
                Observable.just(true),
                formState.getFirstName().observe(),
                Observable.just(resources.getThemeColor(R.attr.onBackgroundColor1)),
                0,
                false
            ),
            new SettingReadOnlyItemViewModel(
                null,
                Observable.just(resources.getString(R.string.register_userdata_familyname_label)),
                Observable.just(null),
                null,
                Observable.just(true),
                Observable.just(true),
                formState.getLastName().observe(),
                Observable.just(resources.getThemeColor(R.attr.onBackgroundColor1)),
                    0,
                false
            ),
            new SettingReadOnlyItemViewModel(
                null,
                Observable.just(resources.getString(R.string.register_userdata_country_label)),
                Observable.just(null),
                null,
                Observable.just(true),
                Observable.just(true),
                formState.getCountryCode().observe().map(localization::getCountryName),
                Observable.just(resources.getThemeColor(R.attr.onBackgroundColor1)),
                    0,
                false
            ),
            new SettingReadOnlyItemViewModel(
                null,
                Observable.just(resources.getString(R.string.register_userdata_email_label)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                formState.getEmail().observe(),
                Observable.just(resources.getThemeColor(R.attr.onBackgroundColor1)),
                    0,
                false
            ),
            new SettingReadOnlyItemViewModel(
                null,
                Observable.just(resources.getString(R.string.register_userdata_mobilephonenumber_label)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                formState.getPhoneNumber().observe().map(RegistrationSummaryViewModel::isNotEmpty),
                formState.getPhoneNumber().observe(),
                Observable.just(resources.getThemeColor(R.attr.onBackgroundColor1)),
                    0,
                false
            ),
            new SimpleButtonItemViewModel(
                CollectionUtils.listOf(new ValueItemViewModel[0]),
                Observable.just(resources.getString(R.string.register_finalstep_title_label)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                Observable.just(resources.getString(R.string.register_finalstep_previous_button)),
                formState.goBack(),
                SettingButtonItemViewModel.ButtonType.TRANSPARENT, 0, null
            ),
            new DescriptionItemViewModel2(
                CollectionUtils.listOf(new ValueItemViewModel[0]),
                Observable.just(resources.getString(R.string.register_finalstep_info_label)),
                Observable.just(true),
                Observable.just(true),
                Observable.just(null),
                Observable.just(resources.getThemeColor(R.attr.onBackgroundColor1)),
                Observable.just(R.style.font_status),
                0
            )
        }));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getTitleText() {
        // Like the other text getters, it emits a single fixed resource value.
        return Observable.just(StringAppValueRes.of(R.string.register_headline_label));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftText() {
        return Observable.just(StringAppValueRes.of(R.string.register_welcome_cancel_button_title));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftButtonText() {
        // Uses the same string resource as both right-side texts, while getLeftText uses the
        // cancel string.
        return Observable.just(StringAppValueRes.of(R.string.register_finalstep_next_button));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightText() {
        return Observable.just(StringAppValueRes.of(R.string.register_finalstep_next_button));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightButtonText() {
        return Observable.just(StringAppValueRes.of(R.string.register_finalstep_next_button));
    }

    @NonNull
    @Override
    public Observable<Boolean> isLeftEnabled() {
        // These four flags are all constant true, independent of the loading property.
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<Boolean> observeLeftEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<Boolean> observeVisible() {
        return Observable.just(true);
    }

    /**
     * Starts the request and returns an empty observable at once, so a subscriber sees completion
     * before the request settles; the outcome arrives only through the promise callbacks.
     */
    private Observable submitRegistration() {
        // Cleared before the call so the next command's second input is false for the whole
        // request.
        loading.set(false);
        // The four consent flags are cast to Boolean and auto-unboxed into boolean parameters, so
        // a null flag throws NullPointerException before any request is sent; done or fail runs
        // first, then always resets the property on both outcomes.
        registerUser(
                formState.getFirstName().get(),
                formState.getLastName().get(),
                formState.getEmail().get(),
                formState.getPhoneNumber().get(),
                formState.getCiamId().get(),
                formState.getPassword().get(),
                formState.getCountryCode().get(),
                localization.getCurrentLanguage(),
                formState.getMajorVersion().get(),
                formState.getMinorVersion().get(),
                (Boolean) formState.getTrackingEnabled().get(),
                (Boolean) formState.getMarketingPermission().get(),
                (Boolean) formState.getDataCollection().get(),
                (Boolean) formState.getMarketingNewsletter().get()
        )
                .done(this::onRegistrationSucceeded)
                .fail(this::showRegistrationError)
                .always((state, resolve, reject) -> onRequestFinished(state, resolve, reject));
        return Observable.empty();
    }

    private void onRegistrationSucceeded(Object result) {
        // Navigation is posted to the main thread's looper so it runs there whatever thread
        // resolves the promise.
        new Handler(Looper.getMainLooper()).post(this::navigateNext);
    }

    private void showRegistrationError(Error error) {
        final StringAppValue title;
        final StringAppValue message;
        // Only the unexpected ICORE error code gets its own title and message; every other error
        // gets the generic failure text.
        if(ErrorCodeUtils.hasErrorCode(error, CloudErrorCode.ICORE_UNEXPECTED_ERROR.getCode())) {
            title = StringAppValueRes.of(R.string.register_finalstep_registration_icore_error_title);
            message = StringAppValueRes.of(R.string.register_finalstep_registration_icore_error_message);
        } else {
            title = StringAppValueRes.of(R.string.register_finalstep_registration_failed_title);
            // Joins the generic message and the error's code text with a blank line between them,
            // e.g. "Registration failed" and "Code 42" become "Registration failed\n\nCode 42".
            message = StringAppValueWithArgs.ofPlain(
                    "%1$s\n\n%2$s",
                    StringAppValueRes.of(R.string.register_finalstep_registration_failed_message),
                    error.getMessageWithCode()
            );
        }
        // The single confirm button does nothing beyond closing; the two trailing nulls leave out
        // the other button slots.
        CustomAlertDialogData data = new CustomAlertDialogData(
                title,
                message,
                StringAppValueRes.of(R.string.error_alert_confirm_button),
                RegistrationSummaryViewModel::noOp, null, null
        );
        eventBus.post(new ShowAlertDialogEvent(data));
    }

    /**
     * Returns Unit.INSTANCE so the method reference fits the Kotlin function type the dialog data
     * expects.
     */
    private static Unit noOp() {
        return Unit.INSTANCE;
    }

    /**
     * All three arguments are ignored; the method only resets the property after either outcome.
     */
    private void onRequestFinished(Promise.State state, Object result, Error error) {
        loading.set(true);
    }

    /**
     * Takes positional arguments, so the order at the call site decides which form value reaches
     * which User setter. The returned promise comes straight from the REST client, and this method
     * adds no callbacks.
     */
    private Promise<Object, Error, Float> registerUser(
            String userName,
            String lastName,
            String email,
            String phoneNumber,
            String ciamId,
            String password,
            String countryCode,
            String locale,
            Integer tocMajorVersion,
            Integer tocMinorVersion,
            boolean trackingEnabled,
            boolean marketingConsent,
            boolean pushNotificationEnabled,
            boolean isUncaughtExceptionActivated) {

        // Phone numbers are normalized only for the RGC hub region
        String mobilePhone = hubRegionProvider.getRegionType() == HubRegion.HubRegionType.RGC
                ? new LoginIdentifierNormalizer(daoManager, resources).normalizeUserName(phoneNumber, countryCode)
                : phoneNumber;

        // userName fills the first name, and the last two flags land in setPushEnabled and
        // setCrashReportingEnabled, in that order.
        User user = new User();
        user.setFirstName(userName);
        user.setLastName(lastName);
        user.setCellPhone(mobilePhone);
        // Lowercasing with Locale.ENGLISH keeps the result independent of the device locale, for
        // example a Turkish locale would otherwise turn "I" into a dotless "ı"; a null email
        // throws here.
        user.setEmail(email.toLowerCase(Locale.ENGLISH));
        user.setCountry(countryCode);
        user.setLocale(locale);
        user.setTrackingEnabled(trackingEnabled);
        user.setEmailOptIn(marketingConsent);
        user.setPushEnabled(pushNotificationEnabled);
        user.setCrashReportingEnabled(isUncaughtExceptionActivated);

        // The password, identifier and the two terms version numbers travel beside the User
        // object, not inside it.
        return restClient.updateUser(user, password, ciamId, tocMajorVersion, tocMinorVersion);
    }

    private static Boolean isNotEmpty(String text) {
        // A null phone value throws NullPointerException here rather than counting as empty.
        return !text.isEmpty();
    }

    @NonNull
    @Override
    public PresenceStateSource getBackIcon() {
        // Wraps the inherited back icon so a tap is tracked as Cancel with position top before the
        // original command runs.
        return AnalyticsTrackingImpl.INSTANCE.createTrackingCommand(super.getBackIcon(), trackingUseCase, "Tap.Button.Cancel", analyticsSections, "POSITION", "top");
    }

    @NonNull
    @Override
    public PresenceStateSource getLeftAction() {
        // Same Cancel action as the back icon, distinguished only by position bottom.
        return AnalyticsTrackingImpl.INSTANCE.createTrackingCommand(super.getLeftAction(), trackingUseCase, "Tap.Button.Cancel", analyticsSections, "POSITION", "bottom");
    }

    @NonNull
    @Override
    public PresenceStateSource getTitleIcon() {
        // Tracks Continue at position top, paired with the right action at bottom.
        return AnalyticsTrackingImpl.INSTANCE.createTrackingCommand(super.getTitleIcon(), trackingUseCase, "Tap.Button.Continue", analyticsSections, "POSITION", "top");
    }

    @NonNull
    @Override
    public PresenceStateSource getRightAction() {
        return AnalyticsTrackingImpl.INSTANCE.createTrackingCommand(super.getRightAction(), trackingUseCase, "Tap.Button.Continue", analyticsSections, "POSITION", "bottom");
    }

    @NonNull
    @Override
    public PresenceStateSource getNextCommand() {
        // Creates a new command on every call; it runs submitRegistration and takes the loading
        // property's observable as its second input.
        return new ObservableStateSource(this::submitRegistration, loading.observe());
    }

    @Nullable
    @Override
    public Map<String, Object> getAnalyticsParameters() {
        // Returns the shared immutable map itself, so callers cannot add entries.
        return analyticsSections;
    }

    @NonNull
    @Override
    public TrackPageUC getAnalyticsEvent() {
        return analyticsUseCase;
    }

    @NonNull
    @Override
    public TrackStateUC getAnalytics() {
        return screenTrackingUseCase;
    }

    @NonNull
    @Override
    public String getScreenName() {
        // Built from the same two labels as the section map.
        return AnalyticsTrackingImpl.INSTANCE.buildTrackingKey("Registration", "Summary");
    }
}
