/*
 * Backs a feedback modal where the user marks a recognition as missing or wrong, accepts a
 * disclaimer and may add notes. Three Boolean flags and a notes string are observable values the
 * view writes into. canSend combines the flags so the send command is enabled only when at least
 * one problem flag and the agreement flag are true. Running the command collects the flag names
 * and sends them through ServiceApi with the image URL, object label and notes. The outcome is
 * posted on the EventBus as a DialogConfig for an error or a success alert. Texts come from string
 * resources as single-value observables.
 */
package com.telvivel.welvirix.app.modal_views.object_recognition.models;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.modal_views.AbstractModalViewModel;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.model.dao.MiriVelObjectInfo;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.AlertViewFragment;
import com.telvivel.welvirix.app.widgets.TextAlertDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * This is the default implementation of the interface {@link FeedbackViewModel}. This implementation
 * mainly adds the functionality to gather the user input and provides this data to the {@link ServiceApi}
 * to make the request.
 */
public class DefaultFeedbackViewModel extends AbstractModalViewModel implements FeedbackViewModel {

    /**
     * The one command returned by both rightButtonCommand and getRightActionFallback, so either
     * entry point sends the same request.
     */
    private final Command sendAction;

    /**
     * The setter drops null and unchanged values, so observers see only real changes and the flag
     * can never become null, which the unboxing in the send action and canSend depends on.
     */
    private final ObservableValue<Boolean> missingFlag = new BaseObservable<Boolean>(false) {
        @Override
        public void set(Boolean value) {
            if (value == null || value.equals(get())) {
                return;
            }

            super.set(value);
        }
    };
    /**
     * Same guard as missingFlag: starts false, ignores null and repeated values.
     */
    private final ObservableValue<Boolean> incorrectFlag = new BaseObservable<Boolean>(false) {
        @Override
        public void set(Boolean value) {
            if (value == null || value.equals(get())) {
                return;
            }

            super.set(value);
        }
    };
    /**
     * Starts true, so sending becomes possible as soon as one problem flag is ticked; unticking it
     * disables the command.
     */
    private final ObservableValue<Boolean> agreementFlag = new BaseObservable<Boolean>(true) {
        @Override
        public void set(Boolean value) {
            if (value == null || value.equals(get())) {
                return;
            }

            super.set(value);
        }
    };
    /**
     * Starts empty and is passed to the request exactly as the view left it, empty or not.
     */
    private final ObservableValue<String> userNotes = BaseObservable.create("");
    private final EventBus eventBus;

    public DefaultFeedbackViewModel(Context context,
                                    ResourceHelper resources,
                                    ServiceApi serviceApi,
                                    EventBus eventBus,
                                    @NonNull CameraImage cameraImage,
                                    @Nullable MiriVelObjectInfo miriVelObjectInfo) {
        super(context, resources);
        this.eventBus = eventBus;

        // The command's enabled state follows canSend, so it cannot run until a problem flag and
        // the agreement flag are both true.
        sendAction = new ActionCommand(
                () -> {
                    // For example, missing true and incorrect false produce the list
                    // ["MissingDetection"]; both true produce both names in that order.
                    List<String> flags = CollectionUtils.listOf();
                    if (missingFlag.get()) {
                        flags.add("MissingDetection");
                    }

                    if (incorrectFlag.get()) {
                        flags.add("WrongDetection");
                    }

                    String imageUrl = cameraImage.getImageUrl();
                    // Without object info, the request is sent with a null object label.
                    String object = miriVelObjectInfo != null ? miriVelObjectInfo.getLabel() : null;
                    // The fail and done callbacks fire later, when the request settles; an error
                    // is wrapped in a DialogConfig and posted for display.
                    serviceApi.requestWithList(imageUrl, object, userNotes.get(), flags)
                            .fail(error -> eventBus.post(new DialogConfig(error)))
                            .done(result -> {
                                // On success, a text alert with a hint icon, title, message and
                                // one OK button is built and posted as a DialogConfig.
                                AlertViewFragment.Builder alertDialogBuilder = new TextAlertDialog.Factory();
                                alertDialogBuilder
                                        .setHeaderIcon(R.drawable.hint_icon)
                                        .setTitle(resources.getString(R.string.object_recognition_feedback_success_title))
                                        .setMessage(resources.getString(R.string.object_recognition_feedback_success_message))
                                        .setButtonNames(new String[]{resources.getString(R.string.object_recognition_feedback_success_ok)});

                                DialogConfig config = new DialogConfig(alertDialogBuilder);
                                eventBus.post(config);
                            });

                    // Dismissal runs as soon as the request is started, without waiting for it, so
                    // the modal closes on both success and failure.
                    reportDismissal();
                    // The command's own result is empty, so it completes at once; the request
                    // outcome reaches the user only through the EventBus.
                    return Observable.empty();
                },
                canSend()
        );
    }

    @Override
    public Observable<String> title() {
        return Observable.just(resources.getString(R.string.object_recognition_feedback_modal_title));
    }

    @Override
    public Observable<Boolean> leftButtonVisible() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> leftButtonText() {
        return Observable.just(resources.getString(R.string.object_recognition_feedback_modal_cancel));
    }

    @Override
    public Observable<Boolean> rightButtonVisible() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> rightButtonText() {
        return Observable.just(resources.getString(R.string.object_recognition_feedback_modal_send));
    }

    @Override
    public Observable<Boolean> isButtonsBarShown() {
        return Observable.just(true);
    }

    @NonNull
    public Observable<Boolean> isButtonsBarLeftButtonShown() {
        return Observable.just(true);
    }

    @NonNull
    public Observable<String> getButtonsBarLeftButtonText() {
        return Observable.just(resources.getString(R.string.object_recognition_feedback_modal_cancel));
    }

    @Override
    @NonNull
    public Observable<Boolean> isPrimaryVisibleFallback() {
        return Observable.just(true);
    }

    @Override
    @NonNull
    public Observable<String> getPrimaryTextFallback() {
        return Observable.just(resources.getString(R.string.object_recognition_feedback_modal_send));
    }

    @Override
    @NonNull
    public Command getRightActionFallback() {
        return sendAction;
    }

    @Override
    public Command rightButtonCommand() {
        return sendAction;
    }

    @Override
    public Observable<Boolean> isNavigationBarShown() {
        return Observable.just(true);
    }

    @Override
    public Observable<String> getMessage() {
        return Observable.just(resources.getString(R.string.object_recognition_feedback_modal_message));
    }

    @Override
    public Observable<String> getMissingCheckboxLabel() {
        return Observable.just(resources.getString(R.string.object_recognition_feedback_modal_missing_recognition_checkbox));
    }

    @Override
    public ObservableValue<Boolean> getMissingFlag() {
        return missingFlag;
    }

    @Override
    public Observable<String> getIncorrectLabel() {
        return Observable.just(resources.getString(R.string.object_recognition_feedback_modal_incorrect_recognition_checkbox));
    }

    @Override
    public ObservableValue<Boolean> getIncorrectFlag() {
        return incorrectFlag;
    }

    @Override
    public Observable<String> getUserNotesTitle() {
        return Observable.just(resources.getString(R.string.object_recognition_feedback_modal_usernotes_title));
    }

    @Override
    public ObservableValue<String> getUserNotes() {
        return userNotes;
    }

    @Override
    public Observable<String> getDisclaimer() {
        return Observable.just(resources.getString(R.string.object_recognition_feedback_modal_disclaimer));
    }

    @Override
    public ObservableValue<Boolean> getAgreementFlag() {
        return agreementFlag;
    }

    /**
     * combineLatest emits once all three flags have emitted, then again on each change. For
     * example, missing false, incorrect true and agreement true give true, while agreement false
     * always gives false.
     */
    private Observable<Boolean> canSend() {
        return Observable.combineLatest(missingFlag.observe(),
                incorrectFlag.observe(),
                agreementFlag.observe(),
                (missing, incorrect, agreement) -> (missing || incorrect) && agreement);
    }
}
