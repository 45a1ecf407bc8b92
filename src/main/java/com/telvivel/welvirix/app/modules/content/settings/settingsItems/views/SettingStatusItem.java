/*
 * A detail row showing a right-aligned status text whose content and color come from view-model
 * streams. The layout is built by the static createStatusLayout, which SettingStatusCommandItem
 * also calls with its own binder and streams.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import view.binding.ButtonBinder;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.StatusDisplay;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class SettingStatusItem extends SettingDetailItem<StatusDisplay> {

    public SettingStatusItem(Context context, StatusDisplay viewModel, ResourceHelper resources) {
        super(context, viewModel, resources);
    }

    @Override
    protected View createPrimaryView() {
        return createStatusLayout(getContext(), subscriptions, resources, viewModel.getStatusText(), viewModel.getStatusColor(), viewModel.isActive());
    }

    /**
     * Builds a full-size FrameLayout holding one TextView. The caller's binder owns the two
     * bindings, so they end when that caller's row detaches. When singleLine is true the text is
     * cut to one line ending in an ellipsis, and otherwise it wraps.
     */
    static View createStatusLayout(Context context, ButtonBinder subscriptions, ResourceHelper resources, Observable<String> text, Observable<Integer> textColor, boolean singleLine) {
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView text_value = new TextView(context);
        text_value.setId(R.id.text_value);
        text_value.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        text_value.setTextAppearance(context, R.style.font_roboto_light_15);
        if (singleLine) {
            text_value.setMaxLines(1);
            text_value.setEllipsize(TextUtils.TruncateAt.END);
        }
        int textMargin = resources.getDimension(R.dimen.setting_item_text_margin);
        FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are applied only at the top and bottom. Gravity is set on both the params and
        // the TextView, which keeps the text right-aligned and vertically centered.
        labelParams.setMargins(0, textMargin, 0, textMargin);
        labelParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        layout.addView(text_value, labelParams);

        // Text and color update independently, with text emitting Strings and textColor emitting
        // Integers, as the parameter types require.
        subscriptions.bindScheduled(text, TextViewTextBinder.create(text_value), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(textColor, TextViewColorBinder.create(text_value), Schedulers.computation(), AndroidSchedulers.mainThread());
        return layout;
    }
}
