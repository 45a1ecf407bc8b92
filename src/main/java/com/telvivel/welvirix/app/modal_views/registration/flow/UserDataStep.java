/*
 * Shows the registration summary. After show() fetches the shared RegistrationModel from the
 * navigator, createSettingItems() turns its name, country, email and phone values into settings
 * rows bound to their observables, plus a row whose command returns to the user-data step. The
 * next action reads every value when it runs, selects the country, builds a User and sends it with
 * the password values to the REST service. Success moves to the next step, and failure posts a
 * text alert through the event bus. Each activation and each button tap is reported to the tracker
 * with the Summary section parameters.
 */
package com.telvivel.welvirix.app.modal_views.registration.flow;

import android.content.Context;
import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.model.dao.User;
import com.telvivel.welvirix.app.modal_views.settings.dialogs.SettingsModal;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BaseStatusItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.DescriptionItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.services.errors.CloudErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.localization.Localization;
import com.telvivel.welvirix.app.services.localization.settings.HubManager;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.util.RegistrationIntents;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.ResultKeys;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.Promise;

import rx.Observable;

public class UserDataStep extends SettingsModal implements SettingsContentModel {
    /**
     * Static and read-only, so every instance reports state and taps under the section pair
     * Registration / Summary.
     */
    private static final Map<Object, Object> trackingParams = Collections
            .unmodifiableMap(MapUtils.mapOf("APP_SECTION1", "Registration", "APP_SECTION2", "Summary"));
    private final EventBus eventBus;
    private final ServiceApi restService;
    private final Localization localization;
    private final HubManager languageProvider;
    /**
     * The same id is used for every failure alert that the next action posts.
     */
    private final String alertId = "RegistrationFailedAlert";
    /**
     * Starts true, is cleared when a submission begins and is set back to true once the request
     * settles. Its stream is handed to the next command.
     */
    private final ObservableValue<Boolean> inProgress = BaseObservable.create(true);
    private final TrackingManager tracker;
    private RegistrationModel viewModel;

    public UserDataStep(Context context,
                        EventBus eventBus,
                        ResourceHelper resourceHelper,
                        ServiceApi restService,
                        Localization localization,
                        HubManager languageProvider,
                        TrackingManager tracker) {
        super(context, resourceHelper);
        this.eventBus = eventBus;
        this.restService = restService;
        this.localization = localization;
        this.languageProvider = languageProvider;
        this.tracker = tracker;
    }

    /**
     * viewModel is only set here, so createSettingItems() and the next action assume show() ran first
     * with a non-null navigatorRef; otherwise they hit a null viewModel.
     */
    @Override
    public void show() {
        super.show();
        if (navigatorRef != null) {
            viewModel = (RegistrationModel) navigatorRef.get();
        }
    }

    @Override
    public void onActivate() {
        super.onActivate();
        // Reported on each activation, so returning to this step tracks the Summary state again.
        tracker.trackState(ResultKeys.format("Registration", "Summary"), trackingParams);
    }

    /**
     * Builds the rows on each call. Each value row observes a flow observable, so later edits
     * reach the row without a rebuild. It reads viewModel, so show() must have set it first.
     */
    @Override
    protected Observable<List<SettingItemInfo>> createSettingItems() {

        BaseStatusItem firstName = new BaseStatusItem(
                null,
                Observable.just(resources.getString(R.string.register_userdata_firstname_label)),
                Observable.just(null),
                null,
                Observable.just(true),
                Observable.just(true),
                viewModel.getFirstName().observe(),
                Observable.just(resources.getColor(R.color.blue3)),
                0,
                false
        );

        BaseStatusItem familyName = new BaseStatusItem(
                null,
                Observable.just(resources.getString(R.string.register_userdata_familyname_label)),
                Observable.just(null),
                null,
                Observable.just(true),
                Observable.just(true),
                viewModel.getFamilyName().observe(),
                Observable.just(resources.getColor(R.color.blue3)),
                0,
                false
        );

        // Shows the country name rather than the code: each value emitted through getEmail() is
        // mapped through localization.getCountryName.
        BaseStatusItem country = new BaseStatusItem(
                null,
                Observable.just(resources.getString(R.string.register_userdata_country_label)),
                Observable.just(null),
                null,
                Observable.just(true),
                Observable.just(true),
                viewModel.getEmail().observe().map(localization::getCountryName),
                Observable.just(resources.getColor(R.color.blue3)),
                0,
                false
        );

        BaseStatusItem email = new BaseStatusItem(
                null,
                Observable.just(resources.getString(R.string.register_userdata_email_label)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                viewModel.getEmail2().observe(),
                Observable.just(resources.getColor(R.color.blue3)),
                0,
                false
        );

        // Unlike the other rows, the sixth argument here follows the phone value: an empty string
        // gives false and any other text gives true.
        BaseStatusItem mobilePhone = new BaseStatusItem(
                null,
                Observable.just(resources.getString(R.string.register_userdata_mobilephonenumber_label)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                viewModel.getMobilePhone().observe().map((phone) -> !phone.isEmpty()),
                viewModel.getMobilePhone().observe(),
                Observable.just(resources.getColor(R.color.blue3)),
                0,
                false
        );


        // Its command is viewModel.submit(), which in RegistrationFlow navigates to index 1. Its
        // button text is the previous-step label.
        SettingItemBase finishSection = new SettingItemBase(
                CollectionUtils.listOf(),
                Observable.just(resources.getString(R.string.register_finalstep_title_label)),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                Observable.just(resources.getString(R.string.register_finalstep_previous_button)),
                viewModel.submit(),
                SettingItem2.ItemStyle.TRANSPARENT_HC_BLUE,
                0
        );

        // Text-only row. Its colour and style are passed as resource ids, not as resolved values.
        DescriptionItem registerInfo = new DescriptionItem(
                CollectionUtils.listOf(),
                Observable.just(resources.getString(R.string.register_finalstep_info_label)),
                Observable.just(true),
                Observable.just(true),
                Observable.just(null),
                Observable.just(R.color.blue3),
                Observable.just(R.style.font_roboto_light_15),
                0
        );

        // Observable.just emits this one list and completes; the rows update through their own
        // streams.
        return Observable.just(CollectionUtils.listOf(
                firstName,
                familyName,
                country,
                email,
                mobilePhone,
                finishSection,
                registerInfo
        ));

    }

    @Override
    public Command rightButtonCommand() {
        // Each button command is the superclass command wrapped to report a tap. Top-bar buttons
        // report POSITION top, and the fallback variants report bottom.
        return ResultKeys.trackedAction(super.rightButtonCommand(), tracker, "Tap.Button.Continue", trackingParams, "POSITION", "top");
    }

    @NonNull
    @Override
    public Command getRightActionFallback() {
        return ResultKeys.trackedAction(super.getRightActionFallback(), tracker, "Tap.Button.Continue", trackingParams, "POSITION", "bottom");
    }

    @Override
    public Command leftButtonCommand() {
        return ResultKeys.trackedAction(super.leftButtonCommand(), tracker, "Tap.Button.Cancel", trackingParams, "POSITION", "top");
    }

    @NonNull
    @Override
    public Command getLeftActionFallback() {
        return ResultKeys.trackedAction(super.getLeftActionFallback(), tracker, "Tap.Button.Cancel", trackingParams, "POSITION", "bottom");
    }

    @NonNull
    @Override
    public Observable<String> leftButtonText() {
        return Observable.just(resources.getString(R.string.register_welcome_cancel_button_title));
    }

    @NonNull
    @Override
    public Observable<Boolean> leftButtonVisible() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<String> rightButtonText() {
        return Observable.just(resources.getString(R.string.register_finalstep_next_button));
    }

    
    @NonNull
    @Override
    public Observable<Boolean> rightButtonVisible() {
        return Observable.just(true);
    }

    /**
     * These are not overrides; they return the same text and visibility as the left button.
     */
    public Observable<String> getBackButtonText() {
        return Observable.just(resources.getString(R.string.register_welcome_cancel_button_title));
    }

    public Observable<Boolean> isBackVisible() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> title() {
        return Observable.just(resources.getString(R.string.register_headline_label));
    }

    @Override
    public Observable<String> getPrimaryTextFallback() {
        return Observable.just(resources.getString(R.string.register_finalstep_next_button));
    }

    @Override
    public Observable<Boolean> isPrimaryVisibleFallback() {
        return Observable.just(true);
    }

    @Override
    protected Observable<Boolean> isNavigationBarShown() {
        return Observable.just(true);
    }

    @Override
    protected Observable<Boolean> isButtonsBarShown() {
        return Observable.just(true);
    }

    /**
     * Runs selectCountry before the request, so the country selection changes even when
     * registration fails. The returned promise is the REST promise chained with then, which
     * records the last country only on success.
     */
    private Promise<Object, ServiceError, Float> submitRegistration(
            String firstName,
            String lastName,
            String email,
            String cellPhone,
            String password,
            String passwordConfirmation,
            String countryCode,
            String locale,
            Integer majorVersion,
            Integer minorVersion,
            boolean newsletter,
            boolean termsAccepted,
            boolean privacyAccepted,
            boolean trackingEnabled
    ) {

        languageProvider.selectCountry(countryCode);

        User user = new User();
        user.setFirstName(firstName);
        user.setLastName(lastName);
        user.setCellPhone(cellPhone);
        user.setEmail(email.toLowerCase(Locale.ENGLISH));
        user.setCountry(countryCode);
        user.setLocale(locale);

        user.setTrackingEnabled(trackingEnabled);
        user.setEmailOptIn(newsletter);
        user.setPushEnabled(termsAccepted);
        user.setCrashReportingEnabled(privacyAccepted);

        // Both password values and the two version integers go to the service beside the user; no
        // password is set on the user here.
        return restService.requestForUserStringsInts(user, passwordConfirmation, password, majorVersion, minorVersion)
                .then(result -> {
                    AppSettings.setLastUserCountry(countryCode);
                });
    }


    /**
     * The values are read when the command runs, not when it is built, so any edit made before the
     * tap is sent.
     */
    @NonNull
    @Override
    protected Command createNextAction() {
        return new ActionCommand((() -> {
            inProgress.set(false);
            // The argument order must match submitRegistration's parameters. Twelve of the
            // fourteen are Strings or booleans, so a swapped pair would still compile.
            submitRegistration(
                    viewModel.getFirstName().get(),
                    viewModel.getFamilyName().get(),
                    viewModel.getEmail2().get(),
                    viewModel.getMobilePhone().get(),
                    viewModel.getPassword().get(),
                    viewModel.getPasswordConfirmation().get(),
                    viewModel.getEmail().get(),
                    localization.getCurrentLanguage(),
                    viewModel.getMajorVersion().get(),
                    viewModel.getMinorVersion().get(),
                    viewModel.getNewsletterSubject().get(),
                    viewModel.getMarketingPermissionSubject().get(),
                    viewModel.getDataCollectionSubject().get(),
                    viewModel.getNewsletterSubject().get())
                    .done((result) -> goToNext())
                    .fail(e -> {
                        String title;
                        String message;

                        // Check for some specific error code and show the corresponding alert
                        if (RegistrationIntents.hasErrorCode(e, CloudErrorCode.ICORE_UNEXPECTED_ERROR.getCode())) {
                            title = resources.getString(R.string.register_finalstep_registration_icore_error_title);
                            message = resources.getString(R.string.register_finalstep_registration_icore_error_message);

                        } else {
                            title = resources.getString(R.string.register_finalstep_registration_failed_title);
                            String generalMessage = resources.getString(R.string.register_finalstep_registration_failed_message);
                            message = resources.formatString("%1$s\n\n%2$s", generalMessage, e.getMessage());
                        }

                        AlertViewFragment.Builder builder = new TextAlertDialog.Factory()
                                .setTitle(title)
                                .setMessage(message);

                        // Posted with alertId, so every failure dialog carries the same id.
                        eventBus.post(new DialogConfig(builder, alertId));
                    })
                    .always((state, result, reject) -> inProgress.set(true));
            // Returns at once with an empty stream; the outcome arrives only through the promise
            // callbacks above.
            return Observable.empty();
        }), inProgress.observe());
    }

    @NonNull
    @Override
    protected Command createPreviousAction() {
        // Reports dismissal instead of navigating back, and the action returns null.
        return new ActionCommand(() -> {
            reportDismissal();
            return null;
        });
    }
}
