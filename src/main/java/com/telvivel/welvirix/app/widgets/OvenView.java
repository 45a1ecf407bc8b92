package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CookingZone;
import com.telvivel.welvirix.app.util.DeviceInfo;

import java.util.List;

import view.binding.ButtonBinder;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The UI element defining an Cooking Field group for an oven.
 */
public class OvenView extends ZoneContainerView {
    /**
     * Shown only when the view model reports more than one cooking zone.
     */
    public OvenView(Context context) {
        super(context);
    }

    public OvenView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public OvenView(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
    }

    @Override
    protected void bindObservables(ButtonBinder buttonBinder) {
        super.bindObservables(buttonBinder);

        buttonBinder.bindScheduled(
                viewModel.get().getZones(),
                (Action1<List<CookingZone>>) (List<CookingZone> zones) -> {
                    this.setVisibility(zones.size() > 1 ? VISIBLE : GONE);
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread());
    }

    /**
     * On phones with zoomScale below 1, the content takes three quarters of the usable width,
     * capped by the usable height. Example: viewWidth 400, viewHeight 1000, inset 40, zoomScale
     * 0.5 gives width 270, height 135.
     */
    @Override
    protected void updateLayout() {
        if (DeviceInfo.isPhone(getContext()) && zoomScale < 1.0f) {
            if (viewHeight != 0 || viewWidth != 0) {
                int widthToUse = (int)Math.floor(((viewWidth - zoneTotalInset) * 3) / 4);
                int heightToUse = (int)Math.floor(widthToUse * zoomScale);

                // A width of zero or less also falls back to the height-based size.
                if (viewWidth <= 0 || widthToUse > (viewHeight - zoneTotalInset) && viewHeight > 0) {
                    // limit to the available height
                    widthToUse = (viewHeight - zoneTotalInset);
                    heightToUse = (int)Math.floor(widthToUse * zoomScale);
                }

                // Centered horizontally using heightToUse, so the rect width equals the scaled
                // height and the rect bottom uses widthToUse.
                int widthInset = (viewWidth - heightToUse) / 2;
                int heightInset = ((zoneTotalInset) / 2);

                contentRect.set(new Rect(widthInset, heightInset, viewWidth - widthInset, widthToUse + heightInset));
                this.invalidate();
            }
        } else {
            super.updateLayout();
        }
    }
}
