/*
 * Base screen that turns app-wide EventBus events into Android UI. Posted payloads open web pages,
 * activities, date and time pickers, alert dialogs, PDFs, modal screens and control dialogs. Event
 * delivery is tied to the resumed state: onResume registers with the bus, installs this activity
 * as the permission service's callbacks and creates the setup presenter, and onPause undoes all
 * three and drops button bindings. Only one control dialog exists at a time, as a tagged fragment;
 * across a state save its view model moves into a tagged holder fragment and is shown again from
 * onCreate. onResume also compares the stored locale with the current one and, after a change,
 * wipes user data and restarts at login.
 */
package com.telvivel.welvirix.app.activity;

import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import reactive.bindings.validation.Validator;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.b.AppSettings;
import com.telvivel.welvirix.app.params.DateArg;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.params.ControlDialogArg;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.params.FileArg;
import com.telvivel.welvirix.app.params.ListDialogConfig;
import com.telvivel.welvirix.app.params.ModalArg;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.params.NoArg;
import com.telvivel.welvirix.app.params.RangeDialogConfig;
import com.telvivel.welvirix.app.params.SectionTextArg;
import com.telvivel.welvirix.app.params.ServiceArg;
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent;
import com.telvivel.welvirix.app.event_bus.ShowRegistrationEvent;
import com.telvivel.welvirix.app.event_bus.ShowTimePickerEvent;
import com.telvivel.welvirix.app.event_bus.ViewModelProviderEvent;
import com.telvivel.welvirix.app.params.TargetArg;
import com.telvivel.welvirix.app.params.TextArg;
import com.telvivel.welvirix.app.control_dialogs.BaseControlDialogViewModel;
import com.telvivel.welvirix.app.control_dialogs.ControlDialogFragment;
import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel;
import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModelFragment;
import com.telvivel.welvirix.app.installation.SetupAlertPresenter;
import com.telvivel.welvirix.app.login.LoginActivity;
import com.telvivel.welvirix.app.login.LoginController;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.modal_views.ModalViewActivity;
import com.telvivel.welvirix.app.services.datastore.SecureKeyValueStore;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC;
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC;
import org.koin.java.KoinJavaComponent;
import com.telvivel.welvirix.app.modal_views.registration.viewmodels.RegistrationFlowViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.TimeOptionState;
import com.telvivel.welvirix.app.services.storage.PreferenceStore;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ErrorHandler;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.logging.LogConfigurator;
import com.telvivel.welvirix.app.services.permissions.PermissionCallbacks;
import com.telvivel.welvirix.app.services.permissions.PermissionService;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.BooleanConstants;
import com.telvivel.welvirix.app.util.ConfirmDialogs;
import com.telvivel.welvirix.app.util.IntentUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.ScreenOrientation;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.ColorPickerDialog;
import com.telvivel.welvirix.app.widgets.DateTimePicker;
import com.telvivel.welvirix.app.widgets.DurationAlert;
import com.telvivel.welvirix.app.widgets.FilterableValuesAlert;
import com.telvivel.welvirix.app.widgets.HobAlertDialog;
import com.telvivel.welvirix.app.widgets.PickerAlertView;
import com.telvivel.welvirix.app.widgets.StopwatchAlertView;
import com.telvivel.welvirix.app.widgets.TabCounterAlertDialog;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationArgs;
import com.telvivel.welvirix.app.widgets.viewmodel.SelectionSource;
import com.telvivel.welvirix.app.widgets.viewmodel.StopWatchWidget;
import com.telvivel.welvirix.app.widgets.viewmodel.ValueControl;
import com.telvivel.welvirix.app.widgets.viewmodels.CookingZoneSelectorViewModel;
import com.telvivel.welvirix.app.widgets.viewmodel.ZoneSource;

import view.binding.ButtonBinder;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses get the shared services as fields and may override lockPhoneToPortrait and
 * showControlDialogAfterRotation. setTransitionAnimation only affects the check in onCreate if it
 * is called before that check runs; finish reads the flag whenever it is called.
 */
public class BaseActivity extends AppCompatActivity implements PermissionCallbacks {
    /**
     * Fragment tag and back stack name for the visible control dialog; getControlDialogFragment
     * finds the dialog by this tag, so every add must use it.
     */
    protected static final String CONTROL_DIALOG_FRAGMENT_TAG = "CONTROL_DIALOG_FRAGMENT_TAG";
    /**
     * Tag of the fragment that holds a control dialog's view model across a state save.
     */
    private static final String CONTROL_DIALOG_VIEW_HOLDER_FRAGMENT_TAG = "CONTROL_DIALOG_VIEW_HOLDER_FRAGMENT_TAG";
    private final static Logger log = LoggerFactory.getLogger(BaseActivity.class);
    /**
     * Preference key for the locale seen at the last resume, compared in onResume to detect a
     * language change.
     */
    private static final String SAVED_LOCALE = "SAVED_LOCALE";
    /**
     * Bundle key that keeps the orientation lock decision, so a recreated activity does not ask
     * lockPhoneToPortrait again.
     */
    private static final String SAVED_LOCK_BEHAVIOUR = "saved_lock_behaviour";
    /**
     * All service fields are read from the AppContainer singleton when the activity object is
     * constructed, before onCreate.
     */
    protected final AppContainer bootstrapper = AppContainer.getInstance();
    protected final ResourceHelper resourceHelper = AppContainer.getInstance().getResourceHelper();
    protected final TrackingManager trackingManager = AppContainer.getInstance().getScreenTracker();
    protected final EventBus eventBus = AppContainer.getInstance().getEventBus();
    protected final DatabaseManager dao = AppContainer.getInstance().getDatabaseManager();
    protected final LoginController loginManager = AppContainer.getInstance().getLoginController();

    protected final ErrorHandler userInteractionRequiredHandler = AppContainer.getInstance().getErrorHandler();
    protected SetupAlertPresenter handleDiscoveryViewModel;
    /**
     * onActivityResult forwards every result to this dispatcher, and getActivityResultHandler
     * exposes it to other code.
     */
    private final ActivityResultDispatcher activityResultHandler = new ActivityResultDispatcher();
    private PermissionService permissionHandler;
    public ActivityResultRegistry getActivityResultHandler(){
        return activityResultHandler; }
    /**
     * Holds the subscriptions made in handleShowAlertViewEvent; onPause ends all of them.
     */
    protected ButtonBinder binder = new ButtonBinder();
    /**
     * Decided once per activity instance and restored from the saved state, so a subclass whose
     * answer changes later keeps its first decision.
     */
    protected boolean shouldLockPhoneRotation;
    /**
     * Defaults to true; when false, onCreate and finish pass 0, 0 to overridePendingTransition,
     * which turns off the enter and exit animations.
     */
    private boolean transitionAnimation = true;

    public void setTransitionAnimation(boolean transitionAnimation) {
        this.transitionAnimation = transitionAnimation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null bundle means a fresh start, so the subclass hook decides; a recreation reuses the
        // stored flag.
        if (savedInstanceState == null) {
            this.shouldLockPhoneRotation = lockPhoneToPortrait();
        } else {
            this.shouldLockPhoneRotation = savedInstanceState.getBoolean(SAVED_LOCK_BEHAVIOUR);
        }
        if(this.shouldLockPhoneRotation) {
            ScreenOrientation.setPortraitIfRequired(this);
        }

        if (!transitionAnimation) {
            overridePendingTransition(0, 0);
        }

        // The permission service is fetched here but only wired to this activity in onResume, so
        // permission requests get callbacks only while the activity is resumed.
        this.permissionHandler = this.bootstrapper.getPermissionService();

        // Re-shows a control dialog whose view model saveControlDialogViewModel parked in the
        // holder fragment during the last state save.
        showControlDialogAfterRotation();
    }

    @Override
    protected void onResume() {
        // Read the old value before overwriting it; if nothing was stored yet (null), no restart
        // happens. Example: stored "de_DE", current "en_US" leads to wiping data and starting
        // LoginActivity.
        String lastRegion = PreferenceStore.getString(SAVED_LOCALE);
        String currentLocale = this.resourceHelper.getCurrentLocale().toString();

        PreferenceStore.putString(SAVED_LOCALE, currentLocale);
        // Permission results arriving while resumed go back to this activity through
        // isPermissionGranted, askForPermissions and shouldShowDetailedInformation.
        this.permissionHandler.setCallbacks(this);
        if (lastRegion != null && !lastRegion.equals(currentLocale)) {
            log.trace("Language change detected. Restart app components.");
            this.bootstrapper.wipeUserData();
            startActivity(LoginActivity.createIntent(this));
            finish();
        }

        // A new presenter is created on every resume and shut down in onPause, so
        // handleStartPairingEvent uses a presenter that belongs to the current resumed period.
        this.handleDiscoveryViewModel = new SetupAlertPresenter(this.dao, this.resourceHelper, this,
                loginManager, trackingManager, eventBus);
        // EventBus rejects a second registration of the same subscriber, so the check keeps
        // repeated resumes from failing. Sticky events such as ServiceArg are delivered at this
        // point.
        if (!this.eventBus.isRegistered(this)) {
            this.eventBus.register(this);
        }
        if(!BooleanConstants.alwaysTrue()) {
            LogConfigurator.refreshMediaScanner();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Unregistering here means that, of several stacked activities, only the resumed one
        // handles UI events.
        this.eventBus.unregister(this);

        // Cleared so the permission service does not call back into a paused activity.
        this.permissionHandler.setCallbacks(null);
        this.binder.unsubscribeAll();
        this.handleDiscoveryViewModel.shutdown();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The lock flag goes into the bundle so onCreate can restore it.
        outState.putBoolean(SAVED_LOCK_BEHAVIOUR, this.shouldLockPhoneRotation);
        // Must run before super saves the fragment state. Fragment commits after the state is
        // saved throw, and the control dialog has to be removed before that point and its view
        // model kept in the holder fragment.
        saveControlDialogViewModel();
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The tag passed to askForPermissions comes back here as requestCode, and the permission
        // service matches results by it.
        this.permissionHandler.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition override must follow super.finish to replace the exit animation.
        if (!transitionAnimation) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.activityResultHandler.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // While a control dialog fragment exists, BACK is consumed and super.onKeyUp is
                // skipped, so the default back handling does not run; the dialog has to be closed
                // through handleCloseControlDialogEvent.
                if(getControlDialogFragment(getSupportFragmentManager()) != null) {
                    return true;
                }
                break;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleOpenWebPageEvent(final SectionTextArg payload) {
        final int color;

        // The payload's section picks the toolbar color of the custom tab; any section not listed
        // gets gray2.
        switch (payload.getSection()) {
            case SERVICE:
                color = this.resourceHelper.getColor(R.color.hc_green);
                break;
            case APPLIANCES:
                color = this.resourceHelper.getColor(R.color.hc_blue);
                break;
            case GUSTO:
                color = this.resourceHelper.getColor(R.color.hc_orange);
                break;
            case SETTINGS:
                color = this.resourceHelper.getColor(R.color.gray6);
                break;
            default:
                color = this.resourceHelper.getColor(R.color.gray2);
                break;
        }

        final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder().setToolbarColor(color);

        // getText is parsed as the URL, and the tab gets the default share menu item.
        builder.addDefaultShareMenuItem().build().launchUrl(this, Uri.parse(payload.getText()));
    }

    /**
     * Start an activity either directly or for result.
     * <p/>
     * The intent is built from the event's <code>NavigationArgs</code> menu item if there is one,
     * otherwise the event's own <code>Intent</code> is used.
     *
     * @param payload The event payload
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleStartActivityEvent(NavigationArg payload) {

        final Intent intent;
        // A menu item takes precedence; the payload's own Intent is used only when getMenuItem
        // returns null.
        final NavigationArgs menuItem = payload.getMenuItem();

        if (menuItem != null) {
            intent = new Intent(this, menuItem.getActivityClass());
            intent.putExtras(menuItem.getExtras());

            Integer requestCode = menuItem.getRequestCode();

            if (requestCode != null) {
                intent.setFlags(requestCode);
            }

            // The menu item's result action runs synchronously before the activity starts, not
            // when a result comes back.
            rx.functions.Action0 resultAction = menuItem.getResultAction();

            if (resultAction != null) {
                resultAction.call();
            }
        } else {
            intent = payload.getIntent();
        }

        // getReuse is passed as forResult, so it chooses between startActivityForResult with
        // payload.getRequestCode and a plain startActivity.
        syncStartActivity(intent, payload.getReuse(), payload.getRequestCode());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowDateTimePickerEvent(DateArg payload) {

        final DateTimePicker picker = new DateTimePicker(this, payload.getDate(), payload.getStyle(), payload.getSelector());
        // getEnabled controls only whether the time part of the date and time picker is visible.
        picker.setTimePickerVisible(payload.getEnabled());
        picker.show();
    }

    /**
     * Handle a time picker request by showing it
     *
     * @param event The event payload
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowTimePickerEvent(ShowTimePickerEvent event) {
        final TimePickerDialog dialog = new TimePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog,
                event.getListener(),
                event.getHour(),
                event.getMinute(),
                event.is24Hour());

        // getWindow may be null; when it is not, the window background is made transparent so only
        // the Holo dialog's own frame shows.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowPDFEvent(FileArg payload) {
        // openPdf throws ActivityNotFoundException when no installed app can open the file.
        try {
            IntentUtils.openPdf(this, payload.getFile());
        } catch (ActivityNotFoundException e) {
            // The error becomes a DialogConfig on the bus, which this activity's
            // handleShowAlertViewEvent turns into an alert with one confirm button.
            final ServiceError error = ServiceError.fromErrorCode(ErrorCode.NO_PDF_READER_ON_DEVICE, this.resourceHelper);

            this.eventBus.post(new DialogConfig(error));
        }
    }

    /**
     * Pass the feedback request on to the HockeyApp manager
     *
     * @param payload The event payload
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSendFeedbackEvent(NoArg payload) {
        this.bootstrapper.getHockeyAppManager().sendFeedback(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDismissAlertViewEvent(TextArg payload) {
        // The text is used as a fragment tag; if no fragment has that tag, nothing happens.
        dismissAlertView(payload.getText());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowAlertViewEvent(final DialogConfig event) {
        // Each optional extra below is applied only when the config supplies it and the built
        // dialog is of the matching widget class; any other combination is ignored without error.
        final AlertViewFragment dialog = createAlertView(event);

        final Validator callback = event.getCallback();
        if (callback != null) {
            dialog.setInputValidator(callback, event.getMessage());
        }
        final ValueControl valueControl = event.getPicker();
        if (valueControl != null && dialog instanceof ColorPickerDialog) {
            ((ColorPickerDialog) dialog).setListener(valueControl);
        }
        final SelectionSource dataSource = event.getList();
        if (dataSource != null && dialog instanceof FilterableValuesAlert) {
            ((FilterableValuesAlert) dialog).setDataSource(dataSource);
        }
        final StopWatchWidget viewModel = event.getSlider();
        if (viewModel != null && dialog instanceof StopwatchAlertView) {
            ((StopwatchAlertView) dialog).setViewModel(viewModel);
        }
        // The cast requires the ZoneSource to be a CookingZoneSelectorViewModel; any other
        // implementation throws ClassCastException.
        final ZoneSource boilViewModel = event.getTextField();
        if (boilViewModel != null && dialog instanceof HobAlertDialog) {
            ((HobAlertDialog) dialog).setViewModel((CookingZoneSelectorViewModel) boilViewModel);
        }
        final TimeOptionState appliance = event.getNumberSelector();
        if (appliance != null && dialog instanceof TabCounterAlertDialog) {
            ((TabCounterAlertDialog) dialog).setAppliance(appliance);
        }

        if (event instanceof ListDialogConfig && dialog instanceof PickerAlertView) {
            // The thumbnail stream is bound through ListResultAction, which sets every emitted
            // list as the picker's icons until onPause unsubscribes.
            this.binder.bind(((ListDialogConfig) event).getThumbnails(), ListResultAction.create((PickerAlertView) dialog));
        }

        if (event instanceof RangeDialogConfig && dialog instanceof DurationAlert) {
            final RangeDialogConfig conf = (RangeDialogConfig) event;
            final DurationAlert durationAlert = (DurationAlert) dialog;

            durationAlert.setDuration(conf.getDuration());
            durationAlert.setListener(conf.getChangeListener());

            // The bound numbers are truncated by intValue, so a maximum of 90.9 becomes 90. The
            // bindings stay live and update the alert until onPause.
            this.binder.bind(conf.getMax(), number -> durationAlert.setMaximumDuration(number.intValue()));
            this.binder.bind(conf.getMin(), number -> durationAlert.setMinimumDuration(number.intValue()));
            this.binder.bind(conf.getStepSize(), number -> durationAlert.setDurationIncrement(number.intValue()));
        }

        // The dismiss listener is attached last, after all widget setup.
        final DialogInterface.OnDismissListener listener = event.getDismissListener();
        if (listener != null) {
            dialog.setOnDismissListener(listener);
        }

        showAlertView(dialog, event.getTitle());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleStartPairingEvent(TargetArg payload) {
        // The presenter is created in onResume before the bus registration, so it is null here
        // only if the event arrives before the first resume.
        if (this.handleDiscoveryViewModel != null) {
            this.handleDiscoveryViewModel.openSetup(payload.getTarget());
        } else {
            log.debug("The handleDiscoveryViewModel is null");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowControlDialogEvent(ControlDialogRef controlDialogRef) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final ControlDialogFragment controlDialogFragment = getControlDialogFragment(fragmentManager);
        final ControlDialogViewModel controlDialogViewModel = controlDialogRef.getDialog();
        // The view model's onDismiss is called whenever a show request arrives, before the check
        // for an existing dialog.
        if (controlDialogViewModel instanceof BaseControlDialogViewModel) {
            ((BaseControlDialogViewModel) controlDialogViewModel).onDismiss();
        }
        // At most one control dialog is shown; a second request while one is visible is logged and
        // dropped, not queued.
        if (controlDialogFragment == null) {
            // The keyboard is hidden first so it does not cover the dialog added over the content
            // view.
            hideCurrentSoftInput();
            showControlDialog(controlDialogViewModel, fragmentManager);
        } else {
            log.warn("Don't show ControlDialog for {} because there is already a control dialog shown.", controlDialogViewModel);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCloseControlDialogEvent(ControlDialogArg controlDialogArg) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final ControlDialogFragment controlDialogFragment = getControlDialogFragment(fragmentManager);
        final ControlDialogViewModel controlDialogViewModel = controlDialogArg.getDialog();

        // The close request takes effect only when the shown dialog holds the very same view model
        // instance (==), so a close event for another dialog leaves the visible one alone.
        if (controlDialogFragment != null && controlDialogFragment.getViewModel() == controlDialogViewModel) {
            removeControlDialog(controlDialogFragment, fragmentManager);
            ControlDialogViewModelFragment holderFragment = getControlDialogViewHolderFragment(fragmentManager);
            if (holderFragment != null) {
                // The holder fragment is emptied and removed, so a later onCreate does not show
                // the closed dialog again.
                holderFragment.setViewModel(null);
                FragmentTransaction removeFragmentTransaction = fragmentManager.beginTransaction();
                removeFragmentTransaction.remove(holderFragment);
                removeFragmentTransaction.commit();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowModalViewEvent(ModalArg modalArg) {
        final UUID uuid = modalArg.getUuid();
        // The navigator (a ModalViewModelSequence) is handed over as ModalViewActivity takes it.
        final ViewModelProviderEvent payload = new ViewModelProviderEvent(modalArg.getModal(), uuid);

        // The uuid goes into both the intent and the event, so the modal activity can find its
        // view model by that identifier.
        final Intent intent = ModalViewActivity.createIntent(this, uuid, ModalViewActivity.class);
        // Posted sticky before the activity starts, so ModalViewActivity still receives it when it
        // registers later.
        this.eventBus.postSticky(payload);
        startActivity(intent);
    }

    /**
     * The newer modals (legal acceptance, registration) open from these screens as from the newer
     * ones (base.BaseActivity).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowModalViewEvent(ShowModalViewEvent event) {
        this.eventBus.postSticky(new ViewModelProviderEvent(event.getViewModel(), event.getViewModelIdentifier()));
        // Started for result with request code 0, so the outcome comes back through
        // onActivityResult and the result dispatcher.
        startActivityForResult(ModalViewActivity.createIntent(this, event.getViewModelIdentifier(), event.getModalClass()), 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShowRegistrationEvent(ShowRegistrationEvent event) {
        final AppBootstrapper app = AppBootstrapper.getInstance();
        // The registration flow view model is built from AppBootstrapper services and Koin
        // lookups, then shown through the ShowModalViewEvent overload above.
        handleShowModalViewEvent(new ShowModalViewEvent(RegistrationFlowViewModel.create(getApplicationContext(), app.getDatabase(),
                app.getAppVersionProvider(), eventBus, app.getLocalization(), app.getRestClient(), app.getMultiHubManager(),
                app.getFileManager(), KoinJavaComponent.get(TrackPageUC.class), KoinJavaComponent.get(TrackActionUC.class),
                KoinJavaComponent.get(TrackStateUC.class), KoinJavaComponent.get(SecureKeyValueStore.class))));
    }

    /**
     * ASYNC mode runs the handler on an EventBus background thread, not the main thread. Being
     * sticky, it also fires when a resumed activity registers after the post.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = true)
    public void handleHandleErrorEvent(ServiceArg event) {
        // Posted sticky, so a screen resumed after the post takes it too; only one screen handles it.
        if (this.eventBus.removeStickyEvent(event)) {
            // removeStickyEvent returns true only for the subscriber that actually removed the
            // event, which limits handling to one screen.
            this.userInteractionRequiredHandler.handle(this, event.getService());
        }
    }

    @Override
    public boolean isPermissionGranted(@NonNull String permission) {
        // Compares the result of checkSelfPermission against PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void askForPermissions(@NonNull String[] permissions, int tag) {
        // The tag is used as the request code, and onRequestPermissionsResult hands it back to the
        // permission service.
        ActivityCompat.requestPermissions(this, permissions, tag);
    }

    @Override
    public boolean shouldShowDetailedInformation(@NonNull String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
    }

    protected void hideCurrentSoftInput() {
        // Both the input method service and the focused view may be null; only when both exist is
        // the keyboard hidden, using the focused view's window token.
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        final View view = getCurrentFocus();
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Start a new Activity, for result if <code>forResult</code> is set.
     *
     * @param intent      The Intent which defines the Activity to start
     * @param forResult   Whether the Activity is started for result
     * @param requestCode The request code used when the Activity is started for result
     * @return true if the Activity could be started and false otherwise
     */

    private synchronized boolean syncStartActivity(final Intent intent, boolean forResult, int requestCode) {

        // An intent is required to start an Activity
        boolean rc = intent != null;

        // A null intent starts nothing, is logged as an error, and makes the method return false.
        if (rc) {

            final ComponentName target = intent.getComponent();

            // Only explicit intents carry a component; implicit ones are started without the class
            // name being logged.
            if (target != null) {
                final String activity = target.getClassName();

                log.info("Starting new Intent {}", activity);
            }

            // Without forResult no result is expected
            if (forResult) {
                startActivityForResult(intent, requestCode);
            } else {
                startActivity(intent);
            }
        } else {
            log.error("Cannot start Activity without intent");
        }

        return rc;
    }

    private AlertViewFragment createAlertView(DialogConfig event) {
        // When the config brings no builder, a plain text alert factory is used.
        AlertViewFragment.Builder builder = event.getView();

        if (builder == null) {
            builder = new TextAlertDialog.Factory();
        }

        final ServiceError service = event.getService();

        // With a service error, the title and message come from the error. The config's options
        // become the button names, or a single localized confirm button when options is null.
        if (service != null) {
            builder
                    .setTitle(service.getTitle())
                    .setMessage(service.getMessage());

            String[] options = event.getOptions();

            if (options != null) {
                builder.setButtonNames(options);
            } else {
                builder.setButtonNames(new String[]{this.resourceHelper.getString(R.string.error_alert_confirm_button)});
            }
        }

        final AlertViewFragment result = builder.build();

        // The tap listener is set on the built fragment, after build, not on the builder.
        final ButtonTapListener buttonTapListener = event.getListener();

        if (buttonTapListener != null) {
            result.setButtonTapListener(buttonTapListener);
        }

        return result;
    }

    private void showAlertView(final AlertViewFragment dialog, final String title) {
        // Showing is delegated to ConfirmDialogs.showIfNotShown with the title.
        ConfirmDialogs.showIfNotShown(dialog, title, getSupportFragmentManager());
    }

    private void dismissAlertView(final String title) {
        // The lookup uses the title as the fragment tag, matching the tag that
        // handleDismissAlertViewEvent passes in.
        final AlertViewFragment dialog = (AlertViewFragment) getSupportFragmentManager().findFragmentByTag(title);

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    protected void showControlDialogAfterRotation() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final ControlDialogViewModelFragment controlDialogViewHolderFragment = getControlDialogViewHolderFragment(fragmentManager);
        final ControlDialogViewModel controlDialogViewModel;
        // Without a holder fragment nothing was saved, so nothing is shown.
        if (controlDialogViewHolderFragment != null) {
            controlDialogViewModel = controlDialogViewHolderFragment.getViewModel();
            showControlDialog(controlDialogViewModel, fragmentManager);
        }
    }

    private void saveControlDialogViewModel() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final ControlDialogFragment controlDialogFragment = getControlDialogFragment(fragmentManager);
        // Only a visible control dialog is saved. The holder fragment is created on first use and
        // reused afterwards, and the dialog itself is removed, so the new activity instance builds
        // a fresh one from the view model.
        if (controlDialogFragment != null) {
            ControlDialogViewModelFragment holderFragment = getControlDialogViewHolderFragment(fragmentManager);
            if (holderFragment == null) {
                holderFragment = new ControlDialogViewModelFragment();
                final FragmentTransaction addFragmentTransaction = fragmentManager.beginTransaction();
                addFragmentTransaction.add(holderFragment, CONTROL_DIALOG_VIEW_HOLDER_FRAGMENT_TAG);
                addFragmentTransaction.commit();
            }
            holderFragment.setViewModel(controlDialogFragment.getViewModel());
            removeControlDialog(controlDialogFragment, fragmentManager);
        }
    }

    @Nullable
    private static ControlDialogFragment getControlDialogFragment(FragmentManager fragmentManager) {
        return (ControlDialogFragment) fragmentManager.findFragmentByTag(CONTROL_DIALOG_FRAGMENT_TAG);
    }

    @Nullable
    private static ControlDialogViewModelFragment getControlDialogViewHolderFragment(FragmentManager fragmentManager) {
        return (ControlDialogViewModelFragment) fragmentManager.findFragmentByTag(CONTROL_DIALOG_VIEW_HOLDER_FRAGMENT_TAG);
    }

    private static void showControlDialog(ControlDialogViewModel viewModel, FragmentManager fragmentManager) {
        // Any existing control dialog is removed first, so only one fragment ever carries the tag.
        final ControlDialogFragment oldControlDialogFragment = getControlDialogFragment(fragmentManager);
        if (oldControlDialogFragment != null) {
            removeControlDialog(oldControlDialogFragment, fragmentManager);
        }

        final ControlDialogFragment controlDialogFragment = new ControlDialogFragment();
        controlDialogFragment.setViewModel(viewModel);
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Added over android.R.id.content, the activity's whole content area, and recorded on the
        // back stack under the same tag.
        fragmentTransaction.add(android.R.id.content, controlDialogFragment, CONTROL_DIALOG_FRAGMENT_TAG);
        fragmentTransaction.addToBackStack(CONTROL_DIALOG_FRAGMENT_TAG);
        fragmentTransaction.commit();
    }

    private static void removeControlDialog(ControlDialogFragment controlDialogFragment, FragmentManager fragmentManager) {
        final FragmentTransaction removeFragmentTransaction = fragmentManager.beginTransaction();
        removeFragmentTransaction.remove(controlDialogFragment);
        removeFragmentTransaction.commit();
        // popBackStack drops the back stack entry that showControlDialog added together with the
        // fragment.
        fragmentManager.popBackStack();
    }

protected void hideKeyboard() {
    // Acts only when a view has focus, since the window token comes from that view.
    if(getCurrentFocus() != null) {
        InputMethodManager inputMan = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMan.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
}
    protected static boolean isScreenShotModeActive(){
          // The setting's value is cast to Boolean and unboxed, so a null value throws
          // NullPointerException.
          final boolean active = (Boolean) AppSettings.getScreenshotMode().get();
          return active;
    }

    /**
     * @return true if the screen should be locked to portrait orientation.
     */
    protected boolean lockPhoneToPortrait() {
        // Default is to lock the phone to portrait; subclasses override this, and onCreate asks
        // only when there is no saved state.
        return true;
    }
}
