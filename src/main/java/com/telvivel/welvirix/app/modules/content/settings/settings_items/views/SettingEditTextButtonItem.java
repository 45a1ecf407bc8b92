/*
 * Extends the edit-text row with a button in the fourth slot and a keyboard done action, both
 * driven by the view model's command. The done action is set or cleared as the command's
 * initialState stream emits. Each time the view is attached, the text is reset and the item is
 * posted to the view model's event bus.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import app.presence.PresenceStateSource;

import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.EditItemViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.edit_text.NewEditText;

import rx.functions.Action0;

@SuppressLint("ViewConstructor")
public class SettingEditTextButtonItem<T extends EditItemViewModel> extends SettingEditTextItem<T> {

    /**
     * Taken from getCommand in the constructor; the same source drives the button in
     * createFourthView.
     */
    private final PresenceStateSource doneAction;

    public SettingEditTextButtonItem(Context context, T viewModel, ResourceHelper resourceHelper) {
        super(context, viewModel, resourceHelper);
        doneAction = viewModel.getCommand();
    }

    /**
     * When enabled, the editor's done action calls defaultState on the command; when disabled, the
     * editor gets null instead.
     */
    private void setDoneActionEnabled(Boolean enabled) {
        Action0 doneClickedAction = null;
        if (enabled) {
            doneClickedAction = doneAction::defaultState;
        }
        NewEditText editText = this.editText;
        if (editText != null) {
            editText.setDoneAction(doneClickedAction);
        }
    }

    /**
     * super.createThirdView creates editText, so the subscription is made only afterwards. A null
     * command skips it, leaving no done action.
     */
    @Override
    protected View createThirdView() {
        View etView = super.createThirdView();
        if (doneAction != null) {
            lifecycle.subscribeBinding(doneAction.initialState(), this::setDoneActionEnabled);
        }
        return etView;
    }

    @Override
    protected View createFourthView() {
        return createButton(viewModel.getButtonType(), viewModel.getTitle3(), viewModel.getCommand());
    }

    /**
     * Runs every time the view is attached, so attaching it again also resets the text.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        viewModel.resetText();
        viewModel.getEventBus().post(this);
    }
}
