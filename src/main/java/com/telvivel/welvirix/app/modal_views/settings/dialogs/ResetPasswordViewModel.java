/*
 * Runs the password recovery form. It builds the setting rows (surname, e-mail or phone, an
 * optional country picker, the request button and the result text), validates the input, sends the
 * reset request through ServiceApi and turns the reply into a PasswordResetState. That state
 * drives the result text and color, whether the fields can be edited and whether the request row
 * is enabled, while the idle flag blocks a second submit during a request. A blocked or
 * time-limited reply starts a countdown that sets the state back to IDLE when it ends. show()
 * loads the countries and reveals the picker, and shutdown() cancels the countdown and navigates
 * to login.
 */
package com.telvivel.welvirix.app.modal_views.settings.dialogs;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.validation.Validators;
import reactive.bindings.validation.ValidationBinder;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumListDialog;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.login.LoginActivity;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.DescriptionItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemBase;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ValueSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ValueSettingItemBase;
import com.telvivel.welvirix.app.services.errors.CloudErrorCode;
import com.telvivel.welvirix.app.services.localization.settings.CountrySelectionViewModel;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.KeyboardType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;

/**
 * View model for the password reset view.
 *
 */
public class ResetPasswordViewModel extends SettingsModal implements ModalViewContract {
    private static final Logger LOG = LoggerFactory.getLogger(ResetPasswordViewModel.class);

    @Nullable
    private ValueSettingItem surnameItem;

    @Nullable
    private ValueSettingItem emailPhoneItem;

    private final ServiceApi serviceApi;
    private final EventBus eventBus;
    private final CountrySelectionViewModel countrySelection;

    /**
     * Outcome of the last request: IDLE allows a new request, ERROR_LOCKED means requests wait for
     * lockTimeSeconds, and the two SUCCESS values pick which confirmation text is shown.
     */
    private enum PasswordResetState {
        IDLE,
        ERROR_LOCKED,
        SUCCESS_PHONE,
        SUCCESS_MAIL
    }
    /**
     * Starts at IDLE so the request row can be enabled before any request has been sent.
     */
    private final ObservableValue<PasswordResetState> resetState = BaseObservable.create(PasswordResetState.IDLE);

    /**
     * True only while the surname and the e-mail or phone pass their required validators and idle
     * is true, that is, while no request is in flight.
     */
    private final Observable<Boolean> formValid;
    private final ObservableValue<String> surname = BaseObservable.create();
    private final ValidationBinder<String> surnameValidation = ValidationBinder.create(surname, Validators.required());

    private final ValidationBinder<String> emailPhoneValidation;
    // Trims the entered e-mail address or phone number before storing it
    private final ObservableValue<String> emailOrPhone = new BaseObservable<String>(){
        @Override
        public void set(String i) {
            setTrimmed(i);
        }

        public void setTrimmed(String i) {
            super.set(i.trim());
        }
    };

    /**
     * Not part of formValid: after a successful reply it only decides whether the confirmation is
     * for mail (the input passes the e-mail validator) or for phone (it does not).
     */
    private final ValidationBinder<String> emailPhoneSchedulerValidation = ValidationBinder.create(emailOrPhone, Validators.emailAddress());
    /**
     * Remaining lock time in whole seconds, 0 when not locked; it is set from the server reply and
     * then rewritten on each tick of the lock timer.
     */
    private final ObservableValue<Long> lockTimeSeconds = BaseObservable.create(0L);
    /**
     * Copies the country service's loaded flag once show() binds it; it controls the picker row's
     * visibility and is passed on when the country is reported at submit.
     */
    private final ObservableValue<Boolean> countryListLoaded = BaseObservable.create();
    /**
     * False from submit until done or fail runs, which keeps formValid false so the request row
     * cannot send twice.
     */
    private final ObservableValue<Boolean> idle = BaseObservable.create(true);
    @NonNull
    private final ObservableValue<List<SettingItemInfo>> settingItems = BaseObservable.create(listOf());
    /**
     * Bound to the main looper, so state changes and the CountDownTimer start on the UI thread
     * even when service callbacks arrive on another thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * At most one timer exists: startLockTimer and shutdown cancel any earlier instance before
     * replacing or clearing it.
     */
    private CountDownTimer lockTimer;

    /**
     * A null countrySelection leaves the country row out of the list and skips every country
     * report and load step.
     */
    public ResetPasswordViewModel(
            Context context, final ResourceHelper resourceHelper,
            EventBus eventBus, ServiceApi serviceApi, CountrySelectionViewModel countrySelection) {
        super(context, resourceHelper);

        this.emailPhoneValidation = ValidationBinder.create(emailOrPhone, Validators.required());
        this.eventBus = eventBus;
        this.serviceApi = serviceApi;
        this.countrySelection = countrySelection;

        this.formValid = ValidationBinder.allValid(surnameValidation, emailPhoneValidation, ValidationBinder.fromBoolean(idle));
    }

    @NonNull
    public Observable<String> getSecondaryActionTitle() {
        return Observable.just(null);
    }


    @NonNull
    public Observable<Boolean> isSecondaryActionShown() {
        return Observable.just(false);
    }


    @NonNull
    @Override
    public Observable<String> getPrimaryTextFallback() {
        return Observable.just(resources.getString(R.string.recover_password_close_button_title));
    }


    @NonNull
    @Override
    public Observable<Boolean> isPrimaryVisibleFallback() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> rightButtonText() {
        return Observable.just(null);
    }

    @Override
    public Observable<Boolean> rightButtonVisible() {
        return Observable.just(false);
    }

    @Override
    public Observable<String> title() {
        return Observable.just(resources.getString(R.string.recover_password_title));
    }

    @Override
    public Observable<String> leftButtonText() {
        return Observable.just(resources.getString(R.string.recover_password_close_button_title));
    }

    @Override
    public Observable<Boolean> leftButtonVisible() {
        return Observable.just(true);
    }

    @Override
    public Observable<Boolean> contentVisible() {
        return Observable.just(true);
    }

    @Override
    protected Observable<Boolean> isNavigationBarShown() { return Observable.just(true); }

    @Override
    protected Observable<Boolean> isButtonsBarShown() { return Observable.just(true); }

    /**
     * Builds the rows in display order and publishes them through settingItems. The two text rows
     * take isPrimaryEnabled as their enabled flag, so they lock after a successful request, and
     * the request row takes isBusy. When countrySelection is null, the third slot of the list is
     * null.
     */
    @Override
    protected Observable<List<SettingItemInfo>> createSettingItems() {
        surnameItem = new ValueSettingItemBase(listOf(),
                Observable.just(this.resources.getString(R.string.recover_password_surname_label)),
                Observable.empty(),
                Observable.just(null),
                isPrimaryEnabled(),
                Observable.just(true),
                surname,
                KeyboardType.DEFAULT,
                Observable.just(true),
                Observable.just(null),
                R.id.setting_reset_password_surname);

        emailPhoneItem = new ValueSettingItemBase(listOf(),
                Observable.just(this.resources.getString(R.string.recover_password_email_phone_label)),
                Observable.empty(),
                Observable.just(resources.getString(R.string.recover_password_email_phone_description)),
                isPrimaryEnabled(),
                Observable.just(true),
                emailOrPhone,
                KeyboardType.DEFAULT,
                Observable.just(true),
                Observable.just(null),
                R.id.setting_reset_password_email_phone);

        // Visible only once the country list has loaded (isPrimaryVisible); its value follows the
        // selected country name, and tapping it opens the picker dialog.
        SettingItemBase countryPicker = countrySelection != null ? new SettingItemBase(
                listOf(),
                Observable.just(this.resources.getString(R.string.recover_password_region_selection_title)),
                Observable.just(null),
                Observable.just(this.resources.getString(R.string.recover_password_region_selection_description)),
                Observable.just(true),
                isPrimaryVisible(),
                countrySelection.observeSelectedCountryName(),
                createCountryPickerCommand(),
                SettingItem2.ItemStyle.ENUM,
                R.id.setting_reset_password_country) : null;

        SettingItemBase actionBaseItem = new SettingItemBase(
                listOf(),
                Observable.just(null),
                Observable.just(null),
                Observable.just(null),
                isBusy(),
                Observable.just(true),
                Observable.just(resources.getString(R.string.recover_password_request_button_title)),
                getSubmitAction(),
                SettingItem2.ItemStyle.TRANSPARENT_HC_BLUE,
                R.id.setting_reset_password_request_reset);

        DescriptionItem descriptionItem = new DescriptionItem(
                listOf(),
                getTitleText(),
                Observable.just(true),
                Observable.just(true),
                Observable.just(null),
                getIconResource(),
                Observable.just(R.style.font_roboto_light_15),
                R.id.setting_reset_password_result_description);

        settingItems.set(listOf(surnameItem, emailPhoneItem, countryPicker, actionBaseItem, descriptionItem));

        return settingItems.observe();
    }

    /**
     * The parent's show runs first. The country list is then initialized and its loaded flag is
     * copied into countryListLoaded through the shared subscriptions, so the picker row appears
     * only after loading.
     */
    @Override
    public void show() {
        super.show();

        if (countrySelection != null){
            countrySelection.initialize();

            final Observable<Boolean> countryRegionsLoaded = countrySelection.observeCountriesLoaded();

            subscriptions.bind(countryRegionsLoaded, ObservableBooleanSetter.of(countryListLoaded));
        }
    }

    /**
     * Cancels any running lock countdown so its callbacks stop writing state, then posts a
     * NavigationArg that leads to the login screen, whatever the current state.
     */
    @Override
    public void shutdown() {
        super.shutdown();
        if (null != lockTimer) {
            lockTimer.cancel();
            lockTimer = null;
        }


        eventBus.post(new NavigationArg(LoginActivity.createIntent(context)));

    }

    /**
     * Maps each state to the result text: the mail or phone confirmation, the lock message for
     * ERROR_LOCKED, and null (no text) for IDLE or a null state. The seconds are read when the
     * state emits; a blocked reply carrying "90" formats the message with 90.
     */
    @Override
    public Observable<String> getTitleText() {
        return resetState.observe().map(state -> {
            if (state == null) return null;
            switch (state) {
                case SUCCESS_MAIL:
                    return resources.getString(R.string.recover_password_email_request_send_description);
                case SUCCESS_PHONE:
                    return resources.getString(R.string.recover_password_phone_request_send_description);
                case ERROR_LOCKED:
                    return resources.getFormattedString(R.string.recover_password_timeout_error_description, lockTimeSeconds.get().intValue());
                default:
                    return null;
            }
        });
    }

    /**
     * Returns a color value rather than a drawable: red1 while the state is ERROR_LOCKED, and
     * blue3 for every other state, including null.
     */
    @Override
    public Observable<Integer> getIconResource() {
        return resetState.observe().map(state -> {
            if (PasswordResetState.ERROR_LOCKED.equals(state)) {
                return resources.getColor(R.color.red1);
            }
            return resources.getColor(R.color.blue3);

        });
    }

    /**
     * Each call creates a new command whose availability follows isBusy. Running it marks the form
     * busy, fires each text row's subscriptions, reports the current country, and then sends the
     * e-mail or phone with the surname. The command itself finishes at once with an empty
     * observable; the reply is handled later in done or fail.
     */
    @Override
    public Command getSubmitAction() {
        return new ActionCommand(() -> {
            // Must happen first: it turns formValid false and so disables the request row until
            // done or fail sets idle back to true.
            idle.set(false);
            if (surnameItem != null) {
                surnameItem.getSubscriptions().fire(this);
            }
            if (emailPhoneItem != null) {
                emailPhoneItem.getSubscriptions().fire(this);
            }
            if (countrySelection != null) {
                // Passes the loaded flag as it is at submit time; after a successful reply the
                // same report is repeated with true.
                countrySelection.onCountryPicked(countrySelection.getSelectedCountry(), countryListLoaded.get());
            }
            serviceApi.updateStringPair(emailOrPhone.get(), surname.get()).done(resetPasswordTimeData -> {
                idle.set(true);
                PasswordResetState newState = emailPhoneSchedulerValidation.isValid() ? PasswordResetState.SUCCESS_MAIL : PasswordResetState.SUCCESS_PHONE;
                if (resetPasswordTimeData.getLockTime() != null) {
                    LOG.info("Successfully sent request to resetPassword and lockTime: {}", resetPasswordTimeData.getLockTime());
                    try {
                        // A lockTime of "60" stores 60 and starts a 60-second countdown on the
                        // main thread. A value that is not a number is only logged, and the
                        // success state is still set below.
                        lockTimeSeconds.set(Long.parseLong(resetPasswordTimeData.getLockTime()));
                        handler.post(() -> startLockTimer(lockTimeSeconds.get()));
                    } catch (NumberFormatException nfe) {
                        LOG.error("Wrong parsing of error.getData long value: {}", nfe.getMessage());
                    }
                } else {
                    LOG.info("Successfully sent request to resetPassword without lockTime");
                }
                // Posted after the timer start, so on the main thread the countdown already runs
                // when the confirmation state appears.
                handler.post(() -> resetState.set(newState));

                if (countrySelection != null) {
                    countrySelection.onCountryPicked(countrySelection.getSelectedCountry(), true);
                }
            }).fail(error -> {
                idle.set(true);
                LOG.error("Failed to resetPassword with error {}", error);
                // Only the blocked-request error leads to ERROR_LOCKED. The remaining time comes
                // from the error details as a numeric string; without details, lockTimeSeconds
                // keeps its previous value and no countdown starts.
                if (error.getCode() == CloudErrorCode.PIN_REQUEST_BLOCKED.getCode()) {
                    if (error.getDetails() != null) {
                        try {
                            lockTimeSeconds.set(Long.parseLong((String) error.getDetails()));
                            handler.post(() -> startLockTimer(lockTimeSeconds.get()));
                        } catch (NumberFormatException nfe) {
                            LOG.error("Wrong parsing of error.getData long value: {}", nfe.getMessage());
                        }
                    }
                    handler.post(() -> resetState.set(PasswordResetState.ERROR_LOCKED));
                } else {
                    // Any other error is shown as a dialog through the event bus, and the form
                    // returns to IDLE so the user can try again.
                    eventBus.post(new DialogConfig(error));
                    handler.post(() -> resetState.set(PasswordResetState.IDLE));
                }
            });
            return Observable.empty();
        }, isBusy());
    }

    /**
     * Follows countryListLoaded and serves as the country picker row's visibility.
     */
    @Override
    public Observable<Boolean> isPrimaryVisible() {
        return countryListLoaded.observe();
    }

    @Override
    public Observable<Boolean> isPrimaryEnabled() {
        // False for either success state, which disables the surname and e-mail or phone rows;
        // IDLE and ERROR_LOCKED keep them editable.
        return resetState.observe().map(resetState -> !(PasswordResetState.SUCCESS_MAIL == resetState || PasswordResetState.SUCCESS_PHONE == resetState));
    }

    @Override
    public Observable<Boolean> isBusy() {
        // True only when the form is valid and the state is IDLE, so the request row is off during
        // a request, while locked and after success. It serves both as the row's enabled flag and
        // as the submit command's availability.
        return Observables.all(formValid, resetState.observe().map(resetState -> resetState.equals(PasswordResetState.IDLE)));
    }

    /**
     * Opens a single-choice dialog of country names, shown unchanged, and does nothing when
     * countrySelection is null or no names are loaded. Picking a name stores its position in the
     * current name list; a name not found there gives index -1.
     */
    private Command createCountryPickerCommand() {
        return new ActionCommand(object -> {
            if (countrySelection != null) {
                List<String> countryNames = countrySelection.getCountryNames();

                if (countryNames != null && !countryNames.isEmpty()) {
                    BaseObservable countries = BaseObservable.create(countrySelection.getCountryNames());

                    Func1<String, String> listItemTransformation = s -> s;
                    int selectedIndex = countrySelection.getSelectedIndex();
                    List<String> countryNameList = countrySelection.getCountryNames();
                    // An out-of-range index leaves the dialog with no initial pick.
                    Observable<String> initialPick = selectedIndex >= 0 && selectedIndex < countryNameList.size() ?
                            Observable.just(countryNameList.get(selectedIndex)) :
                            Observable.just(null);
                    Action1<String> onPickAction = s -> {
                        countrySelection.setSelectedIndex(countrySelection.getCountryNames().indexOf(s));
                    };

                    EnumListDialog countryPickerDialog = new EnumListDialog<>(
                            this.resources,
                            this.eventBus,
                            Observable.just(this.resources.getString(R.string.register_userdata_country_dropdown_title)),
                            Observable.just(null),
                            countries,
                            listItemTransformation,
                            initialPick,
                            onPickAction);

                    // The dialog is handed to the view layer as a ControlDialogRef on the event
                    // bus.
                    this.eventBus.post(new ControlDialogRef(countryPickerDialog));
                }
            }

            return Observable.empty();
        });
    }

    /**
     * Wraps CountDownTimer so the tick and finish work can be passed as lambdas. Both lockLength
     * and the interval named seconds are in milliseconds, as CountDownTimer expects.
     */
    private CountDownTimer createTimer(long lockLength, long seconds, Action1<Long> tick, Action0 finish) {
        return new CountDownTimer(lockLength, seconds) {
            @Override
            public void onTick(long remainingMillis) {
                tick.call(remainingMillis);
            }

            @Override
            public void onFinish() {
                finish.call();
            }
        };
    }

    /**
     * Turns seconds into milliseconds and ticks once per second. For 60 seconds the timer runs
     * 60000 ms, and a tick at 59400 ms stores 59 because the division truncates. On finish the
     * state returns to IDLE and the count to 0, which re-enables the request once the form is
     * valid.
     */
    private void startLockTimer(long lockSeconds) {
        if (null != lockTimer) {
            lockTimer.cancel();
            lockTimer = null;
        }
        lockTimer = createTimer(lockSeconds * 1000, 1000, aLong -> lockTimeSeconds.set(aLong / 1000), () -> {
            resetState.set(PasswordResetState.IDLE);
            lockTimeSeconds.set(0L);
        });
        lockTimer.start();
    }
}
