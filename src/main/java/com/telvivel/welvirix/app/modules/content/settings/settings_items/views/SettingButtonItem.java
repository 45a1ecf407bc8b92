/*
 * Settings row whose second view is a button built from the view model's button type, title
 * observable and command. The first and second views share the row width in a 3 to 2 ratio.
 * Subclasses inherit this button and ratio unless they override the view slots.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import kotlin.Pair;

@SuppressLint("ViewConstructor")
public class SettingButtonItem<T extends SettingButtonItemViewModel> extends SettingDetailItem<T> {
    public SettingButtonItem(Context context, T viewModel, ResourceHelper resourceHelper) {
        super(context, viewModel, resourceHelper);
    }

    @Override
    protected View createSecondView() {
        return createButton(viewModel.getButtonType(), viewModel.getTitle3(), viewModel.getCommand());
    }

    @Override
    protected Pair<Integer, Integer> getFirstToSecondViewRatio() {
        return new Pair<>(3, 2);
    }
}
