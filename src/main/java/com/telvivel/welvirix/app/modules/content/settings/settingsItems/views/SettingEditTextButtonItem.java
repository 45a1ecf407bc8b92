/*
 * Shows an editable text field in the top-right slot and a button in the right-hand tertiary slot,
 * both tied to the same view-model action. The field is bound two-way to the second value stream,
 * and pressing done on the keyboard runs the action while the action can execute.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import bindings.BindingMode;
import reactive.bindings.command.Command;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.EditableSettingItem;
import com.telvivel.welvirix.app.widgets.NewEditText;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class SettingEditTextButtonItem extends SettingEditTextItem<EditableSettingItem> {

    /**
     * Read in the constructor but used by createPrimaryView, so buildViews has to run after
     * construction for the done action to be wired. When it is null, no done action is set.
     */
    private final Command doneAction;

    public SettingEditTextButtonItem(Context context, EditableSettingItem vm, ResourceHelper resourceHelper) {
        super(context, vm, resourceHelper);
        doneAction = viewModel.getAction();
    }

    @Override
    protected View createPrimaryView() {
        editText = new NewEditText(getContext());
        subscriptions.bindTwoWay(viewModel.getValue2(), editText.textProperty, BindingMode.TWO_WAY);
        editText.setStyle(viewModel.getValueSource());
        subscriptions.bindScheduled(viewModel.getWritable(), editText::setValid, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(viewModel.getDisplayText(), editText::setPlaceholder, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindSourceOn(viewModel.getSubscriptions(), args -> {
            dismissKeyboard();
        }, AndroidSchedulers.mainThread());
        if (doneAction != null) {
            // Each canExecute change re-sets the done action: a method reference while enabled,
            // and null while disabled, which clears it.
            subscriptions.bind(doneAction.canExecute(), enabled -> {
                editText.setDoneAction(enabled ? doneAction::execute : null);
            });
        }
        return editText;
    }

    @Override
    protected View createSecondaryView() {
        return createButtonLayout(viewModel.getStyle(), viewModel.getTitle2(), viewModel.getAction());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pushes the current value to the view model before the superclass detach runs.
        viewModel.syncValue();
        super.onDetachedFromWindow();
    }
}
