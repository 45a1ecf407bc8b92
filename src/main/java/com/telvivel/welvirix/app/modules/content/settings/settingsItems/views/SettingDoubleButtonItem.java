/*
 * Shows a setting row with two buttons. The inherited primary button sits in the top-right half,
 * and a second button, built from the second style, second subtitle and second action, sits in the
 * right-hand tertiary slot below the subtitle.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.DetailedSettingItem;

@SuppressLint("ViewConstructor")
public class SettingDoubleButtonItem extends SettingButtonItem<DetailedSettingItem> {

    public SettingDoubleButtonItem(Context context, DetailedSettingItem vm, ResourceHelper resourceHelper) {
        super(context, vm, resourceHelper);
    }

    @Override
    protected View createSecondaryView() {
        return createButtonLayout(viewModel.getStyle2(), viewModel.getSubtitle2(), viewModel.getAction2());
    }
}
