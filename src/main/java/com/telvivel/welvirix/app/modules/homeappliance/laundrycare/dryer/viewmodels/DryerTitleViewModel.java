/*
 * Enum option selector for the dryer title that adds a second subtitle stream, taken from the
 * appliance's feature-key title for this option's property key.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.dryer.viewmodels;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.EnumOptionSelectorViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import rx.Observable;

public class DryerTitleViewModel extends EnumOptionSelectorViewModel {

    public DryerTitleViewModel(ResourceHelper resourceHelper, HomeApplianceViewModel homeAppliance, OptionDescription option) {
        super(resourceHelper, homeAppliance, option);
    }


    /**
     * Emits once and completes. The title is read when this method is called, so later changes on
     * the appliance are not pushed through this stream.
     */
    public Observable<String> observeSubtitle2() {
        return Observable.just(homeAppliance.getFeatureKeyTitle(getPropertyKey()));
    }
}
