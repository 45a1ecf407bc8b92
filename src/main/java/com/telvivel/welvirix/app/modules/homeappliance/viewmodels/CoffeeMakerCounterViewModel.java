/*
 * Shows a coffee maker's remaining beverage count as a subtitle, a colour and a progress value.
 * Each of these is derived from the appliance's remaining-beverages stream, and visibility follows
 * whether beverages are available. The progress value combines the remaining count with its
 * maximum into the percentage already used.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.CoffeeMakerViewModel;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.McpValueSource;

import rx.Observable;

/**
 * Counter for the number of remaining beverages.
 */
public class CoffeeMakerCounterViewModel extends DefaultProgramsItem<CoffeeMakerViewModel> implements McpValueSource {

    public CoffeeMakerCounterViewModel(ResourceHelper resourceHelper, CoffeeMakerViewModel viewModel) {
        super(resourceHelper, viewModel);
    }

    @Override
    public Observable<Integer> observeIndex() {
        // The index emitted here is a colour value chosen by getCounterColor.
        return viewModel.getRemainingBeverages().map(this::getCounterColor);
    }

    @Override
    public Observable<Boolean> observeVisible() {
        return viewModel.observeBeveragesAvailable();
    }

    @Override
    public Observable<String> observeSubtitle() {
        return viewModel.getRemainingBeverages().map(this::formatRemaining);
    }

    @Override
    public Observable<Drawable> getProgramIcon(ProgramItemViewModel programItem) {
        // This item has no program icon
        return Observable.just(null);
    }

    private String formatRemaining(Integer beveragesRemaining) {
        // Zero and negative counts both use the negative text; positive counts are formatted into
        // the positive string.
        if (beveragesRemaining <= 0) {
            return resourceHelper.getString(R.string.content_coffeemaker_remaining_counter_negative);
        } else {
            return resourceHelper.getFormattedString(R.string.content_coffeemaker_remaining_counter_positive, beveragesRemaining);
        }
    }

    private Integer getCounterColor(Integer beveragesRemaining) {
        // Only an exact zero selects the error colour; any other count uses the theme colour.
        if (beveragesRemaining == 0) {
            return resourceHelper.getColor(R.color.design_default_color_error);
        }
        return resourceHelper.getThemeColor(R.attr.onBackgroundColor2);
    }

    @Override
    public Observable<Integer> observeMaxIndex() {
        // Emits only after both streams have produced a value, and again on each change of either.
        return Observable.combineLatest(
                viewModel.getRemainingBeverages(),
                viewModel.observeBeveragesRemainingMaxValue(),
                CoffeeMakerCounterViewModel::calculatePercent);
    }

    private static Integer calculatePercent(Integer remaining, Integer total) {
        if (remaining != null && total != null) {
            // Computes the share already used: 5 remaining of 20 gives 1 - 0.25 = 0.75, returned
            // as 75, and the cast truncates toward zero.
            float p = 1 - (remaining / (float)total);
            return (int) (100 * p);
        } else {
            // -1 marks that either value is missing.
            return -1;
        }
    }

}
