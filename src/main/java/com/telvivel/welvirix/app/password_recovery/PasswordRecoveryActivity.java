/*
 * Wires the password recovery layout to a PasswordRecoveryViewModel and a SavedCountryPicker, both
 * created when the activity is constructed. onCreate forwards saved state to the view model, looks
 * up the views and sets up the navigation and demo mode buttons. onResume binds the view model's
 * properties and commands to those views, doing the work on a computation thread and touching
 * views on the main thread. The busy flag swaps the editable form for a read-only layout. Country
 * picker requests become a list dialog posted on the event bus, and back presses and the to-login
 * button both open LoginActivity and finish.
 */
package com.telvivel.welvirix.app.password_recovery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import bindings.BindingMode;
import view.binding.EditTextBinding;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.activity.BaseActivity;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumListDialog;
import com.telvivel.welvirix.app.demo_mode.DemoModeActivity;
import com.telvivel.welvirix.app.demo_mode.DemoModeLoadingActivity;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.login.LoginActivity;
import com.telvivel.welvirix.app.services.featuretoggle.FeatureToggles;
import com.telvivel.welvirix.app.services.localization.settings.RegionCountries;
import com.telvivel.welvirix.app.services.localization.settings.SavedCountryPicker;
import com.telvivel.welvirix.app.widgets.EditText;
import com.telvivel.welvirix.app.widgets.buttons.EllipsisButton;
import com.telvivel.welvirix.app.widgets.buttons.LightButton;
import com.telvivel.welvirix.app.widgets.buttons.TextButton;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * This activity shows the password recovery screen.
 * After the user provided a valid email address, press the button
 * to send the information to the back end.
 *
 * A few user messages should be shown to inform about further actions.
 */
public class PasswordRecoveryActivity extends BaseActivity {
    private static final Logger LOGGER = LoggerFactory.getLogger(PasswordRecoveryActivity.class);

    /**
     * The information and hint text label.
     */
    private TextView descriptionLabel;
    /**
     * The error message label.
     */
    private TextView errorLabel;
    /**
     * The edit text for the email address.
     */
    private EditText emailEditText;
    /**
     * The label for the email edit text.
     */
    private TextView emailLabel;
    /**
     * The button for showing the country selection dialog.
     **/
    private EllipsisButton countryButton;
    /**
     * The button to request a new password.
     */
    private TextButton requestPasswordButton;
    /**
     * The button to return to the login activity.
     */
    private TextButton toLoginButton;
    /**
     * The button to switch to the demo mode.
     */
    private LightButton demoModeButton;

    /** The email entered.*/
    private ObservableValue<String> emailInput;

    /**
     * Created at field initialization with this activity as context, so it exists before onCreate
     * and lives across resumes. Its lifecycle hooks are driven from onCreate, onResume, onPause
     * and onSaveInstanceState.
     */
    private final PasswordRecoveryViewModel viewModel = new PasswordRecoveryViewModel(
            AppContainer.getInstance().getDatabaseManager(),
            AppContainer.getInstance().getResourceHelper(),
            this,
            AppContainer.getInstance().getRestService(),
            new SavedCountryPicker(
                AppContainer.getInstance().getDatabaseManager(),
                AppContainer.getInstance().getResourceHelper(),
                this,
                AppContainer.getInstance().getHubManager(),
                AppContainer.getInstance().getLocalization()
            ));


    /**
     * Creates the text binding on first use and caches it, so repeated onResume calls rebind the
     * same observable. It must not run before onCreate has found emailEditText.
     */
    public ObservableValue<String> getEmailInput() {
        if (emailInput == null) {
            emailInput = EditTextBinding.bindText(emailEditText);
        }
        return emailInput;
    }

    /*
     * Create an intent to show the password recovery activity.
     *
     * @param context
     *      The context to run in (e.g. the activity).
     * @return
     *      The intent to be used with startActivity().
     */
    public static Intent createIntent(final Context context) {
        return new Intent(context, PasswordRecoveryActivity.class);
    }


    @Override
    protected void onCreate(final Bundle state) {
        super.onCreate(state);
        // Runs before the layout is inflated, so saved state and the initial description are in
        // place before any view is bound in onResume.
        viewModel.handleOnCreate(state);
        setContentView(R.layout.password_recovery_activity);

        descriptionLabel = (TextView) findViewById(R.id.password_recovery_activity_description_label);
        errorLabel = (TextView) findViewById(R.id.password_recovery_activity_error_label);
        emailEditText = (EditText) findViewById(R.id.password_recovery_activity_email_edittext);
        emailLabel = (TextView) findViewById(R.id.password_recovery_activity_email_label);
        countryButton = (EllipsisButton) findViewById(R.id.password_recovery_activity_country_button);
        requestPasswordButton = (TextButton) findViewById(R.id.password_recovery_activity_request_password_button);
        toLoginButton = (TextButton) findViewById(R.id.password_recovery_activity_to_login_button);
        demoModeButton = (LightButton) findViewById(R.id.demomode_footer_button);


        // Routes through onBackPressed so both exits open LoginActivity and finish this screen.
        toLoginButton.setOnClickListener(view -> onBackPressed());

        // The toggle is read once here. With it on, a tap opens the demo loading screen with false
        // and a long press with true. With it off, a tap opens DemoModeActivity directly.
        if ((Boolean) FeatureToggles.observeFeature(resourceHelper, "FeatureToggle.AppIntro").get()) {
            demoModeButton.setOnClickListener(view1 -> {
                startActivity(DemoModeLoadingActivity.createIntent(this, false));
            });
            demoModeButton.setOnLongClickListener(v -> {
                startActivity(DemoModeLoadingActivity.createIntent(this, true));
                // Returning true consumes the long press, so the plain click handler does not also
                // fire.
                return true;
            });
        } else {
            demoModeButton.setOnClickListener(view1 -> {
                startActivity(DemoModeActivity.createIntent(this));
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.handleOnResume();

        // Two-way binding keeps the view model's email and the edit text in step, so a value set
        // on either side appears on the other.
        binder.bindTwoWay(viewModel.email, getEmailInput(), BindingMode.TWO_WAY);
        // Marks the field valid or invalid whenever the email validator's result changes.
        binder.bindPropertyScheduled(viewModel.validEmail, ValidityAction.create(emailEditText), Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindPropertyScheduled(viewModel.description, DescriptionTextAction.create(descriptionLabel), Schedulers.computation(), AndroidSchedulers.mainThread());
        // The same email property also feeds the label that takes the field's place while busy.
        binder.bindPropertyScheduled(viewModel.email, EmailLabelTextAction.create(emailLabel), Schedulers.computation(), AndroidSchedulers.mainThread());
        binder.bindPropertyScheduled(viewModel.error, ErrorTextAction.create(errorLabel), Schedulers.computation(), AndroidSchedulers.mainThread());

        // The reset command's enabled state comes from validEmail in the view model.
        binder.bindButton(viewModel.getResetCommand(), requestPasswordButton);

        // While busy, the keyboard is hidden and the field and request button give way to the
        // email label and the to-login button. When busy clears, the layout reverses.
        binder.bindPropertyScheduled(viewModel.busy, busy -> {
            if (busy) {
                hideKeyboard();
            }
            requestPasswordButton.setVisibility(busy ? View.GONE : View.VISIBLE);
            toLoginButton.setVisibility(busy ? View.VISIBLE : View.GONE);
            emailEditText.setVisibility(busy ? View.GONE : View.VISIBLE);
            emailLabel.setVisibility(busy ? View.VISIBLE : View.GONE);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // The country button shows only while countries are loaded and no request is running. For
        // example, loaded true with busy false gives VISIBLE, and busy true gives GONE.
        binder.bindScheduled(viewModel.isResetEnabled()
                .map(this::toVisibility), ButtonVisibilityAction.create(countryButton), Schedulers.computation(), AndroidSchedulers.mainThread());

        binder.bindButton(viewModel.getCountryCommand(), countryButton);
        // Each picker request from the view model opens a dialog on the main thread.
        binder.bindScheduled(viewModel.getCountryList(), (Action1<RegionCountries>) this::showCountryPicker, Schedulers.computation(), AndroidSchedulers.mainThread());


        binder.bindScheduled(viewModel.getSelectedCountryName(), ButtonTextAction.create(countryButton), Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The view model is shut down on every pause, and handleOnResume runs again on the next
        // resume.
        viewModel.shutdown();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        viewModel.handleOnSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Jump back to the login activity.
        startActivity(LoginActivity.createIntent(this));
        // Finishing keeps this screen off the back stack behind the login screen.
        finish();
    }

    /**
     * Shows nothing and only logs when the list is null, or the priority index is -1 or at or past
     * the list size. For example, three countries with priority 3 are rejected.
     */
    private void showCountryPicker(RegionCountries list) {
        List<String> countries = list.getCountries();
        int selectedIndex = list.getPriority();

        if (countries == null || selectedIndex == -1 || selectedIndex >= countries.size()) {
            LOGGER.info("Country list is null or selected index is out of bounds");
        } else {
            // The dialog gets the country list as a fixed observable and preselects the entry at
            // the priority index.
            BaseObservable<List<String>> countryList = BaseObservable.create(countries);
            Observable<String> selectedCountry = Observable.just(countries.get(selectedIndex));
            // Maps the chosen name back to its position with indexOf, so with duplicate names the
            // first match wins.
            Action1<String> onSelected = s -> list.notifySelected(countries.indexOf(s));

            // Country names are shown as they are.
            Func1<String, String> labelProvider = s -> s;

            EnumListDialog<String> enumListDialog = new EnumListDialog<>(resourceHelper, eventBus, Observable.just(resourceHelper.getString(R.string.register_userdata_country_dropdown_title)), Observable.just(null), countryList, labelProvider, selectedCountry, onSelected);

            // The dialog is not shown here; it is handed off as a ControlDialogRef event.
            eventBus.post(new ControlDialogRef(enumListDialog));
        }
    }

    /**
     * GONE, unlike INVISIBLE, also frees the view's layout space.
     */
    private int toVisibility(boolean b) {
        return b ? View.VISIBLE : View.GONE;
    }
}
