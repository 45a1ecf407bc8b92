/*
 * Supplies default styling and behaviour for control-dialog view models, and maps the abstract
 * negative/positive button API onto the button bar's left/right API. Subclasses provide the two
 * button titles, the positive enabled state and the positive action. The left button runs
 * getPrimaryAction, which by default asks to close the dialog by posting a ControlDialogArg
 * carrying this model on the event bus. Some styling getters return resolved colors and others
 * return raw resource ids.
 */
package com.telvivel.welvirix.app.control_dialogs;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.ControlDialogArg;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain;

import app.presence.PresenceStateSource;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public abstract class BaseControlDialogViewModel extends BaseControlDialogModel
{
    /**
     * Kept here as well as passed to the super constructor, so this class's getters and
     * onCloseRequested can use them directly.
     */
    protected final ResourceHelper resourceHelper;
    protected final EventBus eventBus;

    public BaseControlDialogViewModel(ResourceHelper resourceHelper, EventBus eventBus)
    {
        super(resourceHelper, eventBus);
        this.resourceHelper = resourceHelper;
        this.eventBus = eventBus;
    }

    /**
     * Returns a resolved color value from the light1 resource, unlike the text-color getters
     * below, which return resource ids.
     */
    public int getBackgroundColor2()
    {
        return resourceHelper.getColor(R.color.light1);
    }

    public int getIconColor()
    {
        return resourceHelper.getColor(R.color.light1);
    }

    /**
     * Returns the selector resource id itself, not a resolved color, so the caller must resolve it
     * into a state-dependent color.
     */
    public int getIconTextColor()
    {
        return R.color.blue1_text_selector;
    }

    /**
     * Horizontal and vertical padding both default to the space_m dimension; override either one
     * to make them differ.
     */
    public int getHorizontalPadding()
    {
        return resourceHelper.getDimension(R.dimen.space_m);
    }

    public int getVerticalPadding()
    {
        return resourceHelper.getDimension(R.dimen.space_m);
    }

    /**
     * Defaults to a single true emission that then completes; override it to drive the enabled
     * state from changing data.
     */
    @NonNull
    public Observable<Boolean> isEnabled()
    {
        return Observable.just(true);
    }

    /**
     * Builds a new command on each call. Its action requests a close and returns an empty
     * observable, so it completes at once without emitting anything.
     */
    public @NonNull Command getPrimaryAction()
    {
        return new ActionCommand(o -> {
            onCloseRequested();
            return Observable.empty();
        });
    }

    public @NonNull Observable<String> getDefaultText()
    {
        // Emits one null string, meaning there is no default text unless a subclass overrides
        // this.
        return Observable.just((String) null);
    }

    public @NonNull Observable<Boolean> isProgressVisible()
    {
        return Observable.just(false);
    }

    public int getButtonTextColor()
    {
        return R.color.blue1_text_selector;
    }

    public int getAccentTextColor()
    {
        return R.color.hcblue_text_selector;
    }

    public @NonNull Command getSecondaryAction() {
        // Does nothing by default and completes immediately.
        return new ActionCommand(o -> Observable.empty());
    }

    protected void onCloseRequested()
    {
        // The close request is only signalled as an event carrying this view model; whatever
        // subscribes to ControlDialogArg on this bus decides what follows.
        eventBus.post(new ControlDialogArg(this));
    }

    /**
     * Empty hook that subclasses can override to react when the dialog is dismissed.
     */
    public void onDismiss()
    {

    }

    public boolean isButtonEnabled()
    {
        return true;
    }

    /**
     * Subclasses must supply these four members, because the left/right overrides below route to
     * them.
     */
    @NonNull
    public abstract Observable<String> getNegativeButtonTitle();

    @NonNull
    public abstract Observable<String> getPositiveButtonTitle();

    @NonNull
    public abstract Observable<Boolean> isPositiveButtonEnabled();

    @NonNull
    public abstract Command getPositiveAction();

    /**
     * The old button contract on the button bar: left is the negative button running the primary
     * action, right the positive one.
     */
    @NonNull
    @Override
    public Observable<StringAppValue> getLeftText()
    {
        return plain(getNegativeButtonTitle());
    }

    @NonNull
    @Override
    public PresenceStateSource getLeftAction()
    {
        // The left button runs the primary action, so by default it closes the dialog. The
        // returned Command is what the bar receives as its PresenceStateSource.
        return getPrimaryAction();
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightText()
    {
        return plain(getPositiveButtonTitle());
    }

    @NonNull
    @Override
    public Observable<Boolean> isRightEnabled()
    {
        // The right button's enabled state comes only from isPositiveButtonEnabled. The separate
        // isEnabled and isButtonEnabled defaults are not consulted here.
        return isPositiveButtonEnabled();
    }

    @NonNull
    @Override
    public PresenceStateSource getRightAction()
    {
        return getPositiveAction();
    }

    protected static Observable<StringAppValue> plain(Observable<String> text)
    {
        // Converts each emitted string to a StringAppValue through createNullable, keeping the
        // stream's timing and completion. For example, a title stream emitting "OK" and then
        // "Save" yields two plain values in that order.
        return text.map(StringAppValuePlain::createNullable);
    }
}
