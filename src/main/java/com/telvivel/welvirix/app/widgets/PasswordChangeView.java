/*
 * Form for changing the account password, with old, new and repeated-new fields that are validated
 * reactively and submitted through an embedded OperationView. The view registers itself as the
 * OperationView's ResultProvider. Validity of all three fields drives setExecutable, and a start
 * click calls getResult, which sends the old and new passwords through the REST service. Validator
 * streams are evaluated on the computation scheduler and pushed to the field markers, the
 * description text and the start button on the main thread. On success the fields are cleared and
 * resultNotifier fires; a wrong-password error marks the old field.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import view.binding.ButtonBinder;
import view.binding.EditTextBinding;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.event.Signal;
import reactive.bindings.validation.ValidationBinder;
import reactive.bindings.validation.Validators;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.password_recovery.ChangePasswordActivity;
import com.telvivel.welvirix.app.services.errors.CloudErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import reactive.bindings.validation.FieldValidators;
import com.telvivel.welvirix.app.util.RegistrationIntents;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import org.jdeferred.DoneFilter;
import org.jdeferred.FailFilter;
import org.jdeferred.Promise;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PasswordChangeView extends LinearLayout implements ResultProvider {
    /**
     * Fired with this view on the main thread after a successful change, once the fields have been
     * cleared.
     */
    public Signal resultNotifier = Signal.create();
    protected final ResourceHelper resources = AppContainer.getInstance().getResourceHelper();

    private final ServiceApi restService = AppContainer.getInstance().getRestService();
    private final ButtonBinder subscriptions = new ButtonBinder();

    private TextView descriptionView;
    private OperationView operationView;
    private EditText oldPasswordField;
    private EditText newPasswordField;
    private EditText repeatPasswordField;

    private ValidationBinder<String> oldPasswordValidator, newPasswordValidator, repeatPasswordValidator;
    private Observable<Boolean> formValid;
    /**
     * True when hosted by ChangePasswordActivity; the old field is then labelled as the temporary
     * password.
     */
    private boolean inRecovery = false;
    /**
     * Cached per field so every validator and subscription shares one text binding; each is built
     * lazily on the first getter call, which requires bindViews to have run.
     */
    private ObservableValue<String> oldPasswordObservable;
    private ObservableValue<String> newPasswordObservable;
    private ObservableValue<String> repeatPasswordObservable;

    public PasswordChangeView(Context context) {
        super(context);
        init();
    }

    public PasswordChangeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public PasswordChangeView(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
        init();
    }

    private void init() {
        Context context = getContext();

        if (context instanceof ChangePasswordActivity) {
            inRecovery = true;
        }

        LayoutInflater.from(context).inflate(R.layout.widgets_password_change_view, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);

        // Layout editor previews get only the inflated layout. Order matters: views must be bound
        // before the getters create bindings, and validators must exist before bindSubscriptions
        // reads formValid and their streams.
        if (!isInEditMode()) {
            bindViews();
            setupStartButton();
            createValidators();
            bindSubscriptions();

            operationView.setOperationViewListener(this);
            operationView.getFeedbackView().setShowBusyIndicator(true);
        }
    }

    /**
     * the old password from text view
     */
    public ObservableValue<String> getOldPassword() {
        if (oldPasswordObservable == null) oldPasswordObservable  = EditTextBinding.bindText(oldPasswordField);
        return oldPasswordObservable;
    }

    /**
     * the new password from text view
     */
    public ObservableValue<String> getNewPassword() {
        if (newPasswordObservable == null) newPasswordObservable  = EditTextBinding.bindText(newPasswordField);
        return newPasswordObservable;
    }

    /**
     * the repeated new password from text view
     */
    public ObservableValue<String> getNewPasswordRepetition() {
        if (repeatPasswordObservable == null) repeatPasswordObservable  = EditTextBinding.bindText(repeatPasswordField);
        return repeatPasswordObservable;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        oldPasswordField.setEnabled(enabled);
        newPasswordField.setEnabled(enabled);
        repeatPasswordField.setEnabled(enabled);
    }

    @Override
    public Promise<Object, ServiceError, Float> getResult() {
        // Drops focus from all fields and hides the keyboard before the request is sent.
        oldPasswordField.clearFocus();
        newPasswordField.clearFocus();
        repeatPasswordField.clearFocus();

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(repeatPasswordField.getWindowToken(), 0);

        // Both filters pass their value through unchanged, so OperationView still receives the
        // original result or ServiceError.
        return restService.deleteStringPair(oldPasswordField.getText().toString(), newPasswordField.getText().toString())
                .then((DoneFilter<Object, Object>) (Object result) -> {
                    // Clearing and notifying are posted to the main looper because the done filter
                    // may run on another thread.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        clearFields();
                        resultNotifier.fire(this);
                    });
                    return result;
                }, (FailFilter<ServiceError, ServiceError>) (ServiceError result) -> {
                    // Only a WRONG_PASSWORD code marks the old field; other errors reach
                    // OperationView without any field being marked.
                    if (RegistrationIntents.hasErrorCode(result, new int[]{CloudErrorCode.WRONG_PASSWORD.getCode()})) {
                        oldPasswordField.setMarked();
                    }
                    return result;
                });
    }

    public void clearFields() {
        oldPasswordField.setText("");
        newPasswordField.setText("");
        repeatPasswordField.setText("");
    }

    private void bindViews() {
        descriptionView = (TextView) findViewById(R.id.widgets_password_change_view_description_text_view);
        operationView = (OperationView) findViewById(R.id.widgets_password_change_view_operation_view);

        oldPasswordField = (EditText) findViewById(R.id.widgets_password_change_view_old_password_edit_text);
        newPasswordField = (EditText) findViewById(R.id.widgets_password_change_view_new_password_edit_text);
        repeatPasswordField = (EditText) findViewById(R.id.widgets_password_change_view_new_password_repetition_edit_text);

        if (inRecovery) oldPasswordField.setHint(R.string.passwordrecovery_temporary_password_placeholder);
        else oldPasswordField.setHint(R.string.settings_user_oldpassword_placeholder);

    }

    private void setupStartButton() {
        operationView.setStartButtonText(resources.getString(R.string.settings_user_change_password_button));
    }

    private void createValidators() {
        oldPasswordValidator = ValidationBinder.create(getOldPassword(), Validators.required());
        newPasswordValidator = FieldValidators.password(getNewPassword());
        // The repetition must be non-empty and equal to the latest new-password value.
        repeatPasswordValidator = ValidationBinder.create(getNewPasswordRepetition(), Validators.required(), Validators.matches(getNewPassword().observe()));

        // Emits true only while all three validators pass.
        formValid = ValidationBinder.allValid(oldPasswordValidator, newPasswordValidator, repeatPasswordValidator);
    }

    private void bindSubscriptions() {
        // The start button can therefore be enabled only while the form is valid, on top of
        // OperationView's own listener and pending checks.
        subscriptions.bindScheduled(formValid, operationView::setExecutable,
                Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(passwordMessage(), descriptionView::setText,
                Schedulers.computation(), AndroidSchedulers.mainThread());

        // Dirty flags follow non-emptiness: a field counts as dirty once it holds at least one
        // character.
        subscriptions.bindScheduled(ValidationBinder.create(getNewPassword(), Validators.minLength(1)).observe(),
                newPasswordField::setDirty, Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(ValidationBinder.create(getNewPasswordRepetition(), Validators.minLength(1)).observe(),
                repeatPasswordField::setDirty, Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(oldPasswordValidator.observe(), oldPasswordField::setValid,
                Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(newPasswordValidator.observe(), newPasswordField::setValid,
                Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(repeatPasswordValidator.observe(), repeatPasswordField::setValid,
                Schedulers.computation(), AndroidSchedulers.mainThread());

        repeatPasswordField.setOnEditorActionListener((TextView textView, int i, KeyEvent keyEvent) -> {
            // Send on the repetition field clicks start only if formValid currently holds;
            // toBlocking().first() waits for its first emission on this thread. Returning true for
            // Send consumes the action either way.
            if (i == EditorInfo.IME_ACTION_SEND && formValid.toBlocking().first()) operationView.getStartButton().callOnClick();
            return i == EditorInfo.IME_ACTION_SEND;
        });
    }

    private Observable<String> passwordMessage() {
        // combineLatest emits only after each validator has emitted once, and then on every
        // change.
        return Observable.combineLatest(oldPasswordValidator.observe(), newPasswordValidator.observe(), repeatPasswordValidator.observe(),
                (Boolean oldNotEmpty, Boolean newValid, Boolean repeatValid) -> {
                    int messageId;
                    // An empty old field or an invalid new password takes precedence over a
                    // mismatch. Example: old filled, new valid and a differing repeat give the
                    // not-matching text; all valid gives id -1, whose lookup is left to
                    // ResourceHelper.
                    if (!oldNotEmpty || !newValid) {
                        messageId = R.string.register_password_invalid_description_label;
                    }
                    else messageId = !repeatValid ? R.string.register_password_not_matching_description_label : -1;
                    return resources.getString(messageId);
                });
    }
}
