/*
 * Drives the login screen: it holds saved username, password, error and lockout properties and
 * validates the two fields. It exposes a login command that is enabled only while the form is
 * valid, no lockout is active and no login is running. Failed requests go through onLoginError,
 * which sets an error message, starts a timed lockout or emits on loginErrors. A successful
 * request posts navigation to the main screen and hands the account to the controller. Lockout
 * state is shared by startLockout, the once-a-second LockoutTimer on the handler, and
 * resetLockout, which any username, password or country-index change triggers.
 */
package com.telvivel.welvirix.app.login;

import com.telvivel.welvirix.app.model.dao.Account;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import view.binding.SavedProperty;
import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.PropertyFactory;
import reactive.bindings.validation.Validators;
import reactive.bindings.validation.ValidationBinder;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.main.MainActivity;
import com.telvivel.welvirix.app.services.errors.CloudErrorCode;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.localization.settings.RegionCountries;
import com.telvivel.welvirix.app.services.localization.settings.SavedCountryPicker;
import com.telvivel.welvirix.app.services.storage.PreferenceStore;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import errors.RestError;
import com.telvivel.welvirix.app.tracking.TrackingAction;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.NetworkUtils2;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.util.RegistrationIntents;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.ResultKeys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDeferredManager;
import org.jdeferred.android.AndroidExecutionScope;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.subjects.PublishSubject;

public class LoginViewModel extends BaseViewModel  {

    private static final Logger logger = LoggerFactory.getLogger(LoginViewModel.class);

    private final TrackingManager tracker;
    private final LoginController loginController;
    private final ServiceApi loginService;
    private final SavedCountryPicker countryPicker;
    private final EventBus eventBus;
    /**
     * The no-arg constructor binds the handler to the looper of the thread that builds the view
     * model, so the lockout timer runs there.
     */
    private final Handler handler = new Handler();
    private final LockoutTimer lockoutTimer = new LockoutTimer();
    /**
     * Receives only the errors that handleGenericError gets while the network is connected;
     * loginErrors exposes the stream without the subject's onNext.
     */
    private final PublishSubject<ServiceError> loginErrorSubject = PublishSubject.create();
    public final Observable<ServiceError> loginErrors = loginErrorSubject.asObservable();
    /**
     * Copied into the main intent by createMainIntent as the app shortcut extra.
     */
    private boolean appShortcutExtra = false;
    private Uri intentUri;

    @SavedProperty
    public final PropertyFactory<Boolean> secondStart;

    /**
     * Lockout end time in epoch seconds. The value 0 means no lockout, and
     * getRemainingLockoutSeconds turns it into zero seconds left.
     */
    @SavedProperty
    public final ObservableValue<Long> lockoutUntil = BaseObservable.create(0L);

    // the username is trimmed before it is stored
    @SavedProperty
    public final ObservableValue<String> username = new BaseObservable("") {
        @Override
        public void set(Object value) {
            setTrimmed((String) value);
        }

        // Every write, including the prefill done in the constructor, also clears any lockout and
        // error message.
        public void setTrimmed(String newValue){
            super.set(newValue.trim());
            resetLockout();
        }
    };

    // the password is stored as typed, without trimming
    @SavedProperty
    public final ObservableValue<String> password = new BaseObservable("") {
        @Override
        public void set(Object value) {
            setRaw((String) value);
        }
        // As with the username, each write also clears the lockout and the error message.
        public void setRaw(String newValue){
            super.set(newValue);
            resetLockout();
        }
    };

    @SavedProperty
    public final ObservableValue<RestError> lastError = BaseObservable.create();
    @SavedProperty
    public final ObservableValue<String> errorMessage = BaseObservable.create("");
    @SavedProperty
    public final ObservableValue<Boolean> permanentLogin = BaseObservable.create(false);
    @SavedProperty
    public final ObservableValue<Boolean> lockedOut = BaseObservable.create(false);
    protected ObservableValue<Boolean> submitting = BaseObservable.create(false);

    public final ObservableValue<Boolean> rememberLogin = BaseObservable.create(false);

    /**
     * Holds the submitted username after a failed login and returns to null after a successful
     * one; isLoginAllowed reads it.
     */
    @SavedProperty
    public final ObservableValue<String> lastFailedUsername = BaseObservable.create(null);

    /**
     * Set true when a request starts and set false only on failure. The login command is disabled
     * while it is true.
     */
    private final ObservableValue<Boolean> loginInProgress = BaseObservable.create(false);
    public final ValidationBinder<String> usernameValidation;
    public final ValidationBinder<String> passwordValidation;
    /**
     * True only when both required-field validators pass. It is one of the three conditions that
     * enable the login command.
     */
    public final Observable<Boolean> formValid;


    public LoginViewModel(DatabaseManager db, ResourceHelper resources, Context applicationContext, ServiceApi loginService, TrackingManager tracker, LoginController loginController, SavedCountryPicker countryPicker, EventBus eventBus) {
        super(db, resources, applicationContext);
        this.loginService = loginService;
        this.tracker = tracker;
        this.loginController = loginController;
        this.usernameValidation = ValidationBinder.create(username, Validators.required());
        this.passwordValidation = ValidationBinder.create(password, Validators.required());
        this.formValid = ValidationBinder.allValid(usernameValidation, passwordValidation);
        this.countryPicker = countryPicker;
        this.eventBus = eventBus;
        // secondStart holds no value of its own; it reads and writes the SECOND_START preference
        // on each access.
        this.secondStart = PropertyFactory.create(() -> PreferenceStore.getBoolean(PreferenceStore.PreferenceKey.SECOND_START.getValue()),
                value -> PreferenceStore.putBoolean(PreferenceStore.PreferenceKey.SECOND_START.getValue(), value));
        // Prefills the username from the last stored user name. The trimming setter also clears
        // any lockout state.
        String recentUser = PreferenceStore.getString(PreferenceStore.PreferenceKey.RECENT_USER_NAME.getValue());
        if (recentUser!=null) {
            username.set(recentUser);
        }
        this.countryPicker.initialize();

    }

    /**
     * Returns a new command on each call. It is executable only while formValid is true, lockedOut
     * is false and observeLoginInProgress is false.
     */
    public Command loginCommand() {
        // The body runs when the command's observable is subscribed. The subscriber completes only
        // after the service call settles, in either branch.
        return new ActionCommand(() -> Observable.create(subscriber -> {
            tracker.trackAction("Tap.Button.Login", LoginActivity.ANALYTICS_SECTION);
            loginInProgress.set(true);
            submitting.set(true);
            // Read once, so the request and the USE_PERMANENT_LOGIN tracking property use the same
            // value.
            final Boolean notExpiringLogin = permanentLogin.get();

            // Captured before the async call, so lastFailedUsername and the login-type check use
            // the name that was actually submitted.
            final String currentUsername = username.get();

            // The selected country is stored before the request, so it is kept whether or not the
            // login succeeds.
            countryPicker.onCountryPicked(countryPicker.getSelectedCountry(), rememberLogin.get());

            // The request runs on a background scope. always() fires for both resolved and
            // rejected promises, and state tells the two apart.
            new AndroidDeferredManager().when(loginService.requestStringPairFlag(currentUsername, password.get(), notExpiringLogin),
                    AndroidExecutionScope.BACKGROUND).always((state, result, error) -> {
                if (state == Promise.State.REJECTED) {
                    logger.debug("Login failed due to error code {}", error.getCode());

                    // replace the description for unexpected iCore errors
                    if(RegistrationIntents.hasErrorCode(error, CloudErrorCode.ICORE_UNEXPECTED_ERROR.getCode())) {
                        error.setDescription(R.string.start_login_icore_error_message);
                    }
                    // onLoginError chooses between lockout, a direct message and generic handling.
                    // The tracking key then combines "Check.Login" with the error code.
                    onLoginError(error);
                    lastFailedUsername.set(currentUsername);
                    loginInProgress.set(false);

                    final String resultAction = ResultKeys.resultKey("Check.Login", error.getCode());
                    tracker.trackAction(resultAction, LoginActivity.ANALYTICS_SECTION);
                } else {
                    // loginInProgress is left true on success, so the login command stays disabled
                    // after navigation is posted.
                    finishLogin();
                    loginController.setUser(result);

                    lastFailedUsername.set(null);



                    // Identify log in type
                    result.setLoginType(currentUsername.contains("@") ? Account.LoginType.REGISTERED_EMAIL : Account.LoginType.REGISTERED_PHONE);

                    Map<String, String> propertyMap = new HashMap<>();
                    // Example: with permanent login on, the Submit.Login event carries
                    // USE_PERMANENT_LOGIN=YES.
                    propertyMap.put("USE_PERMANENT_LOGIN", notExpiringLogin ? "YES" : "NO");

                    TrackingAction action = new TrackingAction("Submit.Login", propertyMap);
                    tracker.track(action);
                    // On success the selected country is stored again, this time with the remember
                    // flag always true.
                    countryPicker.onCountryPicked(countryPicker.getSelectedCountry(), true);
                    PreferenceStore.putBoolean(PreferenceStore.PreferenceKey.SHOW_APP_INTRO.getValue(),false);
                }
                subscriber.onCompleted();
            });
        }), Observables.all(formValid, Observables.not(lockedOut.observe()), Observables.not(observeLoginInProgress())));
    }
    public Uri getIntentUri() {
        return intentUri;
    }
    public void setIntentUri(Uri uri){
        intentUri=uri;
    }
    public void setAppShortcut(boolean appShortcut) {
        appShortcutExtra = appShortcut;
    }

    public Integer getPreferredIndex() {
        return countryPicker.getSelectedIndex();
    }

    public void setPreferredIndex(int index){
        countryPicker.setSelectedIndex(index);
    }
    public List<String> getRecentUsers(){
        return countryPicker.getCountryNames();
    }

    /**
     * Null errors are ignored. LOGIN_BLOCKED starts a timed lockout, the three listed codes show
     * the error's own message, and every other code goes to handleGenericError.
     */
    public void onLoginError(final ServiceError error) {

        if (error != null) {

            logger.debug("Login failed due to Error({}): {}", error.getCode(), error.getMessage());

            if(RegistrationIntents.hasErrorCode(error, CloudErrorCode.LOGIN_BLOCKED.getCode())) {
                startLockout(error);
            } else {
                if (RegistrationIntents.hasErrorCode(error, CloudErrorCode.LOGIN_FAILED.getCode(),
                        CloudErrorCode.ACCOUNT_NOT_ACTIVATED.getCode(), CloudErrorCode.ICORE_UNEXPECTED_ERROR.getCode())) {
                    // login failed, account not activated or iCore error
                    showError(error);
                } else {
                    handleGenericError(error);
                }
            }
        }
    }



    @Override
    public void handleOnCreate(Bundle savedInstanceState) {
        secondStart.changed();
        super.handleOnCreate(savedInstanceState);
        countryPicker.handleOnCreate(savedInstanceState);
    }
    @Override
    public void handleOnResume() {
        super.handleOnResume();
        countryPicker.handleOnResume();
        // Starts the timer at once. With no lockout pending, its first run clears lockout state
        // and the error message; otherwise it resumes the countdown.
        handler.post(lockoutTimer);

        // rememberLogin follows isLoginAllowed for the latest combination of lockout flag, last
        // failed username, country-load flag and stored country.
        binder.bind(Observable.combineLatest(lockedOut.observe(),
                lastFailedUsername.observe(),
                countryPicker.observeCountriesLoaded(),
                observeAppConfig(),
                (locked, lastFailed, found, appConfigDone) ->
                    isLoginAllowed(locked, lastFailed, found, appConfigDone)
                ),
                BooleanPropertySetter.create(rememberLogin));


        // Changing the selected country index clears any running lockout.
        binder.bind(countryPicker.observeSelectedIndex().distinctUntilChanged(), (rx.functions.Action1<Integer>) index -> resetLockout());
    }

    @Override
    public void handleOnStop() {
        super.handleOnStop();
        // Removing the callbacks stops the countdown while the screen is stopped; handleOnResume
        // posts the timer again.
        handler.removeCallbacks(lockoutTimer);
    }


    /**
     * Returns true only when countries are loaded. After a failure it also needs an active lockout
     * or no picker country for the failed username; with no failure it needs no stored last user
     * country. Example: found=true, failedUsername="x", lockout=false and hasCountry("x")=true
     * gives false.
     */
    private boolean isLoginAllowed(boolean lockout, String failedUsername, Boolean found, String appConfigDone) {
        return found && (failedUsername != null ? lockout || !countryPicker.hasCountry(failedUsername) : appConfigDone == null);
    }


    /**
     * Clears the end time, the locked flag and any shown error text. It runs on each username,
     * password or country-index change and when the timer runs out.
     */
    private void resetLockout() {
        lockoutUntil.set(0L);
        lockedOut.set(false);
        errorMessage.set("");
    }

    /**
     * Remaining seconds, clamped at zero. Example: lockoutUntil 1000 with a clock of 1030 s gives
     * 0, not -30.
     */
    private long getRemainingLockoutSeconds() {
        long timestamp = System.currentTimeMillis() / 1000L;
        long timeLeft = lockoutUntil.get() - timestamp;
        return timeLeft >= 0 ? timeLeft : 0;
    }

    private void showError(ServiceError error) {
        // The flag is set before getMessage is read, so the stored message is produced with code
        // formatting off.
        error.setFormatWithCode(false);
        errorMessage.set(error.getMessage());
    }

    private void showLockoutMessage(long secondsLeft) {
        // Example: 125 seconds left gives minutes 2 and seconds 5. The long division already
        // truncates, so floor changes nothing.
        int minutes = (int) Math.floor(secondsLeft / 60);
        int seconds = (int) secondsLeft % 60;

        String message = resourceHelper.getFormattedString(R.string.error_4603_message,
                username.get(), minutes, seconds);
        errorMessage.set(message);
    }

    /**
     * The error details must be a decimal string of seconds, or parseLong throws. Example: details
     * "300" at clock T sets lockoutUntil to T+300, and the first timer tick comes one second
     * later.
     */
    private void startLockout(ServiceError error) {
        Object details = error.getDetails();
        long lockoutSeconds = Long.parseLong((String) details);
        long timestamp = System.currentTimeMillis() / 1000L;
        lockoutUntil.set(timestamp + lockoutSeconds);
        lockedOut.set(true);
        handler.postDelayed(lockoutTimer, 1000L);
    }


    public Observable<String> observeSuggestedUsername(){
        return countryPicker.observeSelectedCountryName();
    }
    public Observable<RegionCountries> observeStatus(){
     return countryPicker.observePickerRequests();
    }
    public Command getPrimaryCommand(){
        return countryPicker.subscriptions;
    }

    public Observable<Boolean> observeLoginInProgress() {
        return observableCache.getOrCreate("LoginViewModel.isLoginInProgress", ObservableSupplier.create(loginInProgress));
    }

    /**
     * Runs on the handler once a second. It shows the minutes-and-seconds message and reposts
     * itself until no time is left, then calls resetLockout and stops.
     */
    private class LockoutTimer implements Runnable {

        @Override
        public void run() {
            long secondsLeft = getRemainingLockoutSeconds();

            if (secondsLeft <= 0) {
                resetLockout();
            } else {
                showLockoutMessage(secondsLeft);
                handler.postDelayed(this, 1000L);
            }
        }
    }

    private void handleGenericError(ServiceError error) {
        // Error: not connected or other error
        ErrorCode value;
        // Offline, only the no-network message is shown. Online, the other-reason message is shown
        // and the original error is also emitted on loginErrors.
        if (!NetworkUtils2.isConnected(context)) {
            // Error: not connected
            value = ErrorCode.LOGIN_FAILED_NO_NETWORK;
            showError(ServiceError.fromErrorCode(value, resourceHelper));
        } else {
            value = ErrorCode.LOGIN_FAILED_OTHER_REASON;
            showError(ServiceError.fromErrorCode(value, resourceHelper));
            loginErrorSubject.onNext(error);
        }
    }

    /**
     * The given intent is posted unchanged. Clearing intentUri first does not affect an intent
     * that is already built.
     */
    public void postIntentEvent(Intent intent) {
        setIntentUri(null);
        eventBus.post(new NavigationArg(intent));
    }

    /**
     * The main intent is built before intentUri is cleared, because createMainIntent reads it;
     * swapping the two lines would drop the URI.
     */
    public void finishLogin(){
        eventBus.post(new NavigationArg(createMainIntent()));
        setIntentUri(null);
    }

    public Intent createMainIntent() {
        final Intent mainIntent = MainActivity.createIntentWithData(context, getIntentUri());
        mainIntent.putExtra("app_shortcut_intent_extra", appShortcutExtra);
        return mainIntent;
    }

    /**
     * Emits the last stored user country once. combineLatest reuses that value, so isLoginAllowed
     * sees null only when no country is stored.
     */
    private Observable<String> observeAppConfig() {
        return Observable.just(AppSettings.getLastUserCountry());
    }

}
