/*
 * Registration step screen that collects first and last name, phone, email and password (each of
 * the last two entered twice) and a country, and keeps them in sync with the
 * RegistrationViewModel. onCreateView looks up the widgets, and onViewCreated wires the host's
 * next and done buttons, the country button and the input types. onResume binds each edit two-way
 * to its view model field, and binds the validator, colour, message, title and form-submitted
 * streams to small Action1 classes that set valid, dirty, text or colour on one view. submit marks
 * the form submitted, hides the keyboard, then either advances the host or scrolls back to the
 * form. The stateSaved flag is set in onSaveInstanceState and cleared in onStart and onResume; it
 * gates the country dialog.
 */
package com.telvivel.welvirix.app.installation.registration;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import bindings.BindingMode;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumListDialog;
import com.telvivel.welvirix.app.widgets.EditText;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.buttons.EllipsisButton;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import view.binding.EditTextBinding;

/**
 * Uses host, binder, resourceHelper, eventBus and getViewModel from RegistrationStepFragment. host
 * is checked for null in onViewCreated and in the form-valid binding.
 */
public class RegistrationUserDataFragment extends RegistrationStepFragment {

    private TextView titleView;
    private EditText firstNameEdit;
    private EditText lastNameEdit;
    private TextView phoneLabel;
    private TextView phoneDescription;
    private EditText phoneNumberEdit;
    private TextView emailDescription;
    private EditText emailEdit;
    private EditText emailRepetitionEdit;
    private TextView passwordDescription;
    private EditText passwordEdit;
    private EditText passwordRepetitionEdit;
    private EllipsisButton countryButton;
    /**
     * Each of these is created lazily by its getter below from one edit's text via
     * EditTextBinding.bindText. It is then kept, so every later onResume reuses the same
     * observable rather than creating a new one.
     */
    private ObservableValue<String> firstNameObservable;
    private ObservableValue<String> lastNameObservable;
    private ObservableValue<String> phoneNumberObservable;
    private ObservableValue<String> emailObservable;
    private ObservableValue<String> emailRepetitionObservable;
    private ObservableValue<String> passwordObservable;
    private ObservableValue<String> passwordREpetitionObservable;
    private ScrollView scrollView;
    // true once the instance state has been saved; the country dialog is not opened then
    private boolean stateSaved;

    /**
     * The null check makes bindText run once per fragment instance. Call this only after
     * onCreateView has assigned firstNameEdit, since that field is what gets bound.
     */
    private ObservableValue<String> getFirstNameObservable() {
        if (firstNameObservable == null) {
            firstNameObservable = EditTextBinding.bindText(firstNameEdit);
        }
        return firstNameObservable;
    }

    private ObservableValue<String> getLastNameObservable() {
        if (lastNameObservable == null) {
            lastNameObservable = EditTextBinding.bindText(lastNameEdit);
        }
        return lastNameObservable;
    }

    private ObservableValue<String> getPhoneNumberObservable() {
        if (phoneNumberObservable == null) {
            phoneNumberObservable = EditTextBinding.bindText(phoneNumberEdit);
        }

        return phoneNumberObservable;
    }

    private ObservableValue<String> getEmailObservable() {
        if (emailObservable == null) {
            emailObservable = EditTextBinding.bindText(emailEdit);
        }

        return emailObservable;
    }

    private ObservableValue<String> getEmailRepetitionObservable() {
        if (emailRepetitionObservable == null) {
            emailRepetitionObservable = EditTextBinding.bindText(emailRepetitionEdit);
        }

        return emailRepetitionObservable;
    }

    private ObservableValue<String> getPasswordObservable() {
        if (passwordObservable == null) {
            passwordObservable = EditTextBinding.bindText(passwordEdit);
        }

        return passwordObservable;
    }

    /**
     * Same lazy pattern as the getters above, cached in passwordREpetitionObservable.
     */
    private ObservableValue<String> getPasswordRepetitionObservable() {
        if (passwordREpetitionObservable == null) {
            passwordREpetitionObservable = EditTextBinding.bindText(passwordRepetitionEdit);
        }

        return passwordREpetitionObservable;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // container itself.
        final View content = inflater.inflate(R.layout.registration_user_data_step_fragment, container, false);
        // The casts depend on each layout id being of the named widget type. A different type in
        // the layout throws ClassCastException here.
        titleView = (TextView) content.findViewById(R.id.registration_user_data_title);
        firstNameEdit = (EditText) content.findViewById(R.id.registration_user_data_first_name_edittext);
        lastNameEdit = (EditText) content.findViewById(R.id.registration_user_data_last_name_edittext);
        phoneLabel = (TextView) content.findViewById(R.id.registration_user_data_phone_number_label);
        phoneDescription = (TextView) content.findViewById(R.id.registration_user_data_phone_number_description);
        phoneNumberEdit = (EditText) content.findViewById(R.id.registration_user_data_phone_number_edittext);
        emailDescription = (TextView) content.findViewById(R.id.registration_user_data_email_description);
        emailEdit = (EditText) content.findViewById(R.id.registration_user_data_email_edittext);
        emailRepetitionEdit = (EditText) content.findViewById(R.id.registration_user_data_email_repetition_edittext);
        passwordDescription = (TextView) content.findViewById(R.id.registration_user_data_password_description);
        passwordEdit = (EditText) content.findViewById(R.id.registration_user_data_password_edittext);
        passwordRepetitionEdit = (EditText) content.findViewById(R.id.registration_user_data_password_repetition_edittext);
        countryButton = (EllipsisButton) content.findViewById(R.id.registration_user_data_country);
        scrollView = (ScrollView) content.findViewById(R.id.registration_user_data_srollviewer);
        return content;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The shared next button starts disabled. The contact-form-valid binding in onResume later
        // passes validity to the host through setFormValid, and both next and done route to
        // submit.
        if (host != null) {
            host.setNextText(getString(R.string.register_userdata_next_button));
            host.setNextButtonEnabled(false);
            host.setNextButtonContentDescription(resourceHelper.getString(R.string.register_userdata_next_button));
            host.setOnNextClickListener(view1 -> submit());
            host.setOnDoneClickListener(view1 -> submit());
        }

        countryButton.setOnClickListener(view1 -> {
            // Opens the picker only when there is a real choice and state is not yet saved. For
            // example, a null list or a list of size 1 makes the click do nothing, and so does a
            // click after onSaveInstanceState.
            if (getViewModel().getCountries() != null && getViewModel().getCountries().size() > 1 && !stateSaved) {
                showCountryDialog();
            }
        });

        // Plain text with suggestions off and sentence capitalisation, so each name field starts
        // with a capital letter.
        firstNameEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        lastNameEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // The password fields are masked by a PasswordTransformationMethod, and their typeface is
        // set explicitly to Typeface.DEFAULT.
        passwordEdit.setTypeface(Typeface.DEFAULT);
        passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
        passwordRepetitionEdit.setTypeface(Typeface.DEFAULT);
        passwordRepetitionEdit.setTransformationMethod(new PasswordTransformationMethod());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Bindings are made on every resume. If getViewModel returns null, nothing is bound and
        // the form stays unconnected.
        final RegistrationViewModel viewModel = getViewModel();
        if (viewModel != null) {
            // TWO_WAY keeps view model values and edit text in step both ways. Typing updates the
            // view model, and view model changes rewrite the edit.
            binder.bindTwoWay(viewModel.getFirstName(), getFirstNameObservable(), BindingMode.TWO_WAY);
            binder.bindTwoWay(viewModel.getLastName(), getLastNameObservable(), BindingMode.TWO_WAY);
            binder.bindTwoWay(viewModel.getEmail(), getEmailObservable(), BindingMode.TWO_WAY);

            binder.bindTwoWay(viewModel.getEmailRepetition(), getEmailRepetitionObservable(), BindingMode.TWO_WAY);

            binder.bindTwoWay(viewModel.getPassword(), getPasswordObservable(), BindingMode.TWO_WAY);
            binder.bindTwoWay(viewModel.getPasswordRepetition(), getPasswordRepetitionObservable(), BindingMode.TWO_WAY);
            // Each validator stream sets the valid state of its own edit. Every bindScheduled call
            // here gets Schedulers.computation() and AndroidSchedulers.mainThread(); the actions
            // touch views, which Android only allows on the main thread.
            binder.bindScheduled(viewModel.firstNameValidator.observe(), FirstNameValidAction.create(firstNameEdit), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.lastNameValidator.observe(), LastNameValidAction.create(lastNameEdit), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.emailValidator.observe(), EmailValidAction.create(emailEdit), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.emailRepetitionValidator.observe(), EmailRepetitionValidAction.create(emailRepetitionEdit), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.passwordValidator.observe(), PasswordValidAction.create(passwordEdit), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bind(viewModel.passwordRepetitionValidator.observe(), PasswordRepetitionValidAction.create(passwordRepetitionEdit));

            // The password description's colour comes straight from the view model as an int
            // colour value.
            binder.bindScheduled(viewModel.getPasswordColor(), PasswordDescriptionTextColorAction.create(passwordDescription), Schedulers.computation(), AndroidSchedulers.mainThread());

            // The selected country's prefix becomes the country button's text.
            binder.bindScheduled(viewModel.getCountryPrefixStream(), EllipsisButtonTextAction.create(countryButton), Schedulers.computation(), AndroidSchedulers.mainThread());

            // Casts host to RegistrationStepsView, so a host of any other type throws
            // ClassCastException when validity is emitted.
            binder.bindScheduled(viewModel.getContactFormValid(), (Action1<Boolean>) aBoolean -> {
                if (host != null) {
                    ((RegistrationStepsView) host).setFormValid(aBoolean);
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread());

            // All seven edits, including the phone edit even while it is hidden, take their dirty
            // flag from the same form-submitted value. Once submit sets it true, every field is
            // marked dirty.
            binder.bindScheduled(viewModel.getFormSubmitted().observe(), FirstNameDirtyAction.create(firstNameEdit), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.getFormSubmitted().observe(), LastNameDirtyAction.create(lastNameEdit), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.getFormSubmitted().observe(), PasswordDirtyAction.create(passwordEdit), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.getFormSubmitted().observe(), PasswordRepetitionDirtyAction.create(passwordRepetitionEdit), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.getFormSubmitted().observe(), EmailDirtyAction.create(emailEdit), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.getFormSubmitted().observe(), EmailRepetitionDirtyAction.create(emailRepetitionEdit), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.getFormSubmitted().observe(), PhoneNumberDirtyAction.create(phoneNumberEdit), Schedulers.computation(), AndroidSchedulers.mainThread());

            // Title text and colour come from two separate view model streams, bound to the same
            // titleView.
            binder.bindScheduled(viewModel.getUserDataTitle(), TitleTextAction.create(titleView), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.getUserDataColor(), TitleTextColorAction.create(titleView), Schedulers.computation(), AndroidSchedulers.mainThread());
            // Email and password descriptions show the view model's error messages. The email
            // description's colour is bound here too, while the password colour was bound above.
            binder.bindScheduled(viewModel.getEmailErrorMessage(), EmailDescriptionTextAction.create(emailDescription), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.getEmailColor(), EmailDescriptionTextColorAction.create(emailDescription), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.getPasswordErrorMessage(), PasswordDescriptionTextAction.create(passwordDescription), Schedulers.computation(), AndroidSchedulers.mainThread());
            // Cleared here as well as in onStart, so a resume that follows onSaveInstanceState
            // lets the country dialog open again.
            stateSaved = false;

            // Phone number syncs two-way like the other fields. Visibility of its edit, label and
            // description follows isPhoneVisible through setPhoneFieldsVisible.
            binder.bindTwoWay(viewModel.getPhoneNumber(), getPhoneNumberObservable(), BindingMode.TWO_WAY);
            binder.bindScheduled(viewModel.isPhoneVisible(), (Action1<Boolean>) this::setPhoneFieldsVisible, Schedulers.computation(), AndroidSchedulers.mainThread());

            binder.bindScheduled(viewModel.getPhonePlaceholder(), PhoneDescriptionTextAction.create(phoneDescription), Schedulers.computation(), AndroidSchedulers.mainThread());
            // getTosColor emits a colour resource id that resourceHelper.getColor resolves first.
            // The email and password colour actions, by contrast, apply the emitted int as is.
            binder.bindScheduled(viewModel.getTosColor(), (Action1<Integer>) integer -> phoneDescription.setTextColor(resourceHelper.getColor(integer)), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.getPhoneValid(), PhoneNumberValidAction.create(phoneNumberEdit), Schedulers.computation(), AndroidSchedulers.mainThread());

            binder.bindScheduled(viewModel.getPhoneCountryMessage(), (Action1<String>) s -> {
                // Prefills only when the edit is empty and the message is not. For example, an
                // empty edit with a non-empty message gets the message, but any digits already
                // typed are kept unchanged.
                if (TextUtils.isEmpty(phoneNumberEdit.getText().toString()) && !TextUtils.isEmpty(s)) {
                    phoneNumberEdit.setText(s);
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-enables the country dialog when the fragment starts again after its state was saved.
        stateSaved = false;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set after super so later clicks on the country button are ignored until onStart or
        // onResume clears the flag.
        stateSaved = true;
    }

    /**
     * Builds a single-choice list of country strings with the current selection preselected, and
     * posts it on eventBus wrapped in a ControlDialogRef for whatever shows dialogs. The chosen
     * string is mapped back to its index with indexOf, so with duplicate names the first match is
     * selected.
     */
    private void showCountryDialog() {
        // Identity label, because the list items are already the display strings.
        final Func1<String, String> labelFunction = s -> s;
        final EnumListDialog<String> enumListDialog = new EnumListDialog<>(
                resourceHelper,
                eventBus,
                Observable.just(resourceHelper.getString(R.string.register_userdata_country_dropdown_title)),
                Observable.just((String) null),
                BaseObservable.create(getViewModel().getCountries()),
                labelFunction,
                Observable.just(getViewModel().getSelectedCountry()),
                (Action1<String>) s -> getViewModel().setSelectedIndex(getViewModel().getCountries().indexOf(s)));
        eventBus.post(new ControlDialogRef(enumListDialog));

    }

    private void submit() {
        // Set before getSubmittedState is read. The same value drives the dirty bindings made in
        // onResume, so every field shows its validation state.
        getViewModel().getFormSubmitted().set(true);
        // emailEdit's window token stands for the whole window, so the keyboard is hidden
        // whichever field has focus.
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(emailEdit.getWindowToken(), 0);

        // The cast expects a non-null Boolean. When true, the host moves to the next step.
        if ((Boolean) getViewModel().getSubmittedState().get()) {
            host.nextStep();
        } else {
            // post queues the scroll on the view's message queue so it runs after the current
            // click. It scrolls to the y of lastNameEdit's bottom edge, for example 480 px when
            // the edit ends there.
            scrollView.post(() -> scrollView.scrollTo(0, lastNameEdit.getBottom()));
        }
    }

    private void setPhoneFieldsVisible(final boolean isVisible) {
        // GONE, unlike INVISIBLE, also removes the three views from layout, so the fields below
        // move up.
        phoneNumberEdit.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        phoneDescription.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        phoneLabel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

}
