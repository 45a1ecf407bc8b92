/*
 * Provides laundry-specific hint streams that subclasses can place in their own hint lists, each
 * method returning an Observable of Hint. The load recommendation hint is built here from the
 * option's live value. The other three delegate to getProgramHint with an option key and, for
 * VarioPerfect, one enum value.
 */
package com.telvivel.welvirix.app.modules.homeappliance.laundry.common;

import android.text.TextUtils;

import com.telvivel.welvirix.app.modules.homeappliance.laundry.viewmodels.LaundryViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintProvider;
import com.telvivel.welvirix.app.services.hints.Hint;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.ValueType;

import rx.Observable;

public abstract class LaundryHintProvider<T extends LaundryViewModel> extends ProgramHintProvider<T> {
    protected LaundryHintProvider(final ResourceHelper resourceHelper,
                                  final T viewModel) {
        super(resourceHelper, viewModel);
    }

    protected Observable<Hint> loadRecommendationHint() {
        // The title resource is looked up on every emission, so a subclass override of
        // getHintTitleResourceId for this key takes effect.
        return viewModel.<Integer>getValueObservable("LaundryCare.Common.Option.LoadRecommendation").map(loadRecommendation -> {
            final String key = "LaundryCare.Common.Option.LoadRecommendation";
            String hintTitle = resourceHelper.getString(getHintTitleResourceId(key));
            Hint hint = null;
            // A null value or an empty title yields a null Hint rather than an error. For example,
            // a value of 5 fills the title's placeholder with 5 formatted as a weight by the unit
            // context.
            if (loadRecommendation != null && !TextUtils.isEmpty(hintTitle)) {
                String formattedHintTitle = String.format(hintTitle, viewModel.getHomeApplianceModuleUnitContext().formatUnitValue(loadRecommendation, ValueType.WEIGHT, false));
                hint = new Hint(formattedHintTitle, Hint.HintStyle.BLUE);
            }
            return hint;
        });
    }

    protected Observable<Hint> gentleHint() {
        return getProgramHint("LaundryCare.Dryer.Option.Gentle");
    }

    protected Observable<Hint> varioPerfectSpeedHint() {
        // Both VarioPerfect hints read the same option and differ only in the enum value passed.
        return getProgramHint("LaundryCare.Common.Option.VarioPerfect", "LaundryCare.Common.EnumType.VarioPerfect.SpeedPerfect");
    }

    protected Observable<Hint> varioPerfectEcoHint() {
        return getProgramHint("LaundryCare.Common.Option.VarioPerfect", "LaundryCare.Common.EnumType.VarioPerfect.EcoPerfect");
    }
}
