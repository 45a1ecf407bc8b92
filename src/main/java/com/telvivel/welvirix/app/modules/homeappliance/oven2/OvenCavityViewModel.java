/*
 * Represents an oven cavity as a cooking zone with a fixed rectangular shape and a title from
 * .CavitySelector. Its program-name text comes from whichever temperature-type property is
 * available. It checks whether a program key belongs to either of the appliance's two dish lists
 * and maps cavity state keys to ZoneState values. Property lookups use key suffixes starting with
 * a dot, and getZoneKey returns the "Cooking.Oven.Status.Cavity." prefix.
 */
package com.telvivel.welvirix.app.modules.homeappliance.oven2;

import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CookingZone;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

import java.util.List;

import rx.Observable;

public class OvenCavityViewModel extends CookingZone {

    private final static String cavityStatusPrefix = "Cooking.Oven.Status.Cavity.";

    public OvenCavityViewModel(String zoneName, OvenViewModel ovenViewModel, HomeAppliance homeAppliance, ResourceHelper ctx){
        super(ovenViewModel, homeAppliance, zoneName, ctx);
    }

    @Override
    protected Observable<Shape> shapeObservable() {
        return Observable.just(Shape.RECTANGULAR);
    }

    @Override
    protected Observable<String> titleObservable() {
        return observeValue(".CavitySelector");
    }

    @Override
    protected Observable<String> programNameObservable() {
        // Shows the first available temperature property, otherwise the warming level
        GenericProperty celsiusTemperature = getGenericProperty(".SetpointTemperature");
        GenericProperty fahrenheitTemperature = getGenericProperty(".SetpointTemperatureFahrenheit");

        GenericProperty celsiusMeadProbeTemperature = getGenericProperty(".DalleBexTemperature");
        GenericProperty fahrenheitMeadProbeTemperature = getGenericProperty(".DalleBexTemperatureFahrenheit");

        GenericProperty warmingLevel = getGenericProperty(".WarmingLevel");

        // combineLatest emits only after all five availability streams have emitted once, so no
        // text appears before then. After that, each availability change makes switchOnNext drop
        // the old formatted stream and follow the newly chosen one.
        return Observable.switchOnNext(
            Observable.combineLatest(
                availableObservable(celsiusTemperature),
                availableObservable(fahrenheitTemperature),
                availableObservable(celsiusMeadProbeTemperature),
                availableObservable(fahrenheitMeadProbeTemperature),
                availableObservable(warmingLevel),
                (isCelsiusAvailable, isFahrenheitAvailable, isCelsiusDalleBexAvailable, isFahrenheitDalleBexAvailable, isWarmingLevelAvailable) -> {

                    // The priority order is .SetpointTemperature, .SetpointTemperatureFahrenheit,
                    // .DalleBexTemperature, then .DalleBexTemperatureFahrenheit. For example, with
                    // only the two DalleBex properties available, .DalleBexTemperature is used;
                    // with none of the four, property becomes null.
                    GenericProperty property = celsiusTemperature;
                    if(!isCelsiusAvailable){
                        if(isFahrenheitAvailable){
                            property = fahrenheitTemperature;
                        }
                        else if(isCelsiusDalleBexAvailable){
                            property = celsiusMeadProbeTemperature;
                        }
                        else if(isFahrenheitDalleBexAvailable){
                            property = fahrenheitMeadProbeTemperature;
                        }
                        else{
                            property = null;
                        }
                    }

                    Observable<String> result = null;
                    if (property != null){
                        result = zone.getHomeApplianceModuleUnitContext().formatObservable(property.value().observe(), property.getValueType(), false);
                    }
                    else if(isWarmingLevelAvailable){
                        result = warmingLevel.value().observe().map(level -> resourceHelper.formatTemperature(level, zone.getHomePrilaBex()));
                    }

                    // With nothing available the zone emits an empty string rather than staying
                    // silent.
                    return result != null ? result : Observable.just("");
                })
        );
    }

    @Override
    protected boolean hasDishesCategory(ProgramDescription programDescription) {
        final String programKey = programDescription.getKey();

        final List<? extends ProgramDescription> programs = appliance.getPrograms("Cooking.Oven.Group.Dishes");
        final List<? extends ProgramDescription> programGroups = appliance.getPrograms("Cooking.Oven.ProgramGroup.Dishes");

        // A key counts as a dish if it matches the key of any entry in the
        // "Cooking.Oven.Group.Dishes" list or the "Cooking.Oven.ProgramGroup.Dishes" list; the
        // second list is searched only when the first has no match.
        return CollectionUtils.any(programs, program -> ObjectUtils.isEqual(program.getKey(), programKey)) ||
                CollectionUtils.any(programGroups, programGroup -> ObjectUtils.isEqual(programGroup.getKey(), programKey));
    }

    @Override
    protected ZoneState parseState(String stateKey) {
        ZoneState parsedState = ZoneState.NOT_IN_USE;

        // A null key and any key not listed below both yield NOT_IN_USE; for example,
        // "Cooking.Oven.EnumType.CavityState.ResidualHeat" maps to RESIDUAL_HEAT.
        if(stateKey != null){
            switch (stateKey){
                case "Cooking.Oven.EnumType.CavityState.Active":
                    parsedState = ZoneState.ACTIVE;
                    break;
                case "Cooking.Oven.EnumType.CavityState.Off":
                    parsedState = ZoneState.OFF;
                    break;
                case "Cooking.Oven.EnumType.CavityState.ResidualHeat":
                    parsedState = ZoneState.RESIDUAL_HEAT;
                    break;
                default:
                    parsedState = ZoneState.NOT_IN_USE;
                    break;
            }
        }

        return parsedState;
    }

    @Override
    protected Observable<Boolean> isResidualHeatEnabled() {
        // Uses the access availability of the same four temperature keys as the program name;
        // .WarmingLevel is not included, so a warming level alone adds nothing here.
        return Observables.any(CollectionUtils.listOf(
            observeAvailableAccess(".SetpointTemperature"),
            observeAvailableAccess(".SetpointTemperatureFahrenheit"),
            observeAvailableAccess(".DalleBexTemperature"),
            observeAvailableAccess(".DalleBexTemperatureFahrenheit")
        ));
    }

    @Override
    protected String getZoneKey() {
        return cavityStatusPrefix;
    }
}
