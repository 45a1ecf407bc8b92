/*
 * A switch setting row that also carries a button in its secondary area. The switch comes from
 * SettingSwitchItem, and the button is built from the toggle model's style, second title and
 * action.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ToggleSettingItem;
import com.telvivel.welvirix.app.utils.ResourceHelper;

@SuppressLint("ViewConstructor")
public class SettingSwitchButtonItem extends SettingSwitchItem<ToggleSettingItem> {

    public SettingSwitchButtonItem(Context context, ToggleSettingItem viewModel, ResourceHelper resources) {
        super(context, viewModel, resources);
    }

    @Override
    protected View createSecondaryView() {
        return createButtonLayout(viewModel.getStyle(), viewModel.getTitle2(), viewModel.getAction());
    }

}
