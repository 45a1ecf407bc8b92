/*
 * Reuses TitledIconItem for a playlist entry option but supplies no icon, so the inherited title
 * and behaviour stay while no drawable is ever delivered.
 */
package com.telvivel.welvirix.app.modules.homeappliance.coffeemaker;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.TitledIconItem;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import rx.Observable;

public class PlaylistEntryIconViewModel extends TitledIconItem {
    public PlaylistEntryIconViewModel(ResourceHelper resourceHelper, TrackingManager trackingManager, HomeApplianceViewModel viewModel, OptionDescription optionDescription) {
        super(resourceHelper, trackingManager, viewModel, optionDescription);
    }

    @Override
    public Observable<Drawable> getIcon() {
        // An empty Observable completes without emitting, so subscribers never receive a drawable.
        return Observable.empty();
    }
}
