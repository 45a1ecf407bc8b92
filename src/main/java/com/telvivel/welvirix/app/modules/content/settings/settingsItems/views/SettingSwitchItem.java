/*
 * A detail row with a right-aligned switch kept in two-way sync with a boolean view model. The
 * model's value subject is observed to set the switch's checked state. User toggles are written
 * back through the same subject.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueItem;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.Switch;

import bindings.BindingMode;

@SuppressLint("ViewConstructor")
public class SettingSwitchItem<T extends BooleanValueItem> extends SettingDetailItem<T> {

    public SettingSwitchItem(Context context, T viewModel, ResourceHelper resources) {
        super(context, viewModel, resources);
    }

    @Override
    protected View createPrimaryView() {
        final FrameLayout layout = new FrameLayout(getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final Switch switchButton = new Switch(getContext());
        switchButton.setStyle(Switch.Style.LIGHT);

        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.RIGHT;

        layout.addView(switchButton, layoutParams);
        // Model to switch: each emission of the value subject sets the checked state. This binding
        // uses no schedulers and ends when the row detaches.
        subscriptions.bind(viewModel.getValueSubject().observe(), switchButton.checkedState::set);
        // Switch to model: the changed action is a method reference to the subject's set. It is
        // not registered with subscriptions.
        switchButton.setSwitchChangedAction(viewModel.getValueSubject()::set);
        return layout;
    }
}
