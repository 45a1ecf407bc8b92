/*
 * A detail row that pairs a status label with a command button. The primary area reuses
 * SettingStatusItem's status layout, bound to this model's status text and color. The secondary
 * area is a button built from the model's style, second title and action.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.StatusDisplayItem;
import com.telvivel.welvirix.app.utils.ResourceHelper;

@SuppressLint("ViewConstructor")
public class SettingStatusCommandItem extends SettingDetailItem<StatusDisplayItem> {

    public SettingStatusCommandItem(Context context, StatusDisplayItem viewModel, ResourceHelper resources) {
        super(context, viewModel, resources);
    }

    @Override
    protected View createPrimaryView() {
        // isActive is passed as the singleLine flag, so an active status is cut to one line ending
        // in an ellipsis.
        return SettingStatusItem.createStatusLayout(getContext(), subscriptions, resources, viewModel.getStatusText(), viewModel.getStatusColor(), viewModel.isActive());
    }

    @Override
    protected View createSecondaryView() {
        return createButtonLayout(viewModel.getStyle(), viewModel.getTitle2(), viewModel.getAction());
    }
}
