/*
 * Numeric option that also acts as a CoreTemperatureViewModel and shows the icon that the tracking
 * manager returns for the DallebexPlugged status feature key.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;

import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.CoreTemperatureViewModel;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import rx.Observable;

public class DalleBexOption extends NumericOption implements CoreTemperatureViewModel {
    public DalleBexOption(final ResourceHelper resourceHelper, final TrackingManager trackingManager,
                           final HomeApplianceViewModel homeApplianceViewModel,
                           final OptionDescription optionDescription) {
        super(resourceHelper, trackingManager, homeApplianceViewModel, optionDescription);
    }

    @Override
    public Observable<Drawable> getIcon4() {
        return trackingManager.getFeatureKeyIcon("Cooking.Oven.Status.DallebexPlugged");
    }
}
