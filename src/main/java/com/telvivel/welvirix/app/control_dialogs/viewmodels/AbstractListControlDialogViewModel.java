/*
 * Base view model for a single-choice list dialog. It keeps the chosen item in the selection
 * property and wires the left and right buttons to cancel and confirm. When a close listener
 * registers, an optional initial-selection stream is bound into selection through bindings, and
 * close() releases those bindings. Cancel hands the current selection to onCancel and closes.
 * Confirm hands it to onConfirm and closes unless keepOpen was set. Title and description strings
 * are wrapped as plain app values, and the button labels come from string resources.
 */
package com.telvivel.welvirix.app.control_dialogs.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.control_dialogs.BaseControlDialogModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import org.greenrobot.eventbus.EventBus;

import app.presence.ObservableStateSource;
import app.presence.PresenceStateSource;
import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;
import app.bindings.android.ViewEnabledBinder;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public abstract class AbstractListControlDialogViewModel<T> extends BaseControlDialogModel {

    private static final TaggedLogger logger = LoggerKt2.loggerForClass(AbstractListControlDialogViewModel.class);

    /**
     * Owns the subscriptions made in registerListener; close() calls unbindAll on it so
     * initialSelection stops writing into selection once the dialog is gone.
     */
    protected final ViewEnabledBinder bindings = new LoggingBinder();
    /**
     * Holds the chosen item. It is written by initialSelection emissions and by subclasses that
     * expose it to the view, and it is read by invokeCallback when either button is pressed.
     */
    protected final BaseProperty<T> selection = new ValueProperty<>();
    protected final Observable<String> title;
    protected final Observable<String> description;
    /**
     * Source of the items; this class never reads it, and subclasses observe it to build their
     * rows.
     */
    protected final ReadableProperty<List<T>> options;
    /**
     * Required label function for each item. The two functions after it may be null and are passed
     * as null by the shorter constructor.
     */
    @NonNull
    protected final Func1<T, String> itemTitle;
    @Nullable
    protected final Func1<T, String> itemDescription;
    @Nullable
    protected final Func1<T, Observable<Drawable>> itemIcon;
    /**
     * When null, registerListener makes no binding, and selection is changed only by other
     * writers.
     */
    @Nullable
    private final Observable<T> initialSelection;
    private final Action1<T> onConfirm;
    private final Action1<T> onCancel;
    /**
     * Set only by the constructor that takes the keepOpen flag; when true, confirm runs onConfirm
     * but leaves the dialog open.
     */
    private boolean keepOpen = false;

    /**
     * Full constructor that the other two delegate to; every callback and item function except
     * itemTitle may be null.
     */
    protected AbstractListControlDialogViewModel(@NonNull final ResourceHelper resourceHelper, @NonNull final EventBus eventBus,
                                                 final Observable<String> title, final Observable<String> description,
                                                 final ReadableProperty<List<T>> options,
                                                 @NonNull final Func1<T, String> itemTitle,
                                                 @Nullable final Func1<T, String> itemDescription,
                                                 @Nullable final Func1<T, Observable<Drawable>> itemIcon,
                                                 @Nullable final Observable<T> initialSelection,
                                                 @Nullable final Action1<T> onConfirm,
                                                 @Nullable final Action1<T> onCancel) {

        super(resourceHelper, eventBus);
        this.title = title;
        this.description = description;
        this.options = options;
        this.itemTitle = itemTitle;
        this.itemDescription = itemDescription;
        this.itemIcon = itemIcon;
        this.initialSelection = initialSelection;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
    }

    /**
     * Shortcut without item description, icon or cancel callback; pressing cancel then only logs
     * at verbose level and closes.
     */
    protected AbstractListControlDialogViewModel(@NonNull final ResourceHelper resourceHelper, @NonNull final EventBus eventBus,
                                                 final Observable<String> title, final Observable<String> description,
                                                 final ReadableProperty<List<T>> options,
                                                 @NonNull final Func1<T, String> itemTitle,
                                                 @Nullable final Observable<T> initialSelection,
                                                 @Nullable final Action1<T> onConfirm) {
        this(resourceHelper, eventBus, title, description, options, itemTitle, null, null, initialSelection, onConfirm, null);
    }

    /**
     * Same as the full constructor plus keepOpen; the flag is assigned after delegation because
     * this(...) must be the first statement.
     */
    protected AbstractListControlDialogViewModel(@NonNull final ResourceHelper resourceHelper, @NonNull final EventBus eventBus,
                                                 final Observable<String> title, final Observable<String> description,
                                                 final ReadableProperty<List<T>> options,
                                                 @NonNull final Func1<T, String> itemTitle,
                                                 @Nullable final Func1<T, String> itemDescription,
                                                 @Nullable final Func1<T, Observable<Drawable>> itemIcon,
                                                 @Nullable final Observable<T> initialSelection,
                                                 @Nullable final Action1<T> onConfirm,
                                                 @Nullable final Action1<T> onCancel,
                                                 final boolean keepOpen) {
        this(resourceHelper, eventBus, title, description, options, itemTitle, itemDescription, itemIcon, initialSelection, onConfirm, onCancel);
        this.keepOpen = keepOpen;
    }

    /**
     * Left-button action: runs onCancel with the current selection, then closes in every case. The
     * empty Observable completes without emitting.
     */
    private Observable cancel() {
        invokeCallback(onCancel);
        close();
        return Observable.empty();
    }

    /**
     * Right-button action: onConfirm sees the selection before any close happens, so the callback
     * still runs while the bindings are live.
     */
    private Observable confirm() {
        invokeCallback(onConfirm);

        if (!keepOpen) {
            close();
        }

        return Observable.empty();
    }

    /**
     * A null callback is allowed; it is logged rather than called, so a dialog can leave either
     * button without an action.
     */
    private void invokeCallback(final Action1<T> action) {
        if (action != null) {
            action.call(selection.get());
        } else {
            logger.verbose("Action for button is not set. No action will be performed");
        }
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftText() {
        // Left label is fixed to the cancel string resource.
        return Observable.just(StringAppValueRes.of(R.string.list_control_dialog_button_cancel));
    }

    @NonNull
    @Override
    public Observable<Boolean> isRightEnabled() {
        // The confirm button is reported enabled whether or not anything is selected.
        return Observable.just(true);
    }

    @NonNull
    @Override
    public PresenceStateSource getLeftAction() {
        return new ObservableStateSource(this::cancel);
    }

    /**
     * The initial selection is bound only once a listener registers. Each later emission
     * overwrites selection, including a choice the user made, until close() unbinds. Registering a
     * second listener subscribes initialSelection a second time.
     */
    @Override
    public void registerListener(@NonNull CloseListener listener) {
        super.registerListener(listener);

        if (initialSelection != null) {
            bindings.subscribeBinding(initialSelection, selection::set);
        }
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getDescription() {
        // Each emitted description string is wrapped as a plain app value via createNullable.
        return description.map(StringAppValuePlain::createNullable);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getTitle() {
        return title.map(StringAppValuePlain::createNullable);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightText() {
        return Observable.just(StringAppValueRes.of(R.string.list_control_dialog_button_confirm));
    }

    @NonNull
    @Override
    public PresenceStateSource getRightAction() {
        return new ObservableStateSource(this::confirm);
    }

    @Override
    public void close() {
        // The base close runs first; the bindings are released afterwards, so no further
        // initialSelection emission reaches selection.
        super.close();
        bindings.unbindAll();
    }
}
