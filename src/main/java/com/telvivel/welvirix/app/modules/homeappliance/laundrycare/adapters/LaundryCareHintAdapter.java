/*
 * Turns laundry-care option values into hint streams for the program hint view model. Gentle,
 * EcoPerfect and SpeedPerfect delegate to the inherited getProgramHint, with either an option key
 * alone or an option key plus an enum value. The load recommendation hint instead maps the view
 * model's integer value stream through a private formatter that fills in a weight. Subclasses
 * choose which of these streams to show and can change titles by overriding
 * getHintTitleResourceId.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundrycare.adapters;

import android.text.TextUtils;

import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.viewmodels.BaseLaundryCareProgramsViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel;
import com.telvivel.welvirix.app.services.hints.Hint;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.ValueType;

import rx.Observable;

public abstract class LaundryCareHintAdapter<T extends BaseLaundryCareProgramsViewModel> extends ProgramHintsViewModel<T> {

    protected LaundryCareHintAdapter(ResourceHelper resourceHelper, T viewModel) {
        super(resourceHelper, viewModel);
    }

    /**
     * Looks up the title template through getHintTitleResourceId, so a subclass override applies
     * here too, and fills its format slot with the load formatted as a weight by the appliance's
     * unit context. Returns null, not a hint, when the value is missing or the template is empty.
     */
    private Hint getLoadRecommendationHint(Integer recommendedLoad) {
        String hintTemplate = resourceHelper.getString(getHintTitleResourceId("LaundryCare.Common.Option.LoadRecommendation"));
        Hint hint = null;
        if (recommendedLoad != null && !TextUtils.isEmpty(hintTemplate)) {
            String weight = viewModel.getHomeApplianceModuleUnitContext().formatUnitValue(recommendedLoad, ValueType.WEIGHT, false);
            String title = String.format(hintTemplate, weight);
            hint = new Hint(title, Hint.HintStyle.BLUE);
        }
        return hint;
    }

    /**
     * Get the gentle program hint
     *
     * @return Observable with the hint
     */
    protected Observable<Hint> getGentleHint() {
        return getProgramHint("LaundryCare.Dryer.Option.Gentle");
    }

    /**
     * Get the load recommendation hint
     *
     * @return Observable with the hint
     */
    protected Observable<Hint> getLoadRecommendationHintObservable() {
        // Each value the option emits becomes a blue hint or null, so subscribers to this stream
        // must handle null items.
        return viewModel.<Integer>getValueObservable("LaundryCare.Common.Option.LoadRecommendation")
                .map(this::getLoadRecommendationHint);
    }

    /**
     * Get the eco perfect hint
     *
     * @return Observable with the hint
     */
    protected Observable<Hint> getEcoPerfectHint() {
        // EcoPerfect and SpeedPerfect watch the same VarioPerfect option and differ only by the
        // enum value that triggers the hint.
        return getProgramHint(
                "LaundryCare.Common.Option.VarioPerfect",
                "LaundryCare.Common.EnumType.VarioPerfect.EcoPerfect");
    }

    /**
     * Get the speed perfect hint
     *
     * @return Observable with the hint
     */
    protected Observable<Hint> getSpeedPerfectHint() {
        return getProgramHint(
                "LaundryCare.Common.Option.VarioPerfect",
                "LaundryCare.Common.EnumType.VarioPerfect.SpeedPerfect");
    }
}
