/*
 * Adapts a numeric option, built from either an option description or a generic property, to the
 * complex temperature model. It reports inverse orientation, emits no label and offers no
 * stop-watch options.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.ComplexTemperatureModel;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ChoiceOptionViewModel extends NumericOption implements ComplexTemperatureModel {

    @Override
    public Boolean isInverse() {
        // Returns true for every instance, whichever constructor built it.
        return true;
    }

    public ChoiceOptionViewModel(ResourceHelper resourceHelper, TrackingManager trackingManager, HomeApplianceViewModel context, OptionDescription option) {
        super(resourceHelper, trackingManager, context, option);
    }

    public ChoiceOptionViewModel(ResourceHelper resourceHelper, TrackingManager trackingManager, HomeApplianceViewModel hvm, GenericProperty property) {
        super(resourceHelper, trackingManager, hvm, property);
    }

    @Override
    public Observable<CharSequence> observeLabel() {
        // Emits one null item and completes, so subscribers get a value instead of waiting for
        // one.
        return Observable.just(null);
    }

    @Override
    public List<StopWatchOption> getOptions() {
        // A new empty list is made on each call, so a caller that adds to it does not change what
        // later calls return.
        return new ArrayList<>();
    }
}
