/*
 * Holds the state of the object-recognition feedback form and sends it. The view edits three
 * Boolean properties and a notes string, and their combination decides whether the send action is
 * enabled. Running that action posts the report through RestClient and announces the outcome as an
 * alert dialog on the EventBus. The modal's texts are fixed string resources. The title icon and
 * the right action share the same send action.
 */
package com.telvivel.welvirix.app.modal_views.object_recognition.viewmodels;

import android.content.Context;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent;
import com.telvivel.welvirix.app.modal_views.BaseModalView;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.model.dao.MiriVelObjectInfo;
import com.telvivel.welvirix.app.services.error.Error;
import com.telvivel.welvirix.app.services.rest.RestClient;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData;
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.ErrorAlertDialogData;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.util.List;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import app.properties.BaseProperty;
import app.properties.ValueProperty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class MiriVelFeedbackViewModelImpl extends BaseModalView implements MiriVelFeedbackViewModel {
    @NonNull
    private final PresenceStateSource sendAction;
    // Only non-null values that differ from the current one are applied.
    @NonNull
    private final BaseProperty<Boolean> missingChecked = new ValueProperty<Boolean>(Boolean.FALSE) {
        @Override
        public void set(Boolean newValue) {
            // Dropping repeats lets the view's check box listener write back a value just pushed
            // to it without emitting again.
            if (newValue != null && !newValue.equals(get())) {
                super.set(newValue);
            }
        }
    };
    @NonNull
    private final BaseProperty<Boolean> incorrectChecked = new ValueProperty<Boolean>(Boolean.FALSE) {
        @Override
        public void set(Boolean newValue) {
            // Same null and repeat filtering as missingChecked.
            if (newValue != null && !newValue.equals(get())) {
                super.set(newValue);
            }
        }
    };
    @NonNull
    private final BaseProperty<Boolean> agreementChecked = new ValueProperty<Boolean>(Boolean.FALSE) {
        @Override
        public void set(Boolean newValue) {
            if (newValue != null && !newValue.equals(get())) {
                super.set(newValue);
            }
        }
    };
    @NonNull
    private final BaseProperty<String> userNotes = new ValueProperty<>("");

    public MiriVelFeedbackViewModelImpl(final Context context, final ResourceHelper resourceHelper, final RestClient restClient, final EventBus eventBus,
                                                  @NonNull final CameraImage cameraImage, @Nullable final MiriVelObjectInfo objectInfo) {
        super(context, resourceHelper);
        sendAction = new ObservableStateSource(() -> {
            // Types are gathered when the action runs, not at construction. Missing alone gives
            // ["MissingDetection"], both give ["MissingDetection", "WrongDetection"], and neither
            // gives an empty list.
            final List<String> detectionTypes = CollectionUtils.listOf(new String[0]);
            if (Boolean.TRUE.equals(missingChecked.get())) {
                detectionTypes.add("MissingDetection");
            }
            if (Boolean.TRUE.equals(incorrectChecked.get())) {
                detectionTypes.add("WrongDetection");
            }
            restClient.sendMiriVelFeedback(
                    cameraImage.getTimestamp(),
                    objectInfo != null ? objectInfo.getLocation().getObjectId() : null,
                    userNotes.get(),
                    detectionTypes)
                    .fail(error -> showErrorDialog(eventBus, error))
                    .done(result -> {
                        showSuccessDialog(eventBus, result);
                    });
            // clearResult is called right after the request call returns, not from its fail or
            // done callbacks, and the action itself completes empty.
            clearResult();
            return Observable.empty();
        }, observeCanSend());
    }

    private Observable<Boolean> observeCanSend() {
        // combineLatest recomputes on every change to any of the three properties, using the
        // latest value of the other two.
        return Observable.combineLatest(
                missingChecked.observe(),
                incorrectChecked.observe(),
                agreementChecked.observe(),
                MiriVelFeedbackViewModelImpl::combineCanSend);
    }

    // Sending needs at least one reported issue and the accepted disclaimer.
    private static Boolean combineCanSend(Boolean missing, Boolean wrong, Boolean agreement) {
        // The values are unboxed; none is null because each property starts FALSE and its setter
        // rejects null. Example: missing true, wrong false and agreement false give false, and
        // ticking agreement makes the result true.
        return (missing || wrong) && agreement;
    }

    private static void showErrorDialog(EventBus eventBus, Error error) {
        // The dialog is not shown here directly; the request goes out as an event carrying the
        // Error.
        eventBus.post(new ShowAlertDialogEvent(new ErrorAlertDialogData(error)));
    }

    private static void showSuccessDialog(final EventBus eventBus, Object result) {
        // The result is ignored: the dialog shows fixed success texts, its confirm callback only
        // returns Unit, and the last two arguments are passed as null.
        final CustomAlertDialogData dialogData = new CustomAlertDialogData(
                StringAppValueRes.of(R.string.object_recognition_feedback_success_title),
                StringAppValueRes.of(R.string.object_recognition_feedback_success_message),
                StringAppValueRes.of(R.string.error_alert_confirm_button),
                () -> Unit.INSTANCE,
                null,
                null
        );
        eventBus.post(new ShowAlertDialogEvent(dialogData));
    }

    @NonNull
    @Override
    public Observable<Boolean> computeLeftEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<Boolean> isLeftEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getTitleText() {
        return Observable.just(StringAppValueRes.of(R.string.object_recognition_feedback_modal_cancel));
    }

    @NonNull
    @Override
    public PresenceStateSource getTitleIcon() {
        // Returns the same send action object as getRightAction, so the title icon triggers and is
        // gated exactly like the right action.
        return getRightAction();
    }

    @Override
    @NonNull
    public Observable<Boolean> observeVisible() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftText() {
        return Observable.just(StringAppValueRes.of(R.string.object_recognition_feedback_modal_cancel));
    }

    @NonNull
    @Override
    public Observable<Boolean> computeRightEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public PresenceStateSource getRightAction() {
        return sendAction;
    }

    @NonNull
    @Override
    public Observable<Boolean> observeLeftEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightText() {
        return Observable.just(StringAppValueRes.of(R.string.object_recognition_feedback_modal_send));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightButtonText() {
        return Observable.just(StringAppValueRes.of(R.string.object_recognition_feedback_modal_title));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftButtonText() {
        return Observable.just(StringAppValueRes.of(R.string.object_recognition_feedback_modal_send));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getMessage() {
        return Observable.just(StringAppValueRes.of(R.string.object_recognition_feedback_modal_message));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getMissingText() {
        return Observable.just(StringAppValueRes.of(R.string.object_recognition_feedback_modal_missing_recognition_checkbox));
    }

    @NonNull
    @Override
    public BaseProperty<Boolean> getMissingChecked() {
        return missingChecked;
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getIncorrectText() {
        return Observable.just(StringAppValueRes.of(R.string.object_recognition_feedback_modal_incorrect_recognition_checkbox));
    }

    @NonNull
    @Override
    public BaseProperty<Boolean> getIncorrectChecked() {
        return incorrectChecked;
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getUserNotesTitle() {
        return Observable.just(StringAppValueRes.of(R.string.object_recognition_feedback_modal_usernotes_title));
    }

    @NonNull
    @Override
    public BaseProperty<String> getUserNotes() {
        return userNotes;
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getAgreementText() {
        return Observable.just(StringAppValueRes.of(R.string.object_recognition_feedback_modal_disclaimer));
    }

    @NonNull
    @Override
    public BaseProperty<Boolean> getAgreementChecked() {
        return agreementChecked;
    }
}
