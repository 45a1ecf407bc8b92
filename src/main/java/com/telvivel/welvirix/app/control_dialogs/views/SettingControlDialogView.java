/*
 * Builds the control for a settings dialog. It inflates a layout holding a SettingsItemsView and
 * gives that view the dialog's own model, so the setting items are rendered and driven by the
 * object the dialog already owns.
 */
package com.telvivel.welvirix.app.control_dialogs.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.ControlDialogView;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.DialogViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsView;
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsViewViewModel;

@SuppressLint("ViewConstructor")
public class SettingControlDialogView extends ControlDialogView<DialogViewModel> {
    public SettingControlDialogView(
            Context context,
            @NonNull ResourceHelper resourceHelper,
            @NonNull DialogViewModel viewModel
    ) {
        super(context, resourceHelper, viewModel);
    }

    @Override
    @NonNull
    protected View createControlView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the caller is left to
        // add the returned view.
        View root = inflater.inflate(R.layout.control_dialog_settings_items, parent, false);
        SettingsItemsView settingsView = root.findViewById(R.id.control_dialog_settings_items);
        // A null layout transition turns off the automatic animations when items are added or
        // removed.
        settingsView.setLayoutTransition(null);

        if (model != null) {
            // The DialogViewModel must also implement SettingsItemsViewViewModel, or this cast
            // throws.
            settingsView.setSettingsItemsViewViewModel((SettingsItemsViewViewModel) model);
        }

        return settingsView;
    }
}
