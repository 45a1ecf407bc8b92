/*
 * Replaces the default title row with a horizontal LinearLayout holding a single image whose
 * drawable follows viewModel.getIcon(). The image is as tall as control_height, and its width
 * wraps the drawable. adjustViewBounds lets that width follow the drawable's aspect ratio, and
 * FIT_XY stretches the drawable to fill whatever bounds result.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ButtonItemViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("ViewConstructor")
public class SettingFixImageButtonItem extends SettingButtonItem<ButtonItemViewModel> {

    public SettingFixImageButtonItem(Context context, ButtonItemViewModel viewModel, ResourceHelper resourceHelper) {
        super(context, viewModel, resourceHelper);
    }

    @Override
    protected View createFirstView() {
        LinearLayout llFixImage = new LinearLayout(getContext());
        llFixImage.setOrientation(LinearLayout.HORIZONTAL);
        final ImageView ivIcon = new ImageView(getContext());
        ivIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        ivIcon.setAdjustViewBounds(true);
        // The height is fixed at control_height, while the width wraps the content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, resourceHelper.getDimension(R.dimen.control_height));
        ivIcon.setLayoutParams(params);
        llFixImage.addView(ivIcon);
        // Each icon emission replaces the drawable; unlike the default first view, no title is
        // shown.
        lifecycle.subscribeBindingOn(viewModel.getIcon(), ivIcon::setImageDrawable, Schedulers.computation(), AndroidSchedulers.mainThread());
        return llFixImage;
    }
}
