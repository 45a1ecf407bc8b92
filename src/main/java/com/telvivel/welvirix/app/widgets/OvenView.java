/*
 * Oven variant of ZoneContainerView that hides itself unless the view model reports more than one
 * zone and, on phones with a scale below 1, sizes its content rectangle from three quarters of the
 * usable width.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CookingCommonZoneViewModel;
import com.telvivel.welvirix.app.util.DeviceInfo;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The UI element defining an Cooking Field group for an oven.
 */
public class OvenView extends ZoneContainerView {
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
    protected void subscribe() {
        super.subscribe();

        // Zone lists are observed on the computation scheduler and applied on the main thread; a
        // single zone or an empty list hides the whole view.
        subscriptionHolder.subscribeBindingOn(
                observeViewModel(ZoneContainerView::selectZoneEvents),
                (Action1<List<CookingCommonZoneViewModel>>) (List<CookingCommonZoneViewModel> zones) -> {
                    this.setVisibility(zones.size() > 1 ? VISIBLE : GONE);
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread());
    }

    /**
     * On phones with scale below 1, the content takes three quarters of the usable width,
     * capped by the usable height. Example: width 400, height 1000, inset 40, scale
     * 0.5 gives width 270, height 135.
     */
    @Override
    protected Rect getContainerRect() {
        if (DeviceInfo.isPhone(getContext()) && scale < 1.0f) {
            // While both dimensions are still zero, it falls back to the superclass rectangle.
            if (height != 0 || width != 0) {
                int widthToUse = (int)Math.floor(((width - totalInset) * 3) / 4);
                int heightToUse = (int)Math.floor(widthToUse * scale);

                // Reads as width <= 0 or (too wide and height > 0). Example: width 1000, height
                // 400, inset 40 and scale 0.5 give 720 at first, which is above 360, so the size
                // becomes 360 by 180.
                if (width <= 0 || widthToUse > (height - totalInset) && height > 0) {
                    // limit to the available height
                    widthToUse = (height - totalInset);
                    heightToUse = (int)Math.floor(widthToUse * scale);
                }

                // The horizontal bounds center heightToUse while the bottom uses widthToUse; for
                // the 400 by 1000 example this gives Rect(132, 20, 268, 290).
                int widthInset = (width - heightToUse) / 2;
                int heightInset = ((totalInset) / 2);

                return new Rect(widthInset, heightInset, width - widthInset, widthToUse + heightInset);
            }
        }
        return super.getContainerRect();
    }
}
