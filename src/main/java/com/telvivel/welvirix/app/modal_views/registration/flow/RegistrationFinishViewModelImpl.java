/*
 * Drives the registration result modal, choosing its title, image and info text from one Boolean
 * in the shared registration model: true selects the phone-number variants, false the email ones.
 * show() must run before onActivate() and the getters, because it loads the RegistrationModel from
 * navigatorRef and builds the email chooser intent that the open-email command and its
 * availability check use. Tracking calls tag states and taps with the fixed section map plus a
 * registration type or button position.
 */
package com.telvivel.welvirix.app.modal_views.registration.flow;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.modal_views.AbstractModalViewModel;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.ResultKeys;

import java.util.Collections;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import rx.Observable;

public class RegistrationFinishViewModelImpl extends AbstractModalViewModel implements RegistrationFinishViewModel {

    private final EventBus eventBus;
    private final TrackingManager tracker;
    /**
     * Must be non-null before onActivate() or any getter built on isPhoneRegistration() runs,
     * since they all dereference it.
     */
    private RegistrationModel registrationState;

    /**
     * Built in show(), so canOpenEmailApp() and the open-email command need show() to have run
     * first.
     */
    private Intent emailIntent;

    /**
     * Fixed section properties merged into each tracking call; the map is unmodifiable, so it is
     * copied into the per-event map via putAll rather than changed.
     */
    private static final Map<Object,Object> sectionNames = Collections.unmodifiableMap(MapUtils.mapOf(
            "APP_SECTION1", "Registration",
            "APP_SECTION2", "Result"
    ));

    /**
     * Initialize the AbstractModalViewModel instance
     *
     * @param context   context for creation
     * @param resources providing access to formatted resources
     * @param eventBus  the eventBus of type <code>EventBus</code>
     * @param tracker   the tracker of type <code>TrackingManager</code>
     */
    public RegistrationFinishViewModelImpl(Context context, ResourceHelper resources, EventBus eventBus, TrackingManager tracker) {
        super(context, resources);
        this.eventBus = eventBus;
        this.tracker = tracker;
    }

    @Override
    public void show() {
        super.show();
        // navigatorRef is inherited; the model is only refreshed when a reference exists,
        // otherwise the previous value is kept.
        if (navigatorRef != null) {
            this.registrationState = (RegistrationModel) navigatorRef.get();
        }

        // ACTION_MAIN with CATEGORY_APP_EMAIL targets the main entry of any email app, and
        // FLAG_ACTIVITY_NEW_TASK lets it start from a non-Activity context.
        emailIntent = new Intent(Intent.ACTION_MAIN);
        emailIntent.addCategory(Intent.CATEGORY_APP_EMAIL);
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The field is replaced by the chooser, so the package query and the posted NavigationArg
        // both use the chooser intent, not the bare email intent.
        emailIntent = Intent.createChooser(emailIntent, resources.getString(R.string.registartion_open_email_app_chooser_text));
    }

    @Override
    public void onActivate() {
        super.onActivate();
        // The flag is read synchronously with get(): true tracks REG_TYPE "phonenumber", false
        // "email". The map from mapOf must be mutable for the putAll that follows.
        Map<Object, Object> props = MapUtils.mapOf("REG_TYPE", registrationState.getTermsAccepted2().get() ? "phonenumber" : "email");
        props.putAll(sectionNames);
        // Tracked under the Registration/Welcome key built by ResultKeys.format, with the section
        // names attached.
        tracker.trackState(ResultKeys.format("Registration", "Welcome"), props);
    }

    @Override
    public Observable<String> getTitle() {
        // Title, image and info text each map the same Boolean stream, so all three switch
        // together whenever the flag emits a new value.
        return isPhoneRegistration().map(isPhone -> isPhone
                ? resources.getString(R.string.register_finalstep_phonenumber_success_title)
                : resources.getString(R.string.register_finalstep_title_success_label));
    }

    @Override
    public Observable<Drawable> getImage() {
        return isPhoneRegistration().map(isPhone -> isPhone
                ? resources.getDrawableById(R.drawable.registration_finish_grafic)
                : resources.getDrawableById(R.drawable.registration_mail_activation_grafic));
    }

    @Override
    public Observable<String> getInfoText() {
        return isPhoneRegistration().map(isPhone -> isPhone
                ? resources.getString(R.string.register_finalstep_phone_success_description)
                : resources.getString(R.string.register_finalstep_info_label));
    }

    @Override
    public Observable<Boolean> isPhoneRegistration() {
        // The phone-versus-email flag is the model's termsAccepted2 property; observe() exposes it
        // as a stream, while onActivate() reads its current value with get().
        return registrationState.getTermsAccepted2().observe();
    }

    @Override
    public Command getOpenEmailAction() {
        // A new ActionCommand is built on each call; its enabled state comes from
        // canOpenEmailApp(), evaluated once when the command is created.
        return new ActionCommand(voidValue -> {
            // REG_TYPE is always "email" here, whatever the flag holds.
            Map<Object, Object> props = MapUtils.mapOf("REG_TYPE", "email");
            props.putAll(sectionNames);
            tracker.trackAction("Tap.Button.MailClient",props);
            eventBus.post(new NavigationArg(emailIntent));
            // Returning an empty Observable makes the command complete right after posting the
            // navigation event.
            return Observable.empty();
        }, canOpenEmailApp());
    }

    @Override
    @NonNull
    public Observable<String> rightButtonText() {
        // The right button is reported visible by rightButtonVisible() but gets no text from this
        // method.
        return Observable.empty();
    }

    @Override
    @NonNull
    public Observable<Boolean> leftButtonVisible() {
        return Observable.just(false);
    }

    @Override
    @NonNull
    public Observable<String> leftButtonText() {
        return Observable.just(resources.getString(R.string.register_finalstep_done_button_title));
    }

    @Override
    @NonNull
    public Observable<Boolean> rightButtonVisible() {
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
    public Observable<String> getCancelLabel() {
        return Observable.empty();
    }

    public Observable<Boolean> isCancelAllowed() {
        // Cancelling is disallowed, and getCancelLabel() emits no label.
        return Observable.just(false);
    }

    @Override
    public Observable<String> title() {
        return Observable.just(resources.getString(R.string.register_headline_label));
    }

    @Override
    public Observable<String> getPrimaryTextFallback() {
        return Observable.just(resources.getString(R.string.register_finalstep_done_button_title));
    }

    @Override
    public Observable<Boolean> isPrimaryVisibleFallback() {
        return Observable.just(true);
    }

    private Observable<Boolean> canOpenEmailApp(){
        // True when at least one activity resolves the chooser intent with MATCH_DEFAULT_ONLY; the
        // package query runs at call time, not on subscription, because Observable.just takes an
        // already computed value.
        return Observable.just(context.getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0);
    }

    @Override
    public Command rightButtonCommand() {
        // Wraps the inherited command with a Tap.Button.Done event tagged POSITION "top";
        // getRightActionFallback() tags "bottom", so the two Done buttons are told apart in
        // tracking.
        return ResultKeys.trackedAction(super.rightButtonCommand(), tracker, "Tap.Button.Done", sectionNames, "POSITION", "top");
    }

    @Override
    public @NonNull Command getRightActionFallback() {
        return ResultKeys.trackedAction(super.getRightActionFallback(), tracker, "Tap.Button.Done", sectionNames, "POSITION", "bottom");
    }
}
