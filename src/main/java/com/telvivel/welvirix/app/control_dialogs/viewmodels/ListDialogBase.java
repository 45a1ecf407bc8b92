package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import view.binding.ButtonBinder;
import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.BaseControlDialogViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Base class for dialogs that pick one value from a list. The selection is handed to the confirm
 * or cancel action.
 */
public abstract class ListDialogBase<T> extends BaseControlDialogViewModel {

    private static final Logger LOG = LoggerFactory.getLogger(ListDialogBase.class);

    protected final ButtonBinder disposables = new ButtonBinder();

    /**
     * The selection starts empty, so an action can receive null if nothing was selected or
     * emitted.
     */
    protected final ObservableValue<T> selectionSubject = new BaseObservable<>();

    protected final Observable<String> title;
    protected final Observable<String> message;
    protected final ReadOnlyValue<List<T>> items;
    protected final Func1<T, String> labelFunction;

    @Nullable
    protected final Func1<T, Observable<Drawable>> iconFunction;

    @Nullable
    private final Observable<T> initialSelection;

    protected final Action1<T> cancelAction;

    protected final Action1<T> confirmAction;

    /**
     * Creates a dialog showing a list of values.
     * @param title The dialog title.
     * @param message The dialog message.
     * @param labelFunction Function used to convert the items values to descriptive strings.
     * @param initialSelection Observable that should emit the value that needs to be initially selected.
     * @param confirmAction Action that will be run when the Confirm button is clicked.
     */
    public ListDialogBase(ResourceHelper resourceHelper,
                      EventBus eventBus,
                      Observable<String> title,
                      Observable<String> message,
                      ReadOnlyValue<List<T>> items,
                      Func1<T, String> labelFunction,
                      @Nullable Observable<T> initialSelection,
                      @Nullable Action1<T> confirmAction) {
        // Delegates with no icon function and no cancel action.
        this(resourceHelper, eventBus, title, message, items, labelFunction, null, initialSelection, confirmAction, null);
    }

    /**
     * Creates a dialog showing a list of values.
     * @param title The dialog title.
     * @param message The dialog message.
     * @param labelFunction Function used to convert the items values to descriptive strings.
     * @param confirmAction Action that will be run when the Confirm button is clicked.
     * @param cancelAction Action that will be run when the Cancel button is clicked.
     */
    public ListDialogBase(ResourceHelper resourceHelper,
                          EventBus eventBus,
                          Observable<String> title,
                          Observable<String> message,
                          ReadOnlyValue<List<T>> items,
                          Func1<T, String> labelFunction,
                          @Nullable Func1<T, Observable<Drawable>> iconFunction,
                          @Nullable Observable<T> initialSelection,
                          @Nullable Action1<T> confirmAction,
                          @Nullable Action1<T> cancelAction) {
        super(resourceHelper, eventBus);

        this.title = title;
        this.message = message;
        this.items = items;
        this.labelFunction = labelFunction;
        this.iconFunction = iconFunction;
        this.initialSelection = initialSelection;

        this.cancelAction = cancelAction;
        this.confirmAction = confirmAction;
    }

    @NonNull
    @Override
    public Observable<String> getNegativeButtonTitle() {
        return Observable.just(resourceHelper.getString(R.string.list_control_dialog_button_cancel));
    }

    @NonNull
    @Override
    public Observable<String> getPositiveButtonTitle() {
        return Observable.just(resourceHelper.getString(R.string.list_control_dialog_button_confirm));
    }

    @Override
    @NonNull
    public Observable<Boolean> isPositiveButtonEnabled() {
        return Observable.just(Boolean.TRUE);
    }

    /**
     * The cancel action is bound to the primary action.
     */
    @NonNull
    @Override
    public Command getPrimaryAction() {
        return new ActionCommand(() -> {
            // The dialog closes first, which drops the binding to initialSelection. The action
            // then reads the selection as it stood at that moment.
            onCloseRequested();
            this.runAction(cancelAction);
            return Observable.empty();
        });
    }

    @Override
    @NonNull
    public Command getPositiveAction() {
        return new ActionCommand(() -> {
            onCloseRequested();
            this.runAction(confirmAction);
            return Observable.empty();
        });
    }

    /**
     * The initial selection is bound in onDismiss, not in the constructor. Each call adds one more
     * binding, and onCloseRequested removes all of them.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();

        if (initialSelection != null) {
            disposables.bind(initialSelection, selectionSubject::set);
        }
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getTitle() {
        return plain(title);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getDescription() {
        return plain(message);
    }

    /**
     * Releases the initialSelection binding so later emissions no longer overwrite the selection.
     */
    @Override
    protected void onCloseRequested() {
        super.onCloseRequested();

        disposables.unsubscribeAll();
    }

    /**
     * A null action only logs a warning, so dialogs without confirm or cancel actions still close.
     */
    private void runAction(Action1<T> action) {
        if (action != null) {
            action.call(this.selectionSubject.get());
        } else {
            LOG.warn("Action for button is not set. No action will be performed");
        }
    }
}
