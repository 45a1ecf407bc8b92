/*
 * A detail row that shows only a horizontal separator line in its tertiary area. The line's color
 * comes from the view model's integer value stream, and the row builds no title view.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.IntegerValueProvider;
import com.telvivel.welvirix.app.utils.ResourceHelper;

@SuppressLint("ViewConstructor")
public class SettingSeparatorItem extends SettingDetailItem<IntegerValueProvider> {

    public SettingSeparatorItem(Context context, IntegerValueProvider viewModel, ResourceHelper resources) {
        super(context, viewModel, resources);
    }

    @Override
    protected View createTertiaryView() {
        FrameLayout layout = new FrameLayout(getContext());
        View separatorView = new View(getContext());
        // The line is full width, standard_divider_height tall, and pushed down by a space_m top
        // margin.
        FrameLayout.LayoutParams separatorLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimension(R.dimen.standard_divider_height));
        separatorLayoutParams.topMargin = resources.getDimension(R.dimen.space_m);
        layout.addView(separatorView, separatorLayoutParams);

        // This uses bind rather than bindScheduled, so no schedulers are passed. Each emitted
        // Integer becomes the line's background color, and a null emission fails when
        // BackgroundColorSetter unboxes it.
        subscriptions.bind(viewModel.getValue(), BackgroundColorSetter.create(separatorView));
        return layout;
    }

    @Override
    protected View createTitleView() {
        return null;
    }
}
