/*
 * Drives a settings modal in which the user enters the current password and a new one twice,
 * validates the three fields reactively and submits them through ServiceApi.deleteStringPair. Each
 * field is an ObservableValue bound to a setting item. ValidationBinders derive each field's
 * validity, the combined canSubmit flag and the error text under the old-password item. A submit
 * moves sendingState from IDLE to SENDING, and the outcome moves it to SENT or back to IDLE.
 * show() must be called so that this state drives fieldsEnabled and busy, while button texts,
 * button visibility and content visibility read sendingState directly. Protected hooks such as
 * isFormLocked, getDescriptionText and the title getters let subclasses retitle and lock the form.
 */
package com.telvivel.welvirix.app.modal_views.settings.dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.validation.ValidationBinder;
import reactive.bindings.validation.Validators;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.DescriptionItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.DescriptionSetting;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ValueSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ValueSettingItemBase;
import com.telvivel.welvirix.app.services.errors.CloudErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.DeviceInfo;
import reactive.bindings.validation.FieldValidators;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.util.RegistrationIntents;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.KeyboardType;
import com.telvivel.welvirix.hcpservice.CommunicationProxy;

import java.util.List;

import org.jdeferred.DoneFilter;
import org.jdeferred.FailFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

import static com.telvivel.welvirix.app.util.CollectionUtils.listOf;
import static reactive.bindings.property.BaseObservable.create;

/**
 * View model related to change password modal view.
 */
public class ChangePasswordView extends SettingsModal {

    private static final Logger LOG = LoggerFactory.getLogger(ChangePasswordView.class);

    /**
     * Minimum time the busy indication will be shown in ms
     */
    private static final int MIN_DISPLAY_MS = 2000;

    /**
     * States of password sending
     */
    private enum PasswordState {
        /**
         * IDLE allows editing and submitting, SENDING shows the progress indication and hides the
         * content, and SENT disables the fields and turns the confirm button into a close button;
         * a failed request returns SENDING to IDLE.
         */
        IDLE, SENDING, SENT
    }

    private final CommunicationProxy communicationProxy = CommunicationProxy.getInstance();

    private final ValueSettingItem oldPasswordItem;
    private final ValueSettingItem newPasswordItem;
    private final ValueSettingItem repeatPasswordItem;
    private final DescriptionSetting messageItem;
    private final DescriptionSetting titleItem;

    protected final ServiceApi restService;

    private final ObservableValue<String> oldPassword = create("");
    private final ObservableValue<String> newPassword = create("");
    private final ObservableValue<String> repeatPassword = create("");

    /**
     * Set to false when the service reports a wrong password, and set to true again at the start
     * of every submit; it is bound to the old-password item.
     */
    private final ObservableValue<Boolean> oldPasswordEditable = create(true);

    /**
     * False while a request is running; because it feeds canSubmit, the confirm command is
     * disabled until onPasswordChanged or onPasswordChangeFailed turns it back on.
     */
    private final ObservableValue<Boolean> inputsEnabled = create(true);

    /**
     * Holds the success text or the service error message; null hides the message item.
     */
    private final ObservableValue<String> statusMessage = create();
    private final ObservableValue<Drawable> statusIcon = create();

    private final ObservableValue<PasswordState> sendingState = create(PasswordState.IDLE);
    private final ObservableValue<Boolean> busy = create(false);

    private final ValidationBinder<String> oldPasswordValues;
    private final ValidationBinder<String> newPasswordValues;
    private final ValidationBinder<String> repeatPasswordValues;

    private final Observable<Boolean> canSubmit;

    /**
     * Written only by the sendingState subscription in show(), so it stays true until show() has
     * been called.
     */
    private final ObservableValue<Boolean> fieldsEnabled = create(true);

    public ChangePasswordView(Context uiContext,
                              ResourceHelper resources,
                              ServiceApi serviceApi) {
        super(uiContext, resources);

        restService = serviceApi;

        oldPasswordValues = ValidationBinder.create(oldPassword, Validators.required());
        newPasswordValues = FieldValidators.password(newPassword);
        // The repeated value must be present and must match the observed new password value.
        repeatPasswordValues = ValidationBinder.create(repeatPassword,
            Validators.required(), Validators.matches(newPassword.observe()));

        // Wrapping inputsEnabled as a binder makes a running request block submission in the same
        // way a failing field check does.
        canSubmit = ValidationBinder.allValid(
            oldPasswordValues,
            newPasswordValues,
            repeatPasswordValues,
            ValidationBinder.create(inputsEnabled));

        // distinctUntilChanged keeps repeated writes of the same value from re-emitting, for
        // example IDLE after a failed request setting true again.
        Observable<Boolean> fieldsActive = fieldsEnabled.observe().distinctUntilChanged();
        // Combines the field flag with the isFormLocked hook, which is false here and true in
        // PasswordRecoveryView, to drive the title item.
        Observable<Boolean> visibleAndEditable = Observables.all(fieldsActive, isFormLocked());

        titleItem = new DescriptionItem(
            listOf(),
            getDescriptionText(),
            Observable.just(true),
            visibleAndEditable,
            Observable.just((Drawable) null),
            Observable.just(resources.getColor(R.color.blue3)),
            Observable.just(R.style.font_roboto_light_15),
            R.id.setting_change_password_message);

        oldPasswordItem = new ValueSettingItemBase(
            listOf(),
            getOldPasswordTitle(),
            Observable.just((Drawable)null),
            createPasswordMatchMessage(),
            Observable.just(true),
            fieldsActive,
            oldPassword,
            KeyboardType.PASSWORD,
            oldPasswordEditable.observe(),
            Observable.just((String)null),
            R.id.setting_change_password_old);

        newPasswordItem = new ValueSettingItemBase(
            listOf(),
            getNewPasswordTitle(),
            Observable.just((Drawable)null),
            Observable.just((String)null),
            Observable.just(true),
            fieldsActive,
            newPassword,
            KeyboardType.PASSWORD,
            isNewPasswordValid(),
            Observable.just((String)null),
            R.id.setting_change_password_new);

        repeatPasswordItem = new ValueSettingItemBase(
            listOf(),
            getRepeatPasswordTitle(),
            Observable.just((Drawable)null),
            Observable.just((String)null),
            Observable.just(true),
            fieldsActive,
            repeatPassword,
            KeyboardType.PASSWORD,
            isRepeatPasswordValid(),
            Observable.just((String)null),
            R.id.setting_change_password_new_repeat);

        // The message item is shown only while statusMessage is non-null, so clearing it hides the
        // item.
        messageItem = new DescriptionItem(
            listOf(),
            statusMessage.observe(),
            Observable.just(true),
            statusMessage.observe().map(message -> !(message == null)),
            statusIcon.observe(),
            Observable.just(resources.getColor(R.color.blue3)),
            Observable.just(R.style.font_roboto_light_15),
            R.id.setting_change_password_description
        );
    }

    // -------------------------------------------------------------------------------------------
    // modal impl
    // ---------

    @Override
    public void show() {
        // Translates each sendingState into field and progress flags: SENDING keeps fieldsEnabled
        // true and only raises busy, while SENT disables the fields after they have been cleared.
        subscriptions.bind(sendingState.observe(),
            state -> {
                LOG.debug("passwordSendingState: {}", state);
                switch (state) {
                    case IDLE:
                        fieldsEnabled.set(true);
                        busy.set(false);
                        break;
                    case SENDING:
                        fieldsEnabled.set(true);
                        busy.set(true);
                        break;
                    case SENT:
                        fieldsEnabled.set(false);
                        busy.set(false);
                        break;
                    default:
                        break;
                }});
    }

    // -------------------------------------------------------------------------------------------
    // modal layout states
    // ---------

    @Override
    public Observable<Boolean> isNavigationBarShown() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> leftButtonText() {
        return Observable.just(resources.getString(R.string.password_change_modal_view_cancel_button_text));
    }

    @Override
    public Observable<String> title() {
        return Observable.just(resources.getString(R.string.password_change_modal_view_title));
    }

    @Override
    public Observable<Boolean> rightButtonVisible() {
        // Hidden once the change succeeded; the left button stays visible in every state.
        return sendingState.observe().map(state -> !PasswordState.SENT.equals(state));
    }

    @Override
    public Observable<String> rightButtonText() {
        // confirm button turns into close button after password was set
        return sendingState.observe().map(state -> PasswordState.SENT.equals(state) ?
            resources.getString(R.string.password_change_modal_view_close_button_text) :
            resources.getString(R.string.password_change_modal_view_confirm_button_text));
    }

    @Override
    public Observable<Boolean> leftButtonVisible() {
        return Observable.just(true);
    }

    @Override
    public Observable<Boolean> isButtonsBarShown() {
        // The buttons bar is shown only when DeviceInfo reports a tablet; the fallback getters
        // below repeat the right-button state.
        return Observable.just(DeviceInfo.isTablet(context));
    }

    @NonNull
    public Observable<String> getCancelContentDescription() {
        return Observable.just(resources.getString(R.string.password_change_modal_view_cancel_button_text));
    }

    @NonNull
    @Override
    public Observable<Boolean> isPrimaryVisibleFallback() {
        return sendingState.observe().map(state -> !PasswordState.SENT.equals(state));
    }

    @NonNull
    @Override
    public Observable<String> getPrimaryTextFallback() {
        return sendingState.observe().map(state -> PasswordState.SENT.equals(state) ?
            resources.getString(R.string.password_change_modal_view_close_button_text) :
            resources.getString(R.string.password_change_modal_view_confirm_button_text));
    }

    @NonNull
    public Observable<Boolean> isCloseContentVisible() {
        return Observable.just(true);
    }

    @Override
    public Observable<Boolean> isProgressShown() {
        return busy.observe();
    }

    @Override
    public Observable<String> progressLabel() {
        return Observable.just(resources.getString(R.string.password_change_modal_view_busy_indication));
    }

    @Override
    public Observable<Boolean> contentVisible() {
        // The content is hidden only while SENDING, when isProgressShown reports busy instead.
        return sendingState.observe().map(state -> !PasswordState.SENDING.equals(state));
    }

    @Override
    public Observable<List<SettingItemInfo>> createSettingItems() {
        // The list order is the display order: title, the three password fields, then the status
        // message.
        List<SettingItemInfo> passwordItems = listOf(
            titleItem,
            oldPasswordItem,
            newPasswordItem,
            repeatPasswordItem,
            messageItem);

        return Observable.just(passwordItems);
    }

    @NonNull
    protected Observable<Boolean> isFormLocked() {
        // The base form is never locked; PasswordRecoveryView returns true here.
        return Observable.just(false);
    }

    @NonNull
    protected Observable<String> getDescriptionText() {
        // The base modal has no description text; the recovery subclass supplies one.
        return Observable.just((String) null);
    }

    @NonNull
    protected Observable<String> getOldPasswordTitle() {
        return Observable.just(resources.getString(R.string.password_change_modal_view_old_password_title));
    }

    @NonNull
    protected Observable<String> getNewPasswordTitle() {
        return Observable.just(resources.getString(R.string.password_change_modal_view_new_password_title));
    }

    @NonNull
    protected Observable<String> getRepeatPasswordTitle() {
        return Observable.just(resources.getString(R.string.password_change_modal_view_new_password_confirmation_title));
    }

    @NonNull
    @Override
    protected Command createNextAction() {
        return new ActionCommand(
            () -> {
                // After a success the right button reads "close", so the same command dismisses
                // the modal instead of sending again.
                if (PasswordState.SENT.equals(sendingState.get())) {
                    reportDismissal();
                } else {
                    // Disables canSubmit for the duration of the request.
                    inputsEnabled.set(false);

                    // unlock old password
                    oldPasswordEditable.set(true);

                    newPasswordItem.getSubscriptions().fire(this);
                    oldPasswordItem.getSubscriptions().fire(this);
                    repeatPasswordItem.getSubscriptions().fire(this);

                    // Clears any earlier success or error text, so the message item hides while
                    // sending.
                    statusMessage.set(null);
                    sendingState.set(PasswordState.SENDING);

                    // timestamp of sending request
                    long timestamp = System.currentTimeMillis();

                    // Remembers whether the persistent connection was on, so that the always
                    // callback turns it back on only in that case; in PasswordRecoveryView the
                    // constructor has already switched it off, so the value is false there.
                    boolean keepConnection =
                        communicationProxy.isPersistentHCAConnection();

                    if(keepConnection) {
                        // close the persistent connection while the password is changed
                        communicationProxy.setPersistentHCAConnection(false);
                    }

                    // Only the old and new passwords are sent; the repeat field takes part in
                    // validation only.
                    restService
                        .deleteStringPair(oldPassword.get(), newPassword.get())
                        .then((DoneFilter<Object, Object>)result -> {
                            // The outcome is handed to the main looper, so that the observable
                            // updates run on the UI thread.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(() -> {
                                long duration = (System.currentTimeMillis() - timestamp);
                                // Example: a reply 500 ms after the submit gives duration 500, and
                                // the handler then runs 1500 ms later; a reply after 2500 ms is
                                // handled at once.
                                if (duration < MIN_DISPLAY_MS) {
                                    handler.postDelayed(
                                        this::onPasswordChanged,
                                        MIN_DISPLAY_MS - duration);
                                }
                                else {
                                    onPasswordChanged();
                                }
                            });
                            return result;
                        }, (FailFilter<ServiceError, ServiceError>)error -> {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(() -> {
                                long duration = (System.currentTimeMillis() - timestamp);
                                if (duration < MIN_DISPLAY_MS) {
                                    handler.postDelayed(
                                        () -> onPasswordChangeFailed(error),
                                        MIN_DISPLAY_MS - duration);
                                }
                                else {
                                    onPasswordChangeFailed(error);
                                }
                            });
                            return error;
                        })
                        .always((state, result, error) -> {
                           if(keepConnection) {
                               // open connection again if we closed in the beginning
                               communicationProxy.setPersistentHCAConnection(true);
                           }
                        });
                }

                // The command completes immediately; the outcome arrives later through the promise
                // callbacks.
                return Observable.empty();
            },
            Observable.combineLatest(
                sendingState.observe(),
                canSubmit,
                (state, canSubmit) -> PasswordState.SENT.equals(state) || canSubmit));
    }

    /**
     * Builds the text shown under the old-password item. It is null when all three fields are
     * valid, the not-matching text when the old and new passwords are valid but the repeat is not,
     * and the invalid text otherwise. For example, an empty old password gives the invalid text
     * even if the new password and its repeat match. The value -1 is the "no message" sentinel.
     */
    private Observable<String> createPasswordMatchMessage() {
        return Observable.combineLatest(
            oldPasswordValues.observe(),
            newPasswordValues.observe(),
            repeatPasswordValues.observe(),
            (isOldValid, isNewValid, isRepeatValid) -> {
                int resetId = -1;

                if (isOldValid && isNewValid) {
                    resetId = isRepeatValid ?
                        -1 :
                        R.string.register_password_not_matching_description_label;
                } else {
                    resetId = R.string.register_password_invalid_description_label;
                }
                return resetId == -1 ? null : resources.getString(resetId);
            });
    }

    /**
     * Emits true while the new password is empty or valid, so an untouched field is not flagged;
     * it emits false only for non-empty input that the password validators reject.
     */
    private Observable<Boolean> isNewPasswordValid() {
        ValidationBinder<String> notEmpty = ValidationBinder.create(newPassword, Validators.minLength(1));
        return Observable.combineLatest(
            newPasswordValues.observe(),
            notEmpty.observe(),
            (isValid, isNotEmpty) -> !isNotEmpty || isValid);
    }

    /**
     * Works in the same way for the repeat field: an empty value gives true, and "abc" against a
     * new password "abd" gives false.
     */
    private Observable<Boolean> isRepeatPasswordValid() {
        ValidationBinder<String> notEmpty = ValidationBinder.create(repeatPassword, Validators.minLength(1));
        return Observable.combineLatest(
            repeatPasswordValues.observe(),
            notEmpty.observe(),
            (isValid, isNotEmpty) -> !isNotEmpty || isValid);
    }

    /**
     * Clears all three values before switching to SENT, after which the show() subscription
     * disables the items; inputsEnabled is turned back on so canSubmit can recover.
     */
    protected void onPasswordChanged() {
        inputsEnabled.set(true);
        statusMessage.set(resources.getString(R.string.password_change_modal_view_password_successful));
        statusIcon.set(resources.getDrawableById(R.drawable.check_mark_icon));


        oldPassword.set("");
        newPassword.set("");
        repeatPassword.set("");
        sendingState.set(PasswordState.SENT);
    }

    /**
     * Shows the error message; a wrong password error also locks the old password field.
     *
     * @param error    service error
     */
    protected void onPasswordChangeFailed(ServiceError error) {
        inputsEnabled.set(true);
        statusMessage.set(error.getMessage());
        statusIcon.set(resources.getDrawableById(R.drawable.error_mark_icon));

        // A wrong-password code makes the old-password field non-editable; the next submit makes
        // it editable again at the start of createNextAction.
        if (RegistrationIntents.hasErrorCode(error, CloudErrorCode.WRONG_PASSWORD.getCode())) {
            // lock old password
            oldPasswordEditable.set(false);
        }

        // Returning to IDLE keeps the entered values, so the user can correct them and submit
        // again.
        sendingState.set(PasswordState.IDLE);
    }
}
