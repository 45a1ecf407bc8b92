/*
 * Puts an editable text field in the top-right slot of a setting row, bound two-way to the item's
 * value so that typing updates the model and model changes update the field. Writability,
 * placeholder text and style also come from the view model, and each emission of the item's
 * subscriptions stream hides the keyboard.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import bindings.BindingMode;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ValueSettingItem;
import com.telvivel.welvirix.app.widgets.NewEditText;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class SettingEditTextItem<T extends ValueSettingItem> extends SettingDetailItem<T> {

    /**
     * Package-private so subclasses can reassign it in their own createPrimaryView. It stays null
     * until createPrimaryView runs, so dismissKeyboard depends on that having happened.
     */
    NewEditText editText;

    public SettingEditTextItem(Context context, T vm, ResourceHelper resourceHelper) {
        super(context, vm, resourceHelper);
    }

    @Override
    protected View createPrimaryView() {
        editText = new NewEditText(getContext());
        subscriptions.bindTwoWay(viewModel.getValue(), editText.textProperty, BindingMode.TWO_WAY);
        editText.setStyle(viewModel.getValueSource());
        subscriptions.bindScheduled(viewModel.getWritable(), editText::setValid, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(viewModel.getDisplayText(), editText::setPlaceholder, Schedulers.computation(), AndroidSchedulers.mainThread());
        // The emitted arguments are ignored, and only the arrival of an event matters.
        subscriptions.bindSourceOn(viewModel.getSubscriptions(), args -> {
            dismissKeyboard();
        }, AndroidSchedulers.mainThread());
        return editText;
    }

    protected void dismissKeyboard() {
        editText.hideKeyboard();
    }
}
