/*
 * View model for a dialog that edits one text value through an EditTextModel. The confirm button's
 * state source uses observeTextValid, which emits false while the text is null or empty. Pressing
 * confirm first marks the field editable. Only if the field reports focus does it pass the current
 * text to onConfirm and close; otherwise the dialog stays open. Cancel runs the optional onCancel
 * and then closes.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.text.TextUtils;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.BaseControlDialogModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.edit_text.EditTextModel;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * ViewModel for a control dialog with an editable text value
 */
public class EditTextControlDialogViewModel2 extends BaseControlDialogModel implements EditTextControlDialogViewModel {

    @NonNull
    private final Observable<StringAppValue> title;
    @NonNull
    private final Observable<StringAppValue> description;
    private final EditTextModel textInput;
    /**
     * Receives the model's text at the moment confirm succeeds.
     */
    private final Action1<String> onConfirm;
    @Nullable
    private final Action0 onCancel;

    /**
     * Variant without a cancel callback; cancel then only closes.
     */
    public EditTextControlDialogViewModel2(@NonNull final ResourceHelper resourceHelper, @NonNull final EventBus eventBus,
                                           @NonNull final Observable<StringAppValue> title, @NonNull final Observable<StringAppValue> description,
                                           final EditTextModel textInput, final Action1<String> onConfirm) {
        this(resourceHelper, eventBus, title, description, textInput, onConfirm, null);
    }

    public EditTextControlDialogViewModel2(@NonNull final ResourceHelper resourceHelper, @NonNull final EventBus eventBus,
                                           @NonNull final Observable<StringAppValue> title, @NonNull final Observable<StringAppValue> description,
                                           final EditTextModel textInput, final Action1<String> onConfirm,
                                           @Nullable final Action0 onCancel) {
        super(resourceHelper, eventBus);
        this.title = title;
        this.description = description;
        this.textInput = textInput;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftText() {
        return Observable.just(StringAppValueRes.of(R.string.edit_text_control_dialog_cancel_button_title));
    }

    @NonNull
    @Override
    public Observable<Boolean> isRightEnabled() {
        return Observable.just(true);
    }

    @NonNull
    @Override
    public EditTextModel getEditTextViewModel() {
        return textInput;
    }

    /**
     * Maps every text emission to whether it is non-null and non-empty. For example, "" gives
     * false, while "a" and " " give true, because TextUtils.isEmpty checks only null and length.
     */
    @NonNull
    protected Observable<Boolean> observeTextValid() {
        return textInput.getText().observe().map(EditTextControlDialogViewModel2::isNotEmpty);
    }

    @NonNull
    @Override
    public PresenceStateSource getLeftAction() {
        return new ObservableStateSource(this::cancel);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getDescription() {
        return description;
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getTitle() {
        return title;
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightText() {
        return Observable.just(StringAppValueRes.of(R.string.edit_text_control_dialog_confirm_button_title));
    }

    @NonNull
    @Override
    public PresenceStateSource getRightAction() {
        // The validity stream is handed to the state source together with confirm, so empty input
        // is reflected on the right button.
        return new ObservableStateSource(this::confirm, observeTextValid());
    }

    /**
     * Runs onCancel only when it was supplied, then closes whether or not it was.
     */
    private Observable cancel(Object obj) {
        if (onCancel != null) {
            onCancel.call();
        }

        close();
        return Observable.empty();
    }

    private Observable confirm(){
        // Editable is set to true before the focus check, so it happens even when confirm does not
        // close.
        textInput.getEditable().set(true);
        // Boolean.TRUE.equals treats a null focus value as not focused, so no unboxing exception
        // can occur here.
        if (Boolean.TRUE.equals(textInput.getFocused().get())) {
            onConfirm.call(textInput.getText().get());
            close();
        }
        // Emits a single null value, whereas cancel completes empty.
        return Observable.just(null);
    }

    /**
     * Method-reference target for observeTextValid.
     */
    private static Boolean isNotEmpty(@Nullable final String str) {
        return !TextUtils.isEmpty(str);
    }
}
