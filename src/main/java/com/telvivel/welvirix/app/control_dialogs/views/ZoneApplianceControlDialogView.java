/*
 * Shows a zone selector in a dialog and keeps it square. createControlView builds a centered
 * ZoneContainerView with margins and hands it the model's zone selector. onMeasure then works out
 * the width left for the container, and a layout-change listener copies that width into the
 * container's height and requests another layout. measuredWidth is the state shared between the
 * measure pass and the listener, so a new height takes effect one layout after the width is
 * measured.
 */
package com.telvivel.welvirix.app.control_dialogs.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.control_dialogs.ControlDialogView;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.ZoneApplianceViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.ZoneContainerView;

@SuppressLint("ViewConstructor")
public class ZoneApplianceControlDialogView extends ControlDialogView<ZoneApplianceViewModel> {
    /**
     * Assigned in createControlView. onMeasure reads its layout params, so it must be set before
     * the first measure pass.
     */
    private ZoneContainerView zoneContainer;
    /**
     * Container width after margins. onMeasure writes it and the layout listener uses it as the
     * target height; it is 0 until the first measure.
     */
    int measuredWidth = 0;

    public ZoneApplianceControlDialogView(
            Context context,
            @NonNull ResourceHelper resourceHelper,
            @NonNull ZoneApplianceViewModel viewModel
    ) {
        super(context, resourceHelper, viewModel);
    }

    @Override
    @NonNull
    protected View createControlView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Context context = getContext();
        int containerMargin = theme.getDimension(R.dimen.space_m);

        zoneContainer = new ZoneContainerView(context);
        FrameLayout.LayoutParams containerLayoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLayoutParams.setMargins(containerMargin, containerMargin, containerMargin, containerMargin);
        containerLayoutParams.gravity = Gravity.CENTER;
        zoneContainer.setLayoutParams(containerLayoutParams);
        zoneContainer.setViewModel(model.getZoneSelector());

        // The listener runs after each layout of the container, which is the point where the
        // latest measuredWidth can be applied.
        zoneContainer.addOnLayoutChangeListener(this::onContainerLayoutChange);

        return zoneContainer;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredContentWidth;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Under EXACTLY or AT_MOST, the content layout's just-measured width is the bound.
        // UNSPECIFIED falls back to the view's suggested minimum width.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            measuredContentWidth = contentLayout.getMeasuredWidth();
        } else {
            measuredContentWidth = getSuggestedMinimumWidth();
        }

        ViewGroup.MarginLayoutParams containerLayoutParams = (ViewGroup.MarginLayoutParams) zoneContainer.getLayoutParams();
        // Margins are subtracted to get the room left for the container. For example, 600 px of
        // content with 24 px start and end margins gives 552.
        measuredWidth = measuredContentWidth - (containerLayoutParams.getMarginStart() + containerLayoutParams.getMarginEnd());
    }

    // Keeps the container square: its height follows the available width.
    private void onContainerLayoutChange(
            View v,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom
    ) {
        // Height is written only when it differs. Changing the field alone requests no layout, so
        // a layout is requested after the current pass to apply the new height.
        if (zoneContainer.getLayoutParams().height != measuredWidth) {
            zoneContainer.getLayoutParams().height = measuredWidth;
            zoneContainer.post(zoneContainer::requestLayout);
        }
    }
}
