package com.telvivel.welvirix.app.control_dialogs;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.params.ControlDialogArg;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

/**
 * Defaults for a dialog view model: light background, a primary action that closes the dialog, and
 * a secondary action that does nothing.
 */
public abstract class BaseControlDialogViewModel implements ControlDialogViewModel
{
    protected final ResourceHelper resourceHelper;
    protected final EventBus eventBus;

    public BaseControlDialogViewModel(ResourceHelper resourceHelper, EventBus eventBus)
    {
        this.resourceHelper = resourceHelper;
        this.eventBus = eventBus;
    }

    @Override
    public int getBackgroundColor2()
    {
        return resourceHelper.getColor(R.color.light1);
    }

    @Override
    public int getIconColor()
    {
        return resourceHelper.getColor(R.color.light1);
    }

    @Override
    public int getIconTextColor()
    {
        // Returns a resource id, not a resolved color, unlike getIconColor.
        return R.color.blue1_text_selector;
    }

    @Override
    public int getHorizontalPadding()
    {
        return resourceHelper.getDimension(R.dimen.space_m);
    }

    @Override
    public int getVerticalPadding()
    {
        return resourceHelper.getDimension(R.dimen.space_m);
    }

    @NonNull
    @Override
    public Observable<Boolean> isEnabled()
    {
        return Observable.just(true);
    }

    @Override
    public @NonNull Command getPrimaryAction()
    {
        // The primary action only asks for closing by posting a ControlDialogArg. Subclasses
        // change this through onCloseRequested.
        return new ActionCommand(o -> {
            onCloseRequested();
            return Observable.empty();
        });
    }

    @Override
    public @NonNull Observable<String> getDefaultText()
    {
        // Emits null, meaning there is no default text.
        return Observable.just((String) null);
    }

    @Override
    public @NonNull Observable<Boolean> isProgressVisible()
    {
        return Observable.just(false);
    }

    @Override
    public int getButtonTextColor()
    {
        return R.color.blue1_text_selector;
    }

    @Override
    public int getAccentTextColor()
    {
        return R.color.hcblue_text_selector;
    }

    @Override
    public @NonNull Command getSecondaryAction() {
        return new ActionCommand(o -> Observable.empty());
    }

    protected void onCloseRequested()
    {
        eventBus.post(new ControlDialogArg(this));
    }

    @Override
    public void onDismiss()
    {

    }

    @Override
    public boolean isButtonEnabled()
    {
        return true;
    }
}
