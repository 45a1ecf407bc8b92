/*
 * Shows a setting row whose primary slot, the right half of the top row, holds a button built by
 * createButtonLayout from the item's style, second title and action, while the other slots keep
 * their inherited content.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2;

@SuppressLint("ViewConstructor")
public class SettingButtonItem<T extends SettingItem2> extends SettingDetailItem<T> {

    public SettingButtonItem(Context context, T vm, ResourceHelper resourceHelper) {
        super(context, vm, resourceHelper);
    }

    @Override
    protected View createPrimaryView() {
        return createButtonLayout(viewModel.getStyle(), viewModel.getTitle2(), viewModel.getAction());
    }
}
