/*
 * A button setting row whose title area is an image rather than text. It overrides the title-view
 * hook of SettingButtonItem to build a horizontal LinearLayout holding a single ImageView. The
 * view model's icon stream is then bound into that image, so the drawable arrives asynchronously
 * after the row is built.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ActionSettingItem;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Button setting with a fixed image.
 */
@SuppressLint("ViewConstructor")
public class SettingFixImageButtonItem extends SettingButtonItem<ActionSettingItem> {

    public SettingFixImageButtonItem(final Context context, final ActionSettingItem viewModel, final ResourceHelper resources) {
        super(context, viewModel, resources);
    }

    @Override
    protected View createTitleView() {
        final LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);

        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
        // Height is fixed to control_height while width wraps, and adjustViewBounds lets the
        // wrapped width follow the drawable's aspect ratio at that height.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, resources.getDimension(R.dimen.control_height)));
        layout.addView(imageView);
        // The main-thread scheduler is passed along because the setter touches a View. The binding
        // is held in subscriptions, so it ends when the row detaches.
        subscriptions.bindScheduled(viewModel.getIcon(), ImageDrawableSetter.create(imageView), Schedulers.computation(), AndroidSchedulers.mainThread());
        return layout;
    }
}
