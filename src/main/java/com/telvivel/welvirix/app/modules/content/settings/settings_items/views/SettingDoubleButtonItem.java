/*
 * Builds a settings row whose third row holds a text label on the left and a button on the right,
 * each driven by its own view-model observables. The label's text, colour and text appearance come
 * from separate bindings, so each takes its latest emitted value. The button comes from
 * createButton with the second button type, the subtitle as its text and the action.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ButtonSettingViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class SettingDoubleButtonItem extends SettingButtonItem<ButtonSettingViewModel> {

    public SettingDoubleButtonItem(Context context, ButtonSettingViewModel viewModel, ResourceHelper resourceHelper) {
        super(context, viewModel, resourceHelper);
    }

    /**
     * Empty or null text hides the label, leaving the button alone on its row.
     */
    private static void setTextOrHide(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void applyTextColor2(TextView text, Integer iconId) {
        text.setTextColor(resourceHelper.getThemeColor(iconId));
    }

    /**
     * setTextAppearance can also set a text colour from the style, so an appearance that arrives
     * after a colour may replace the colour set by applyTextColor2.
     */
    private void applyTextAppearance(TextView text, Integer titleId) {
        text.setTextAppearance(getContext(), titleId);
    }

    /**
     * The fifth slot is the left half of row three in SettingDetailItem's layout.
     */
    @Override
    protected View createFifthView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        lifecycle.subscribeBindingOn(viewModel.getTitle4(), text -> setTextOrHide(textView, text), Schedulers.computation(), AndroidSchedulers.mainThread());
        lifecycle.subscribeBindingOn(viewModel.getIconResId2(), iconId -> applyTextColor2(textView, iconId), Schedulers.computation(), AndroidSchedulers.mainThread());
        lifecycle.subscribeBindingOn(viewModel.getTitleResId2(), titleResourceId -> applyTextAppearance(textView, titleResourceId), Schedulers.computation(), AndroidSchedulers.mainThread());
        return textView;
    }

    /**
     * The fourth slot is the right half of row three.
     */
    @Override
    protected View createFourthView() {
        return createButton(viewModel.getButtonType2(), viewModel.getSubtitle(), viewModel.getAction());
    }
}
