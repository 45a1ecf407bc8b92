/*
 * Presents one oven cavity zone from its appliance properties. It reports power from four
 * temperature properties, a scale from heat-up progress with a 30% floor, and a display name. The
 * name is chosen by availability in a fixed priority: Celsius set point, Fahrenheit set point,
 * dalleBex temperatures, level, then pyrolysis level. Programs count as supported when their key
 * appears in either of two dish program groups. Raw cavity-state strings map to zone states, the
 * zone is always drawn rectangular, and its state text comes from the cavity selector property.
 */
package com.telvivel.welvirix.app.modules.homeappliance.oven.viewmodels;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CookingCommonZoneViewModel;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.zones.ZoneHandling;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.zones.ZoneProperty;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

import java.util.List;

import rx.Observable;
import rx.Scheduler;

public class OvenZoneViewModel extends CookingCommonZoneViewModel {

    /**
     * A percentage, not a fraction: progress at or below it is shown as this value.
     */
    private static final Double MIN_PROGRESS_PERCENT = 30d;

    @Override
    protected Observable<Boolean> observeIsPoweredOn() {
        // The two set-point properties and the two meat-probe properties are combined through
        // ObservableUtils.anyTrue.
        return ObservableUtils.anyTrue(CollectionUtils.listOf(
                observeBooleanProperty(ZoneProperty.SET_POINT_TEMPERATURE),
                observeBooleanProperty(ZoneProperty.SET_POINT_TEMPERATURE_FAHRENHEIT),
                observeBooleanProperty(ZoneProperty.MEAT_PROBE_TEMPERATURE),
                observeBooleanProperty(ZoneProperty.MEAT_PROBE_TEMPERATURE_FAHRENHEIT)
        ));
    }

    @Override
    public Observable<Double> observeDefaultScale() {
        final GenericProperty<Double> genericProperty = getGenericProperty(ZoneProperty.HEATUP_PROGRESS);
        // Without a heat-up progress property the zone keeps the base class's scale.
        if (genericProperty == null) return super.observeDefaultScale();
        return genericProperty.value().observe().map(OvenZoneViewModel::toProgressFraction);
    }

    @Override
    protected Observable<String> observeDisplayName() {
        final GenericProperty setPointTemperature = getGenericProperty(ZoneProperty.SET_POINT_TEMPERATURE);
        final GenericProperty setPointTemperatureFahrenheit = getGenericProperty(ZoneProperty.SET_POINT_TEMPERATURE_FAHRENHEIT);
        // The dalleBex fields read the meat-probe temperature properties in Celsius and
        // Fahrenheit.
        final GenericProperty dalleBexTemperature = getGenericProperty(ZoneProperty.MEAT_PROBE_TEMPERATURE);
        final GenericProperty dalleBexTemperatureFahrenheit = getGenericProperty(ZoneProperty.MEAT_PROBE_TEMPERATURE_FAHRENHEIT);

        final GenericProperty<String> level = getGenericProperty(ZoneProperty.LEVEL);
        final GenericProperty<String> pyrolysisLevel = getGenericProperty(ZoneProperty.PYROLYSIS_LEVEL);

        // combineLatest waits until all six availability streams have emitted. After that, each
        // availability change picks a new value stream, and switchOnNext drops the previously
        // selected one.
        return Observable.switchOnNext(Observable.combineLatest(
                isAvailable(setPointTemperature),
                isAvailable(setPointTemperatureFahrenheit),
                isAvailable(dalleBexTemperature),
                isAvailable(dalleBexTemperatureFahrenheit),
                isAvailable(level),
                isAvailable(pyrolysisLevel),
                (hasSetPoint, hasSetPointFahrenheit, hasDalleBex, hasDalleBexFahrenheit, hasLevel, hasPyrolysisLevel) -> selectDisplayValue(
                        setPointTemperature, setPointTemperatureFahrenheit, dalleBexTemperature, dalleBexTemperatureFahrenheit,
                        level, pyrolysisLevel, hasSetPoint, hasSetPointFahrenheit, hasDalleBex, hasDalleBexFahrenheit,
                        hasLevel, hasPyrolysisLevel
                )
        ));
    }

    // Progress is shown as a fraction, never below the minimum percentage
    private static Double toProgressFraction(Double value) {
        // Examples: 55 becomes 0.55, while 10, 30 or null become 0.30.
        if (value == null || value <= MIN_PROGRESS_PERCENT) value = MIN_PROGRESS_PERCENT;
        return value / 100d;
    }

    private String mapLevelValue(String val) {
        // Raw level values are turned into titles through the zone's DAO record.
        return resourceHelper.getTitleFromDao(val, zoneDao);
    }

    private String mapPyrolysisLevelValue (String val) {
        return resourceHelper.getTitleFromDao(val, zoneDao);
    }

    private Observable<String> selectDisplayValue(GenericProperty setPointTemperature, GenericProperty setPointTemperatureFahrenheit, GenericProperty dalleBexTemperature, GenericProperty dalleBexTemperatureFahrenheit, GenericProperty<String> level, GenericProperty<String> pyrolysisLevel, Boolean hasSetPoint, Boolean hasSetPointFahrenheit, Boolean hasDalleBex, Boolean hasDalleBexFahrenheit, Boolean hasLevel, Boolean hasPyrolysisLevel) {
        GenericProperty selectedTemperature = null;
        // The first available temperature wins, in priority order Celsius set point, Fahrenheit
        // set point, dalleBex Celsius, dalleBex Fahrenheit.
        if (hasSetPoint) selectedTemperature = setPointTemperature;
        else if (hasSetPointFahrenheit) selectedTemperature = setPointTemperatureFahrenheit;
        else if (hasDalleBex) selectedTemperature = dalleBexTemperature;
        else if (hasDalleBexFahrenheit) selectedTemperature = dalleBexTemperatureFahrenheit;

        Observable targetObservable = null;
        // A selected temperature takes precedence over level, which in turn takes precedence over
        // pyrolysis level.
        if (selectedTemperature != null)
            targetObservable = formatValue(selectedTemperature.value().observe(), selectedTemperature.getValueType());
        else if (hasLevel) targetObservable = level.value().observe().map(this::mapLevelValue);
        else if (hasPyrolysisLevel) targetObservable = pyrolysisLevel.value().observe().map(this::mapPyrolysisLevelValue);

        // With nothing available the name is a single empty string rather than an empty stream.
        return targetObservable == null ? Observable.just("") : targetObservable;
    }

    @Override
    protected boolean isProgramSupported(ProgramDescription programDescription) {
        String key = programDescription.getKey();
        final List<ProgramDescription> groupDishes = (List<ProgramDescription>) homeAppliance.getPrograms("Cooking.Oven.Group.Dishes");
        final List<ProgramDescription> programGroupDishes = (List<ProgramDescription>) homeAppliance.getPrograms("Cooking.Oven.ProgramGroup.Dishes");
        // A program is supported if its key equals a key in either dish group. The key comparison
        // goes through ObjectUtils.isEqual.
        return CollectionUtils.any(groupDishes, dg -> matchesGroupKey(key, dg)) || CollectionUtils.any(programGroupDishes, dp -> matchesProgramGroupKey(key, dp));

    }

    private static Boolean matchesProgramGroupKey(final String key, final ProgramDescription dp) {
        return ObjectUtils.isEqual(dp.getKey(), key);
    }

    private static Boolean matchesGroupKey(final String key, final ProgramDescription dg) {
        return ObjectUtils.isEqual(dg.getKey(), key);
    }

    @Override
    protected State parseState(final String state) {
        // Null and unrecognised states default to NOT_IN_USE, the same result as NotSelectable.
        State result = State.NOT_IN_USE;
        if (state != null) {
            switch (state) {
                case "Cooking.Oven.EnumType.CavityState.Off":
                    result = State.OFF;
                    break;
                case "Cooking.Oven.EnumType.CavityState.Active":
                    result = State.ACTIVE;
                    break;
                case "Cooking.Oven.EnumType.CavityState.ResidualHeat":
                    result = State.RESIDUAL_HEAT;
                    break;
                case "Cooking.Oven.EnumType.CavityState.NotSelectable":
                    result = State.NOT_IN_USE;
                    break;
                default:
                    break;
            }
        }

        return result;
    }

    @Override
    protected Observable<Shape> buildShape() {
        return Observable.just(Shape.RECTANGULAR);
    }

    @Override
    protected Observable<String> observeStateText() {
        // The state text is the raw cavity selector property stream.
        return observeProperty(ZoneProperty.CAVITY_SELECTOR);
    }

    public OvenZoneViewModel(String zoneKey, HomeAppliance homeAppliance, ResourceHelper resourceHelper, Scheduler observationScheduler, @NonNull ZoneHandling zoneHandling, HomeAppliance2 appliance, DaoManager daoManager) {
        // The arguments are forwarded with homeAppliance before zoneKey and zoneHandling last, the
        // order the superclass constructor takes.
        super(homeAppliance, zoneKey, resourceHelper, observationScheduler, appliance, daoManager, zoneHandling);
    }
}
