package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.CheckBoxItemModel;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import rx.Observable;

/**
 * A boolean option or setting shown as a check box: the checked state is the property's value,
 * and checking the box writes it like any other user edit.
 */
public class StopWatchOption extends PropertyViewModel<Boolean> implements CheckBoxItemModel {

    public StopWatchOption(ResourceHelper resources, TrackingManager trackingManager, HomeApplianceViewModel viewModel, OptionDescription<Boolean> option) {
        super(resources, trackingManager, viewModel, option);
    }

    public StopWatchOption(ResourceHelper resources, TrackingManager trackingManager, HomeApplianceViewModel viewModel, GenericProperty<Boolean> property) {
        super(resources, trackingManager, viewModel, property);
    }

    @Override
    public Boolean getChecked() {
        return getCurrentValue();
    }

    @Override
    public void setChecked(boolean checked) {
        setValue(checked);
    }

    @Override
    public Observable<Boolean> observeChecked() {
        return getTime();
    }
}
