/*
 * Presents an enum option as a label with an icon. The label is the current value's title. The
 * icon follows the latest key from getTime, mapped through FeatureKeyIconMapper to an icon stream;
 * switchOnNext keeps only the newest of those streams.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;

import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.IconLabelModel;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import rx.Observable;

public class TitledIconItem extends AbstractEnumOptionViewModel implements IconLabelModel {

    public TitledIconItem(ResourceHelper resourceHelper, TrackingManager trackingManager, HomeApplianceViewModel homeApplianceViewModel, OptionDescription optionDescription) {
        super(resourceHelper, trackingManager, homeApplianceViewModel, optionDescription);
    }

    @Override
    public Observable<String> getLabel() {
        return super.getCurrentValueTitle();
    }


    @Override
    public Observable<Drawable> getIcon() {
        return Observable.switchOnNext(getTime().map(FeatureKeyIconMapper.of(features)));

    }
}
