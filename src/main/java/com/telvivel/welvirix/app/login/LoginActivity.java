/*
 * Runs the login screen, choosing between two layouts with the "FeatureToggle.AppIntro" feature
 * flag and wiring the widgets to a LoginViewModel that holds the username, password, validation,
 * submitting, lock-out and error state. onCreate looks up the views and sends an already logged-in
 * user straight to a details or main screen; otherwise it installs the click handlers and shows
 * any error carried in the launching intent. onResume binds the view model's observables to the
 * widgets, doing the work on the computation scheduler and delivering results on the main thread.
 * Much of the navigation is posted to the event bus rather than started directly.
 */
package com.telvivel.welvirix.app.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import bindings.BindingMode;
import reactive.bindings.event.EventArgs;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import view.binding.CheckBoxBinding;
import view.binding.EditTextBinding;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.activity.BaseActivity;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.params.ModalArg;
import com.telvivel.welvirix.app.params.NavigationArg;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumListDialog;
import com.telvivel.welvirix.app.control_library.ControlLibraryListActivity;
import com.telvivel.welvirix.app.demo_mode.DemoModeActivity;
import com.telvivel.welvirix.app.demo_mode.DemoModeLoadingActivity;
import com.telvivel.welvirix.app.main.LoginMenuItem;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.modal_views.ModalViewModel;
import com.telvivel.welvirix.app.modal_views.ModalViewModelSequence;
import com.telvivel.welvirix.app.event_bus.ShowRegistrationEvent;
import com.telvivel.welvirix.app.modal_views.settings.dialogs.ResetPasswordViewModel;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.password_recovery.PasswordRecoveryActivity;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.services.hockeyapp.CrashReportManager;
import com.telvivel.welvirix.app.services.localization.settings.CountrySelectionViewModel;
import com.telvivel.welvirix.app.services.localization.settings.RegionCountries;
import com.telvivel.welvirix.app.services.localization.settings.RegionSettings;
import com.telvivel.welvirix.app.services.localization.settings.SavedCountryPicker;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.installation.registration.RegistrationActivity;
import com.telvivel.welvirix.app.main.DetailsActivity;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.util.ViewUtils;
import com.telvivel.welvirix.app.widgets.NewEditText;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;
import com.telvivel.welvirix.app.widgets.buttons.Button;
import com.telvivel.welvirix.app.widgets.buttons.LinkButton;
import com.telvivel.welvirix.app.widgets.buttons.TextButton;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationArgs;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationMenu;
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationMenuViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {

    private static final Logger LOG = LoggerFactory.getLogger(LoginActivity.class);

    private static final String TOKEN_ERROR_TAG = "token_error";
    private static final String UNEXPECTED_ERROR_TAG = "unexpected_error";
    private static final String COUNTRY_LIST_ALERT_TAG = "countryListAlertView";

    /**
     * Base analytics context sent with every trackState and trackAction call here; it is
     * unmodifiable, so the checkbox handler copies it into a HashMap before adding its own key.
     */
    static final Map<String, String> ANALYTICS_SECTION = Collections.unmodifiableMap(MapUtils.mapOf("APP_SECTION1", "Login"));

    /**
     * Created lazily by usernameText() and passwordText(), so each onResume binds the view model
     * to the same property object instead of wrapping the field again.
     */
    private ObservableValue<String> usernameText;
    private ObservableValue<String> passwordText;
    private NavigationMenu navigationMenu;
    private DrawerLayout drawerLayout;
    private TextView errorLabel;
    private View usernameField;
    private View passwordField;
    private TextButton countryButton;
    private CheckBox lifetimeCheckBox;
    private Button loginButton;
    private Button lostPasswordButton;
    private LinkButton registrationButton;
    private Button demoModeButton;
    private Button firstStartRegistrationButton;
    private Button firstStartRegisterButton;
    private ViewGroup loginLayout;
    private ViewGroup registrationLayout;
    private Button controlLibraryButton;
    private ImageButton openMenuButton;
    private NavigationMenuViewModel loginMenuModel;

    /**
     * Views disabled by setFormEnabled while a login runs; an entry can be null when findViewById
     * found no such view in the chosen layout, and setFormEnabled skips those.
     */
    private final List<View> formViews = CollectionUtils.listOf();

    /**
     * All services come from the app-wide container while the activity is being constructed,
     * before onCreate runs.
     */
    private final AppContainer appContainer = AppContainer.getInstance();
    private final LoginController loginController = appContainer.getLoginController();
    private final ModuleManager modulesService = appContainer.getModuleManager();
    private final CrashReportManager hockeyAppService = appContainer.getHockeyAppManager();
    private final ServiceApi restService = appContainer.getRestService();
    private final TrackingManager analyticsTracker = appContainer.getScreenTracker();

    /**
     * Built in a field initializer, so it receives this activity and the inherited eventBus before
     * onCreate; its saved state is restored in onCreate and written back in onSaveInstanceState.
     */
    private final LoginViewModel loginViewModel = new LoginViewModel(
            appContainer.getDatabaseManager(),
            appContainer.getResourceHelper(),
            this,
            restService,
            analyticsTracker,
            loginController,
            new SavedCountryPicker(
                    appContainer.getDatabaseManager(),
                    appContainer.getResourceHelper(),
                    this,
                    appContainer.getHubManager(),
                    appContainer.getLocalization()),
            eventBus);

    /**
     * Read again in onCreate, onResume and the text accessors; the casts to NewEditText or to the
     * widgets EditText assume the flag still has the value it had when the layout was chosen.
     */
    private final ObservableValue<Boolean> featureToggle = FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.AppIntro");


    /**
     * Builds a drawer-menu entry for this screen, storing the appliance id as a serializable
     * extra; it uses the same intent flags value as createIntent.
     */
    public static NavigationArgs navigationItemFor(final UUID applianceId) {
        final Bundle extras = new Bundle();
        extras.putSerializable("MODULE_IDENTIFIER_NAVIGATION_EXTRA", applianceId);
        return new NavigationArgs(LoginActivity.class, extras, 1342210048);
    }

    /**
     * Every intent for this screen, including the error variants below, carries this fixed flags
     * value.
     */
    public static Intent createIntent(final Context context) {
        final Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(1342210048);
        return intent;
    }

    /**
     * Same as {@link #createIntent(Context)} but also sets the passed error parameters in the extras.
     *
     * @param context The current context.
     * @param error The service error.
     *
     * @return the intent.
     */
    public static Intent createErrorIntent(final Context context, final ServiceError error) {
        final Intent intent = createIntent(context);
        // A null error yields the plain intent, so onCreate finds no title extra and shows no
        // dialog.
        if (error != null) {
            intent.putExtra(AlertExtras.ERROR_TITLE_EXTRA, error.getTitle());
            intent.putExtra(AlertExtras.ERROR_MESSAGE_EXTRA, error.getMessage());
        }
        return intent;
    }

    /**
     * The URI becomes the intent data, which onCreate passes to the view model through
     * setIntentUri.
     */
    public static Intent createErrorIntentWithUri(final Context context, final ServiceError error, final Uri uri) {
        final Intent intent = createErrorIntent(context, error);
        if (uri != null) {
            intent.setData(uri);
        }
        return intent;
    }

    /**
     * Extra keys written by createErrorIntent and read, then removed, in onCreate.
     */
    private static class AlertExtras {
        public static final String ERROR_TITLE_EXTRA = "Alert_Error_Title";
        public static final String ERROR_MESSAGE_EXTRA = "Alert_Error_Message";
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleStartActivityEvent(final NavigationArg args) {
        // A null menu item, or one for any other activity, is passed on to the base handler.
        final NavigationArgs menuItem = args.getMenuItem();

        // Ignore requests to start this activity itself
        if (menuItem != null && menuItem.getActivityClass() == LoginActivity.class) {
            return;
        }

        super.handleStartActivityEvent(args);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model restores its saved state before any layout or binding exists.
        loginViewModel.handleOnCreate(savedInstanceState);

        if (featureToggle.get()) {
            setContentView(R.layout.login_activity_new);
        } else {
            setContentView(R.layout.login_activity);
        }

        navigationMenu = (NavigationMenu) findViewById(R.id.login_activity_navigation_menu);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        errorLabel = (TextView) findViewById(R.id.login_activity_login_error_label);
        usernameField = findViewById(R.id.login_activity_username_edittext);
        passwordField = findViewById(R.id.login_activity_password_edittext);
        countryButton = (TextButton) findViewById(R.id.login_activity_country_button);
        lifetimeCheckBox = (CheckBox) findViewById(R.id.login_activity_lifetime_checkbox);
        loginButton = (Button) findViewById(R.id.login_activity_login_button);
        lostPasswordButton = (Button) findViewById(R.id.login_activity_lost_password_button);
        registrationButton = (LinkButton) findViewById(R.id.login_activity_registration_button);
        // Lets the registration link wrap onto several lines.
        registrationButton.setSingleLine(false);
        openMenuButton = (ImageButton) findViewById(R.id.login_activity_open_navigation_menu_button);
        loginLayout = (ViewGroup) findViewById(R.id.login_activity_login_layout);
        controlLibraryButton = (Button) findViewById(R.id.login_activity_control_library_button);

        // The new layout has no registration layout or first-start buttons, so those fields stay
        // null; only the branches for the old layout touch them.
        if (featureToggle.get()) {
            demoModeButton = (Button) findViewById(R.id.login_activity_demomode_button);
        } else {
            registrationLayout = (ViewGroup) findViewById(R.id.login_activity_registration_layout);
            demoModeButton = (Button) findViewById(R.id.demomode_footer_button);
            firstStartRegistrationButton = (Button) findViewById(R.id.login_activity_registration_button_first_start);
            firstStartRegisterButton = (Button) findViewById(R.id.login_activity_first_start_register);
        }
        // The control library button is always hidden, although its click handler is still
        // installed further down.
        controlLibraryButton.setVisibility(View.GONE);

        formViews.addAll(CollectionUtils.listOf(countryButton, lifetimeCheckBox, lostPasswordButton, registrationButton, demoModeButton));

        if (!featureToggle.get()) {
            formViews.add(firstStartRegistrationButton);
            formViews.add(firstStartRegisterButton);
        }

        eventBus.register(this);

        hockeyAppService.checkForCrashes(this);
        eventBus.unregister(this);

        final Intent intent = getIntent();
        loginViewModel.setIntentUri(intent.getData());
        loginViewModel.setAppShortcut(intent.getBooleanExtra("app_shortcut_intent_extra", false));

        // An existing login skips the form entirely, unless the crash manager reports a crash
        // after login, in which case the form is shown.
        if (!hockeyAppService.isCrashAfterLogin() && loginController.isLoggedIn()) {
            LOG.info("Re-login successful, open main activity.");

            // The log treats a "haid" extra as coming from a push message; a known module opens
            // its details screen, and an unknown id falls through to the main screen.
            final String moduleId = intent.getStringExtra("haid");
            if (moduleId != null) {
                final HomeApplianceModule module = modulesService.getApplianceModuleById(moduleId);
                if (module != null) {
                    LOG.info("Open DetailsActivity for module '{}' after clicking on push-message.", moduleId);
                    // The URI is cleared before leaving for the details screen so that the view
                    // model does not keep it.
                    loginViewModel.setIntentUri((Uri) null);

                    startActivity(DetailsActivity.createIntent(this, module, null, (Content) null));
                    finish();
                    return;
                } else {
                    LOG.warn("No module found for '{}'", moduleId);
                }
            }

            // The main intent is created before the URI is cleared, so createMainIntent can still
            // use it.
            startActivity(loginViewModel.createMainIntent());
            loginViewModel.setIntentUri((Uri) null);
            finish();
            return;
        } else {
            // The controller is initialised only when the login form will be shown.
            loginController.init();

            if (featureToggle.get()) {
                // A tap and a long press both open the demo loading screen, passing false and true
                // respectively; returning true from the long-press handler consumes it, so Android
                // does not also deliver a click.
                demoModeButton.setOnClickListener(v -> {
                    analyticsTracker.trackAction("Tap.Button.DemoMode", ANALYTICS_SECTION);
                    loginViewModel.postIntentEvent(DemoModeLoadingActivity.createIntent(LoginActivity.this, false));
                });
                demoModeButton.setOnLongClickListener(v -> {
                    loginViewModel.postIntentEvent(DemoModeLoadingActivity.createIntent(LoginActivity.this, true));
                    return true;
                });
            } else {
                ((com.telvivel.welvirix.app.widgets.EditText) passwordField).setTypeface(Typeface.DEFAULT);
                ((com.telvivel.welvirix.app.widgets.EditText) passwordField).setTransformationMethod(new PasswordTransformationMethod());

                // Both first-start buttons set secondStart, which the onResume binding uses to
                // hide the first-start layout and show the login form.
                firstStartRegistrationButton.setOnClickListener(v -> loginViewModel.secondStart.set(true));
                firstStartRegisterButton.setOnClickListener(v -> {
                    openRegistration();
                    // Asks for no transition animation right after the registration request is
                    // posted.
                    overridePendingTransition(0, 0);
                    loginViewModel.secondStart.set(true);
                });

                demoModeButton.setOnClickListener(v -> loginViewModel.postIntentEvent(DemoModeActivity.createIntent(LoginActivity.this)));
            }

            lostPasswordButton.setOnClickListener(v -> {
                analyticsTracker.trackAction("Tap.Button.Forgot.Password", ANALYTICS_SECTION);

                // The registration flag is read on each tap: when on, a modal sequence with a
                // single reset-password dialog is posted; when off, the password recovery screen
                // is opened.
                if ((Boolean) FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.New.Registration").get()) {
                    eventBus.post(new ModalArg(new ModalViewModelSequence(CollectionUtils.<ModalViewModel>listOf(
                            new ResetPasswordViewModel(this,
                                    resourceHelper,
                                    eventBus,
                                    restService,
                                    new CountrySelectionViewModel(appContainer.getDatabaseManager(),
                                            appContainer.getResourceHelper(), this,
                                            appContainer.getHubManager(),
                                            appContainer.getLocalization()))))));
                } else {
                    loginViewModel.postIntentEvent(PasswordRecoveryActivity.createIntent(LoginActivity.this));
                }
            });

            registrationButton.setOnClickListener(v -> {
                analyticsTracker.trackAction("Tap.Button.Register", ANALYTICS_SECTION);

                openRegistration();
            });

            lifetimeCheckBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
                final Map<String, String> sec = new HashMap<>(ANALYTICS_SECTION);
                // Unchecking is reported as a plain "NO".
                sec.put("CHECKED", isChecked ? "YES" : "NO");
                analyticsTracker.trackAction("Tap.Checkbox.PermanetLogin", sec);
            });

            // Built once per onCreate and reused for every tap.
            final Intent controlLibList = new Intent(getApplicationContext(), ControlLibraryListActivity.class);
            controlLibraryButton.setOnClickListener(view -> loginViewModel.postIntentEvent(controlLibList));

            // Show the error passed with the intent only once
            if (intent.hasExtra(AlertExtras.ERROR_TITLE_EXTRA) && savedInstanceState == null
                    && getSupportFragmentManager().findFragmentByTag(TOKEN_ERROR_TAG) == null) {
                showErrorDialog(intent.getStringExtra(AlertExtras.ERROR_TITLE_EXTRA),
                        intent.getStringExtra(AlertExtras.ERROR_MESSAGE_EXTRA), TOKEN_ERROR_TAG);
                intent.removeExtra(AlertExtras.ERROR_TITLE_EXTRA);
                intent.removeExtra(AlertExtras.ERROR_MESSAGE_EXTRA);
            }
        }

        // Reached only on the form path; the redirect paths return earlier, and onResume relies on
        // this field being set.
        loginMenuModel = appContainer.getMainMenu();

        // In the RGC region the username field hint asks for a phone number or email instead of
        // the default text.
        if (appContainer.getHubManager().getRegion().getRegion() == RegionSettings.Region2.RGC) {
            if (usernameField instanceof TextView) {
                ((TextView) usernameField).setHint(resourceHelper.getString(R.string.start_login_phone_or_email_placeholder));
            }
            else if (usernameField instanceof NewEditText) {
                ((NewEditText) usernameField).setPlaceholder(resourceHelper.getString(R.string.start_login_phone_or_email_placeholder));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        analyticsTracker.trackState("Login", ANALYTICS_SECTION);

        // A pending automatic login triggers a reload of the menu before it is bound below.
        if (loginController.isAutoLoginPending()) {
            appContainer.getMainMenu().reload();
        }

        loginViewModel.handleOnResume();
        // clearCache resumes the rest service's request executors.
        restService.clearCache();

        // Marks the login entry as selected; any later selection in the menu closes the drawer.
        loginMenuModel.selectedApplianceId().set(LoginMenuItem.IDENTIFIER);
        navigationMenu.viewModel.set(loginMenuModel);
        binder.bind(loginMenuModel.observeSelection(), (Action1<EventArgs>) args -> drawerLayout.closeDrawers());

        final Drawable drawable = DrawableUtils.tintDrawable(resourceHelper.getDrawableById(R.drawable.menu_small_icon), resourceHelper.getColor(R.color.light1));
        openMenuButton.setImageDrawable(drawable);
        openMenuButton.setOnClickListener((View view) -> {
            drawerLayout.openDrawer(Gravity.LEFT);
            // The keyboard is hidden when the drawer opens so that it does not cover the menu.
            ViewUtils.hideKeyboard(view);
        });

        if (featureToggle.get()) {
            final com.telvivel.welvirix.app.widgets.NewEditText usernameEdit = (com.telvivel.welvirix.app.widgets.NewEditText) usernameField;
            final com.telvivel.welvirix.app.widgets.NewEditText passwordEdit = (com.telvivel.welvirix.app.widgets.NewEditText) passwordField;

            // A field shows as valid unless a submission is under way and its validation fails:
            // validation false with submitting false gives true, and with submitting true gives
            // false, so errors appear only after a submit.
            final Observable<Boolean> usernameValid = Observable.combineLatest(
                    loginViewModel.usernameValidation.observe(), loginViewModel.submitting.observe(), (b, s) -> !s || b);
            final Observable<Boolean> passwordValid = Observable.combineLatest(
                    loginViewModel.passwordValidation.observe(), loginViewModel.submitting.observe(), (b, s) -> !s || b);

            binder.bindScheduled(usernameValid, validationViewModel -> usernameEdit.setValid(validationViewModel), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(passwordValid, validationViewModel -> passwordEdit.setValid(validationViewModel), Schedulers.computation(), AndroidSchedulers.mainThread());
        } else {
            // A null secondStart counts as false, so the first-start screen is shown until a
            // first-start button is tapped.
            binder.bindScheduled(loginViewModel.secondStart, secondStart -> {
                if (secondStart != null && secondStart.booleanValue()) {
                    // Show login form
                    registrationLayout.setVisibility(View.GONE);
                    loginLayout.setVisibility(View.VISIBLE);
                } else {
                    // Show first-start screen
                    registrationLayout.setVisibility(View.VISIBLE);
                    loginLayout.setVisibility(View.GONE);
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread());

            final com.telvivel.welvirix.app.widgets.EditText usernameEdit = (com.telvivel.welvirix.app.widgets.EditText) usernameField;
            final com.telvivel.welvirix.app.widgets.EditText passwordEdit = (com.telvivel.welvirix.app.widgets.EditText) passwordField;

            // The old widgets take validity and the dirty flag separately; submitting marks both
            // fields dirty so that their validity becomes visible.
            binder.bindScheduled(loginViewModel.usernameValidation, usernameEdit::setValid, Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(loginViewModel.passwordValidation, passwordEdit::setValid, Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(loginViewModel.submitting, usernameEdit::setDirty, Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(loginViewModel.submitting, passwordEdit::setDirty, Schedulers.computation(), AndroidSchedulers.mainThread());
        }

        // The label is hidden for a null or empty message; its text is set by a separate binding
        // further down.
        binder.bindScheduled(loginViewModel.errorMessage, errorMessage -> {
            if (errorMessage != null && !errorMessage.equals("")) {
                errorLabel.setVisibility(View.VISIBLE);
            } else {
                errorLabel.setVisibility(View.GONE);
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // Two-way bindings keep the view model and the fields in step whichever side changes.
        binder.bindTwoWay(loginViewModel.username, usernameText(), BindingMode.TWO_WAY);
        binder.bindTwoWay(loginViewModel.password, passwordText(), BindingMode.TWO_WAY);

        binder.bindTwoWay(loginViewModel.permanentLogin, CheckBoxBinding.bindChecked(lifetimeCheckBox), BindingMode.TWO_WAY);

        binder.bindButton(loginViewModel.loginCommand(), loginButton);

        // Both text fields are enabled only while no login is in progress and the account is not
        // locked out.
        binder.bindScheduled(Observables.all(Observables.not(loginViewModel.observeLoginInProgress()), Observables.not(loginViewModel.lockedOut.observe())),
                usernameField::setEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());

        binder.bindScheduled(Observables.all(Observables.not(loginViewModel.observeLoginInProgress()), Observables.not(loginViewModel.lockedOut.observe())),
                passwordField::setEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());

        binder.bindScheduled(loginViewModel.errorMessage, errorLabel::setText, Schedulers.computation(), AndroidSchedulers.mainThread());

        // Each login error opens a dialog with its title and message under the unexpected-error
        // tag.
        binder.bindScheduled(loginViewModel.loginErrors, (Action1<ServiceError>) e -> this.showErrorDialog(e.getTitle(), e.getMessage(), UNEXPECTED_ERROR_TAG), Schedulers.computation(), AndroidSchedulers.mainThread());
        // rememberLogin switches the country button between VISIBLE and GONE through
        // visibilityFor.
        binder.bindScheduled(loginViewModel.rememberLogin.observe().map(this::visibilityFor), countryButton::setVisibility, Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindScheduled(loginViewModel.observeSuggestedUsername().observeOn(AndroidSchedulers.mainThread()), countryButton::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindButton(loginViewModel.getPrimaryCommand(), countryButton);

        // Each status emission opens the country picker.
        binder.bind(loginViewModel.observeStatus(), (Action1<RegionCountries>) this::showCountryList);

        // While a login is in progress, every view in formViews is disabled.
        binder.bindScheduled(loginViewModel.observeLoginInProgress(), (Action1<Boolean>) this::setFormEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        loginViewModel.handleOnSaveInstanceState(outState);
    }

    /**
     * The new widget exposes its own text property; the old EditText is wrapped through
     * EditTextBinding. Either way, the result is cached on first use.
     */
    private ObservableValue<String> usernameText() {
        if (usernameText == null) {
            if (featureToggle.get()) {
                usernameText = ((com.telvivel.welvirix.app.widgets.NewEditText) usernameField).textProperty;
            } else {
                usernameText = EditTextBinding.bindText((EditText) usernameField);
            }
        }

        return usernameText;
    }

    private ObservableValue<String> passwordText() {
        if (passwordText == null) {
            if (featureToggle.get()) {
                passwordText = ((com.telvivel.welvirix.app.widgets.NewEditText) passwordField).textProperty;
            } else {
                passwordText = EditTextBinding.bindText((EditText) passwordField);
            }
        }

        return passwordText;
    }

    /**
     * The tag lets onCreate find an existing token-error dialog through the fragment manager.
     */
    private void showErrorDialog(final String title, final String message, final String tag) {
        new TextAlertDialog.Factory()
                .setTitle(title)
                .setMessage(message)
                .build()
                .show(getSupportFragmentManager(), tag);
    }

    /**
     * The dialog lists the indexes 0 to n-1 and labels each one with the country at that position;
     * with three countries the items are 0, 1 and 2. status.getPriority() is passed to the dialog
     * with them.
     */
    private void showCountryList(final RegionCountries status) {
        final List<Integer> indexes = CollectionUtils.listOf();
        for (int i = 0; i < status.getCountries().size(); i++) {
            indexes.add(i);
        }

        Func1<Integer, String> labelFunction = index -> (String) status.getCountries().get(index);

        final EnumListDialog<Integer> dialog = new EnumListDialog<Integer>(
                resourceHelper,
                eventBus,
                Observable.just(resourceHelper.getString(R.string.register_userdata_country_dropdown_title)),
                Observable.just((String) null),
                BaseObservable.create(indexes),
                labelFunction,
                Observable.just(status.getPriority()),
                status::notifySelected);

        // Shown by posting to the event bus rather than directly; the selection goes back through
        // status::notifySelected.
        eventBus.post(new ControlDialogRef(dialog));
    }

    /**
     * Passing true disables each form view and passing false enables it again; null entries are
     * skipped.
     */
    private void setFormEnabled(final boolean inProgress) {
        for (final View formView : formViews) {
            if (formView != null) {
                formView.setEnabled(!inProgress);
            }
        }
    }

    /**
     * The registration flag is read on each call: when on, a ShowRegistrationEvent is posted; when
     * off, a NavigationArg for the registration screen is posted.
     */
    private void openRegistration() {
        final Object intent = ((Boolean) FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.New.Registration").get())
                ? new ShowRegistrationEvent()
                : new NavigationArg(RegistrationActivity.createIntent(LoginActivity.this));

        eventBus.post(intent);
    }

    private int visibilityFor(final boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }
}
