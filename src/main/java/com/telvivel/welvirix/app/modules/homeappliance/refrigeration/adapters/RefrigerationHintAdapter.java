/*
 * Supplies the program hints for refrigeration appliances. Each private getter asks the inherited
 * getProgramHint for one setting key, and getHintObservables gathers them into the list the
 * ProgramHintsViewModel base class consumes. Adding a hint needs a new key getter and an entry in
 * that list.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.adapters;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.ProgramHintsViewModel;
import com.telvivel.welvirix.app.services.hints.Hint;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import rx.Observable;

/**
 * Provides hint messages about common refrigeration settings.
 */
public class RefrigerationHintAdapter extends ProgramHintsViewModel<HomeApplianceViewModel> {

    public RefrigerationHintAdapter(ResourceHelper resourceHelper, HomeApplianceViewModel viewModel) {
        super(resourceHelper, viewModel);
    }

    /**
     * Each key is a fixed setting identifier. It must match the key the appliance reports, or
     * getProgramHint is asked about a setting the device never has.
     */
    private Observable<Hint> getEcoModeHint(){
        return getProgramHint("Refrigeration.Common.Setting.EcoMode");
    }

    private Observable<Hint> getFreshModeHint(){
        return getProgramHint("Refrigeration.Common.Setting.FreshMode");
    }

    private Observable<Hint> getSabbathModeHint(){
        return getProgramHint("Refrigeration.Common.Setting.SabbathMode");
    }

    private Observable<Hint> getFreezerSuperModeHint(){
        return getProgramHint("Refrigeration.Common.Setting.Freezer.SuperMode");
    }

    private Observable<Hint> getRefrigeratorSuperModeHint(){
        return getProgramHint("Refrigeration.Common.Setting.Refrigerator.SuperMode");
    }

    private Observable<Hint> getVacationModeHint(){
        return getProgramHint("Refrigeration.Common.Setting.VacationMode");
    }

    /**
     * The list order is freezer super mode, refrigerator super mode, eco, vacation, fresh, then
     * sabbath. The getters run in that order each time this method is called, so each call builds
     * new observables.
     */
    @Override
    protected List<Observable<Hint>> getHintObservables() {
        return CollectionUtils.listOf(
                getFreezerSuperModeHint(),
                getRefrigeratorSuperModeHint(),
                getEcoModeHint(),
                getVacationModeHint(),
                getFreshModeHint(),
                getSabbathModeHint());
    }
}
