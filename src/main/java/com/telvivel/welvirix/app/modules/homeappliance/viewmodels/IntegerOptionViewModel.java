package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.CircularSliderModel;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import rx.Observable;

/**
 * Implementation of {@link NumericOptionViewModel} as  {@link Integer}
 */
public class IntegerOptionViewModel extends AbstractNumberOptionViewModel implements CircularSliderModel<Integer> {

    @Override
    protected Number stepFallback() {
        // With no step size in the value description, the step is 1 unless a subclass overrides
        // defaultStepSize.
        return defaultStepSize();
    }

    @Override
    protected Number maximumFallback() {
        // With no maximum in the value description, the range tops out at 1000 unless overridden.
        return defaultMaximum();
    }

    @Override
    protected Number minimumFallback() {
        // With no minimum in the value description, the range starts at 0 unless overridden.
        return defaultMinimum();
    }

    public IntegerOptionViewModel(ResourceHelper resourceHelper, TrackingManager trackingManager, HomeApplianceViewModel hvm, OptionDescription description) {
        super(resourceHelper, trackingManager, hvm, description);
        // Integer options start with the option flag off.
        setOptionFlag(false);

    }


    /**
     * This method can be overwritten to change the default minimum
     *
     * Note: the default value changes also the minimum used by slider / picker mcps!
     *
     * @return the default minimum
     */
    protected Integer defaultMinimum() {
        return 0;
    }

    /**
     * @return the default maximum
     *
     * Note: the default value changes also the maximum used by slider / picker mcps!
     */
    protected Integer defaultMaximum() {
        return 1000;
    }

    /**
     * This method can be overwritten to change the default step size
     *
     * Note: the default value changes also the step size used by slider / picker mcps!
     *
     * @return the default step size
     */
    protected Integer defaultStepSize() {
        return 1;
    }

    @Override
    public Observable<?> observeUnit() {
        // Unit and unit text come from the shared unit context, not from this option.
        return trackingManager.getHomeApplianceModuleUnitContext().unit().observe();
    }

    @Override
    public Observable<String> observeUnitText() {
        return trackingManager.getHomeApplianceModuleUnitContext().unitText();
    }

}
