/*
 * Builds a title stream for a numeric step-value property that also carries a list of boolean
 * options. observeTitle merges the forecast-enabled stream of every option and turns each emission
 * back into the option that emitted it. buildDescription then rereads that option's current state
 * to pick the text. The title therefore follows whichever option changed last, not a combination
 * of all the options.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.ApplianceListViewModel;
import com.telvivel.welvirix.hcpservice.GenericProperty;

import java.util.List;

import rx.Observable;

/**
 * View model that depends on a collection of options.
 */
public class ApplianceOptionListViewModel extends StepValueViewModel implements ApplianceListViewModel {

    /**
     * The constructor stores this list and getOptions returns that same instance.
     */
    final List<BooleanViewModel> options;

    public ApplianceOptionListViewModel(ResourceHelper resourceHelper, HomeApplianceViewModel viewModel, GenericProperty mainProperty, List<BooleanViewModel> options) {
        super(resourceHelper, viewModel, mainProperty);
        this.options = options;
    }

    @Override
    public Observable<CharSequence> observeTitle() {
        // With an empty options list the merged stream emits nothing, so no title is produced.
        return Observable
                .merge(CollectionUtils.map(options, ApplianceOptionListViewModel::getOptionSelectionObservable))
                .map(this::buildDescription);
    }

    private static Observable<BooleanViewModel> getOptionSelectionObservable(BooleanViewModel option) {
        // The emitted flag is dropped here and the option itself is passed on.
        return option.observeForecastEnabled().map(selected -> withSelection(option, selected));
    }
    private static BooleanViewModel withSelection(BooleanViewModel option, Boolean selected) {
        return option;
    }

    private CharSequence buildDescription(BooleanViewModel option) {
        // The null check comes first because comparing a Boolean with true unboxes it, which would
        // throw on null; a null or false state falls back to the parent's description.
        final Boolean isSelected = option.isForecastEnabled();
        return isSelected != null && isSelected == true ? resourceHelper.formatBoldWithSeparator(option.getTitle(), option.getDescription()) : super.getDescription();
    }

    @Override
    public List<BooleanViewModel> getOptions() {
        return options;
    }

}
