/*
 * Drives the last registration page, which shows the success state and offers to open an email
 * app. Its image, title and info text all follow the phone registration flag in the shared form
 * data, which is read from the navigator in initialize. The mail link posts a start-activity event
 * with a chooser intent built in initialize. The link is enabled only when some installed app can
 * handle that intent. Both done actions and the mail link report taps to analytics, and the page
 * supplies its screen name and REG_TYPE parameters.
 */
package com.telvivel.welvirix.app.modal_views.registration.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.event_bus.StartActivityEvent;
import com.telvivel.welvirix.app.modal_views.AnalyticsScreen;
import com.telvivel.welvirix.app.modal_views.BaseModalView;
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.providers.ShareIntentHelper;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC;
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue;
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.util.Collections;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import rx.Observable;

/**
 * initialize must run before the image, title, info text, link or analytics parameters are
 * requested, because formData and mailIntent are set only there.
 */
public class RegistrationResultViewModel extends BaseModalView implements RegistrationCreateAccountFinishViewModel, AnalyticsScreen {

    private final EventBus eventBus;
    /**
     * Stays null until initialize finds a navigator. It then holds whatever the navigator returns,
     * cast to RegistrationFormData, and any other type fails that cast.
     */
    private RegistrationFormData formData;
    /**
     * Null until the first initialize, and rebuilt on every later call.
     */
    @Nullable
    private Intent mailIntent;

    /**
     * Shared read-only base for this page's events. Methods that add REG_TYPE copy it into a new
     * map rather than changing it.
     */
    @NonNull
    private static final Map<String, Object> trackingParams = Collections.unmodifiableMap(MapUtils2.mapOf(
            "APP_SECTION1", "Registration",
            "APP_SECTION2", "Result"
    ));

    @NonNull
    private final TrackPageUC trackingUseCase;

    @NonNull
    private final TrackActionUC trackEventUseCase;

    @NonNull
    private final TrackStateUC trackScreenUseCase;

    @NonNull
    private final ShareIntentHelper intentProvider;

    /**
     * Creates a new ShareIntentHelper; the longer constructor lets callers supply their own.
     */
    public RegistrationResultViewModel(Context context, ResourceHelper resources, EventBus eventBus, @NonNull TrackPageUC trackingUseCase, @NonNull TrackActionUC trackingActionUC, @NonNull TrackStateUC trackingScreenUC) {
        this(context, resources, eventBus, trackingUseCase, trackingActionUC, trackingScreenUC, new ShareIntentHelper());
    }

    public RegistrationResultViewModel(Context context, ResourceHelper resources, EventBus eventBus,
                                       @NonNull TrackPageUC trackingUseCase,
                                       @NonNull TrackActionUC trackingActionUC,
                                       @NonNull TrackStateUC trackingScreenUC,
                                       @NonNull ShareIntentHelper intentProvider) {
        super(context, resources);
        this.eventBus = eventBus;
        this.trackingUseCase = trackingUseCase;
        this.trackEventUseCase = trackingActionUC;
        this.trackScreenUseCase = trackingScreenUC;
        this.intentProvider = intentProvider;
    }

    @NonNull
    @Override
    public Observable<Boolean> observeVisible() {
        return Observable.just(false);
    }

    @NonNull
    @Override
    public Observable<Boolean> observeVisible2() {
        return Observable.just(false);
    }

    @NonNull
    @Override
    public Observable<DrawableAppValue> getImage() {
        // Maps each value the phone flag emits, so the same flag value also selects the title and
        // info text.
        return isWelcomeVisible().map(RegistrationResultViewModel::successImage);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getTitle() {
        return isWelcomeVisible().map(RegistrationResultViewModel::successTitle);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getInfoText() {
        return isWelcomeVisible().map(RegistrationResultViewModel::successDescription);
    }

    @NonNull
    @Override
    public PresenceStateSource getLink() {
        // canOpenMailApp runs when getLink is called, not when the result is subscribed to,
        // because Observable.just wraps a value that has already been computed.
        return new ObservableStateSource(this::openMailClient, canOpenMailApp());
    }

    @NonNull
    @Override
    public PresenceStateSource getTitleIcon() {
        // Wraps the base action so that a tap also sends Tap.Button.Done with POSITION top.
        // getRightAction sends the same event with POSITION bottom, which is how the two done
        // buttons are told apart in tracking.
        return AnalyticsTrackingImpl.INSTANCE.createTrackingCommand(super.getTitleIcon(), trackEventUseCase, "Tap.Button.Done", trackingParams, "POSITION", "top");
    }

    @NonNull
    @Override
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightText() {
        return Observable.just(StringAppValueRes.of(R.string.register_finalstep_done_button_title));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftText() {
        return Observable.empty();
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftButtonText() {
        return Observable.just(StringAppValueRes.of(R.string.register_finalstep_done_button_title));
    }

    @NonNull
    @Override
    public Observable<Boolean> isLeftEnabled() {
        return Observable.just(false);
    }

    @NonNull
    @Override
    protected Observable<Boolean> computeLeftEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<Boolean> observeLeftEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getTitleText() {
        return Observable.empty();
    }

    @NonNull
    @Override
    public Observable<Boolean> isWelcomeVisible() {
        // Dereferences formData, so it only works after initialize has set it.
        return formData.isPhoneRegistration().observe();
    }

    @NonNull
    @Override
    protected Observable<Boolean> computeRightEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public PresenceStateSource getRightAction() {
        return AnalyticsTrackingImpl.INSTANCE.createTrackingCommand(super.getRightAction(), trackEventUseCase, "Tap.Button.Done", trackingParams, "POSITION", "bottom");
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightButtonText() {
        return Observable.just(StringAppValueRes.of(R.string.register_headline_label));
    }

    @Nullable
    @Override
    public Map<String, Object> getAnalyticsParameters() {
        // Only an exact TRUE counts as phone; false and null both report email. A phone
        // registration, for example, yields REG_TYPE phonenumber, APP_SECTION1 Registration and
        // APP_SECTION2 Result.
        Map<String, Object> mapForTracking = MapUtils2.mapOf("REG_TYPE", Boolean.TRUE.equals(formData.isPhoneRegistration().get()) ? "phonenumber" : "email");
        // Merged into the new map after REG_TYPE, because trackingParams itself cannot be changed.
        mapForTracking.putAll(trackingParams);
        return mapForTracking;
    }

    private Observable openMailClient(Object ignored) {
        // REG_TYPE is always email here, whatever the registration type.
        Map<String, Object> parameters = MapUtils2.mapOf("REG_TYPE", "email");
        parameters.putAll(trackingParams);
        // The tap is tracked before the activity event is posted.
        trackEventUseCase.execute("Tap.Button.MailClient", parameters);
        eventBus.post(new StartActivityEvent(mailIntent));
        // Completes at once without emitting anything, so the command produces no value.
        return Observable.empty();
    }

    @Override
    public void initialize() {
        super.initialize();
        // Without a navigator, formData keeps its earlier value, which is null on the first run.
        if (navigator != null) {
            this.formData = (RegistrationFormData) navigator.get();
        }
        // Asks for an app in the email category, launched as a new task, with the chooser titled
        // from a localized string. canOpenMailApp checks this same intent.
        mailIntent = intentProvider.createOpenAppChooser(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL, Intent.FLAG_ACTIVITY_NEW_TASK, resources.getString(R.string.registartion_open_email_app_chooser_text));
    }

    @NonNull
    @Override
    public TrackPageUC getAnalyticsEvent() {
        return trackingUseCase;
    }

    @NonNull
    @Override
    public String getScreenName() {
        return AnalyticsTrackingImpl.INSTANCE.buildTrackingKey("Registration", "Result");
    }

    @NonNull
    @Override
    public TrackStateUC getAnalytics() {
        return trackScreenUseCase;
    }

    /**
     * Chooses the title from the phone flag; null is treated as false and falls back to the email
     * text.
     */
    private static StringAppValue successTitle(Boolean phoneVerification) {
        return Boolean.TRUE.equals(phoneVerification) ?
                StringAppValueRes.of(R.string.register_finalstep_phonenumber_success_title) :
                StringAppValueRes.of(R.string.register_finalstep_title_success_label);
    }

    /**
     * Phone registrations get the finish graphic; false or null get the mail activation graphic.
     */
    private static DrawableAppValue successImage(Boolean phoneVerification) {
        return Boolean.TRUE.equals(phoneVerification) ?
                DrawableAppValueRes.ofRes(R.drawable.registration_finish_grafic) :
                DrawableAppValueRes.ofRes(R.drawable.registration_mail_activation_grafic);
    }

    /**
     * Same selection rule for the description text.
     */
    private static StringAppValue successDescription(Boolean phoneVerification) {
        return Boolean.TRUE.equals(phoneVerification) ?
                StringAppValueRes.of(R.string.register_finalstep_phone_success_description) :
                StringAppValueRes.of(R.string.register_finalstep_userdata_success_label);
    }

    private Observable<Boolean> canOpenMailApp() {
        // True when at least one activity matches the mail intent under MATCH_DEFAULT_ONLY; an
        // empty result disables the link.
        return Observable.just(!context.getPackageManager().queryIntentActivities(mailIntent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty());
    }
}
