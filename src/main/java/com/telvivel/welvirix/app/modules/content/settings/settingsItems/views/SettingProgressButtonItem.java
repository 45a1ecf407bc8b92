/*
 * A button setting row whose tertiary area shows a progress bar with a small right-aligned value
 * label beneath it. It builds a vertical LinearLayout and binds three view-model streams: the
 * fraction drives the bar's progress, the formatted value fills the label, and the color tints the
 * bar. Every binding goes through the shared subscriptions binder, so all of them end when the row
 * detaches.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.NumberSettingItem;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.ProgressBar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows progress and button.
 */
@SuppressLint("ViewConstructor")
public class SettingProgressButtonItem extends SettingButtonItem<NumberSettingItem> {

    public SettingProgressButtonItem(final Context context, final NumberSettingItem viewModel, final ResourceHelper resources) {
        super(context, viewModel, resources);
    }

    @Override
    protected View createTertiaryView() {
        final LinearLayout layout = new LinearLayout(getContext());
        final ProgressBar progressBar = new ProgressBar(getContext());
        final TextView valueTextView = new TextView(getContext());

        progressBar.setId(R.id.setting_progressbar);
        valueTextView.setTextAppearance(getContext(), R.style.font_roboto_light_12);
        valueTextView.setTextColor(resources.getColor(R.color.gray6));
        valueTextView.setId(R.id.setting_progressbar_value);

        // getFraction must emit Float values because ProgressSetter casts to Float.
        // getFormattedValue must emit Strings and getColor Integers for their setters.
        subscriptions.bindScheduled(viewModel.getFraction(), ProgressSetter.create(progressBar), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(viewModel.getFormattedValue(), TextViewSetter.create(valueTextView), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(viewModel.getColor(), ProgressColorSetter.create(progressBar), Schedulers.computation(), AndroidSchedulers.mainThread());

        // The minimum height keeps the block at least control_height tall, even though the bar and
        // label together can be shorter.
        layout.setMinimumHeight(resources.getDimension(R.dimen.control_height));
        layout.setOrientation(LinearLayout.VERTICAL);

        // The bar fills the width, is resources.toPixels(4) tall and sits below a space_s gap.
        final LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.toPixels(4));
        progressParams.topMargin = resources.getDimension(R.dimen.space_s);
        layout.addView(progressBar, progressParams);

        final LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        valueParams.topMargin = resources.getDimension(R.dimen.space_xs);
        // The value label hugs the right edge under the bar, after a space_xs gap.
        valueParams.gravity = Gravity.RIGHT;
        layout.addView(valueTextView, valueParams);

        return layout;
    }
}
