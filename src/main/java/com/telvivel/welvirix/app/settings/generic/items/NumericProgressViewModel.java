/*
 * Maps a numeric property onto a progress bar: the value stream is converted to an int and
 * obtained through the lifecycle under a fixed key, and a colour stream derived from it turns red
 * near the top.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.services.units.UnitFormatter2;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;

import rx.Observable;

/**
 * View model for a setting which displays a progress bar
 */
public class NumericProgressViewModel extends BaseValueCell<Number> {

    public NumericProgressViewModel(final Context context, final HomeAppliance homeappliance, final HomeAppliance2 setting, final GenericProperty<Number> property, final UnitFormatter2 formatter, final ResourceHelper appCommon, final TrackingManager tracking) {
        super(context, homeappliance, setting, property, formatter, appCommon, tracking);
    }

    public Observable<Integer> observeProgress() {
        return lifecycle.getOrCreate("SettingsNumericProgressViewModelProgress", () ->
                property.value().observe().map(n -> {
                    // A missing value counts as 0; other values are truncated by intValue, so 42.7
                    // becomes 42.
                    if (n == null) {
                        n = 0;
                    }

                    return n.intValue();

                }));
    }

    public Observable<Integer> observeProgressColor() {
        // At 95 or above the bar is red1, otherwise hc_blue; since progress is truncated first,
        // 94.9 becomes 94 and stays blue.
        return observeProgress().map(progress ->
                progress >= 95 ? resources.getColor(R.color.red1) : resources.getColor(R.color.hc_blue));
    }
}
