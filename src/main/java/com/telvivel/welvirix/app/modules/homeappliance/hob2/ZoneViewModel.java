/*
 * Turns one hob zone's status values into what the zone view shows: its shape, title, state, icon
 * and a program name. loadActiveProgram combines the power, cooking-sensor and frying-sensor
 * levels into activeLevel, counting each only when it is readable and not Off.
 * programNameObservable switches its text source on activeLevel, which is assigned only in
 * loadActiveProgram, so that method has to run first. Dish membership is checked against both of
 * the appliance's dishes groups.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hob2;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CookingZone;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

import java.util.List;

import rx.Observable;

/**
 * View model of a single hob cooking zone.
 */
public class ZoneViewModel extends CookingZone {

    /**
     * Returned by getZoneKey; matches the prefix that HobViewModel returns from getPrefix.
     */
    private static final String ZONE_STATUS_PREFIX = "Cooking.Hob.Status.Zone.";
    /**
     * Suffixes of the three level values, passed to observeValue and, together with key, to
     * zone.observeAccess.
     */
    private static final String POWER_LEVEL_SUFFIX = ".PowerLevel";
    private static final String COOKING_SENSOR_SUFFIX = ".CookingSensorLevel";
    private static final String FRYING_SENSOR_SUFFIX = ".FryingSensorLevel";

    /**
     * Which level currently marks the zone active; null until loadActiveProgram has run.
     */
    private Observable<ActiveLevel> activeLevel;


    public ZoneViewModel(String zoneKey, HobViewModel hobViewModel, HomeAppliance homeAppliance, ResourceHelper resourceHelper) {
        super(hobViewModel, homeAppliance, zoneKey, resourceHelper);
    }

    @Override
    protected Observable<Shape> shapeObservable() {
        // Maps the zone's .Shape value through toZoneShape, so null or unknown names yield ROUND.
        return this.<String>observeValue(".Shape")
                .map(this::toZoneShape);
    }

    @Override
    protected Observable<String> titleObservable() {
        // The zone's title is its .ZoneSelector value.
        return observeValue(".ZoneSelector");
    }

    @Override
    protected void loadActiveProgram() {
        super.loadActiveProgram();

        // Each level stream built below is null when its property is not readable or reports that
        // level's Off value, and otherwise carries the level key.
        final Observable<Access> powerLevelAccess = zone.observeAccess(key, POWER_LEVEL_SUFFIX);
        final Observable<Access> cookingSensorAccess = zone.observeAccess(key, COOKING_SENSOR_SUFFIX);
        final Observable<Access> fryingSensorAccess = zone.observeAccess(key, FRYING_SENSOR_SUFFIX);

        Observable<String> powerLevel = Observable.combineLatest(this.<String>observeValue(POWER_LEVEL_SUFFIX),
                powerLevelAccess,
                (value, access) -> {
                    if (isReadable(access)) {
                        return !"Cooking.Hob.EnumType.PowerLevel.Off".equals(value) ? value : null;
                    }
                    return null;
                });

        Observable<String> cookingLevel = Observable.combineLatest(this.<String>observeValue(COOKING_SENSOR_SUFFIX),
                cookingSensorAccess,
                (value, access) -> {
                    if (isReadable(access)) {
                        return !"Cooking.Hob.EnumType.CookingSensorLevel.Off".equals(value) ? value : null;
                    }
                    return null;
                });

        Observable<String> fryingLevel = Observable.combineLatest(this.<String>observeValue(FRYING_SENSOR_SUFFIX),
                fryingSensorAccess,
                (value, access) -> {
                    // Check if property is readable
                    if (isReadable(access)) {
                        return !"Cooking.Hob.EnumType.FryingSensorLevel.Off".equals(value) ? value : null;
                    }
                    return null;
                });

        // Combine the active levels so that we can generate the program name
        activeLevel = Observable.combineLatest(powerLevel, cookingLevel, fryingLevel,
                ((power, cooking, frying) -> {

                    // Priority is power, then cooking sensor, then frying sensor: e.g. power null
                    // with cooking and frying both set gives COOKING_SENSOR, and all null gives
                    // NONE. combineLatest waits until all three levels and their access streams
                    // have emitted.
                    ActiveLevel level = ActiveLevel.NONE;

                    // Check which level is an indicator for an active zone. This is the case if one is not null
                    if (power != null) {
                        level = ActiveLevel.POWER_LEVEL;
                    } else if (cooking != null) {
                        level = ActiveLevel.COOKING_SENSOR;
                    } else if (frying != null) {
                        level = ActiveLevel.FRYING_SENSOR;
                    }
                    return level;
                })
        );

    }

    @Override
    protected Observable<Boolean> isResidualHeatEnabled() {
        // Passes the availability streams of the three level values and of
        // .FryingSensorTemperature to Observables.any.
        return Observables.any(CollectionUtils.listOf(
                observeAvailableAccess(POWER_LEVEL_SUFFIX),
                observeAvailableAccess(COOKING_SENSOR_SUFFIX),
                observeAvailableAccess(FRYING_SENSOR_SUFFIX),
                observeAvailableAccess(".FryingSensorTemperature")
                ));
    }

    /**
     * Return the overview icon for the program: the icon of the pot position's feature key,
     * or the default program icon if no pot position is set.
     *
     * @return The program icon to be used inside of the overview list.
     */
    @Override
    protected Observable<Drawable> getProgramIcon() {

        // switchMap drops the previous icon stream whenever the pot position changes; a null icon
        // stream becomes a single null Drawable, so subscribers still receive a value.
        return this.<String>observeValue(".FreeControlModePotPosition")
                .switchMap(featureKey -> {
                    Observable<Drawable> drawableObservable;

                    if (TextUtils.isEmpty(featureKey)) {
                        drawableObservable = super.getProgramIcon();
                    } else {
                        drawableObservable = zone.getFeatureKeyIcon(featureKey);
                    }
                    return drawableObservable == null ?
                            Observable.just((Drawable) null) :
                            drawableObservable;
                });
    }

    /**
     * Checks if a program is part of the dishes list.
     *
     * @param programDescription The program description to check
     * @return Return <code>true</code> if the program is in the dishes category, <code>false</code>
     * otherwise.
     */
    @Override
    protected boolean hasDishesCategory(ProgramDescription programDescription) {
        // Matches by program key against both dishes groups, so a program counts when it is listed
        // under either; both lists are fetched from the appliance on every call.
        String key = programDescription.getKey();
        List<ProgramDescription> dishes = appliance.getPrograms("Cooking.Hob.Group.Dishes");
        List<ProgramDescription> programGroupDishes = appliance.getPrograms("Cooking.Hob.ProgramGroup.Dishes");
        return CollectionUtils.any(dishes, o -> ObjectUtils.isEqual(o.getKey(), key)) ||
                CollectionUtils.any(programGroupDishes, o -> ObjectUtils.isEqual(o.getKey(), key));
    }

    @Override
    protected ZoneState parseState(String string) {
        // Null and any string other than the three listed enum keys give NOT_IN_USE; keys are
        // compared exactly.
        ZoneState state = ZoneState.NOT_IN_USE;

        if (string != null) {
            switch (string) {
                case "Cooking.Hob.EnumType.ZoneState.Active":
                    state = ZoneState.ACTIVE;
                    break;
                case "Cooking.Hob.EnumType.ZoneState.Off":
                    state = ZoneState.OFF;
                    break;
                case "Cooking.Hob.EnumType.ZoneState.ResiduelHeat":
                    state = ZoneState.RESIDUAL_HEAT;
                    break;
                default:
                    state = ZoneState.NOT_IN_USE;
                    break;
            }
        }

        return state;
    }

    @Override
    protected Observable<String> programNameObservable() {
        // Switches to the stream of whichever level activeLevel names and maps it to that level's
        // feature title, or to an empty string for Off; only the cooking sensor title is shortened
        // through getShortTitle. NONE gives a single empty string.
        final Observable<String> powerLevel = observeValue(POWER_LEVEL_SUFFIX);

        final Observable<String> cookingLevel =
                observeValue(COOKING_SENSOR_SUFFIX);

        final Observable<String> fryingLevel =
                observeValue(FRYING_SENSOR_SUFFIX);

        // switchOnNext unsubscribes from the old level stream when activeLevel changes, so a stale
        // level cannot overwrite the current name.
        return Observable.switchOnNext(activeLevel.map(activeLevel -> {
            switch (activeLevel) {
                case POWER_LEVEL:
                    return powerLevel.map(powerLevelKey -> {
                        if (!"Cooking.Hob.EnumType.PowerLevel.Off".equals(powerLevelKey)) {
                            return zone.getFeatureKeyTitle(powerLevelKey);
                        }
                        return "";
                    });
                case COOKING_SENSOR:
                    return cookingLevel.map(cookingLevelKey -> {
                        if (!"Cooking.Hob.EnumType.CookingSensorLevel.Off".equals(cookingLevelKey)) {
                            return getShortTitle(zone.getFeatureKeyTitle(cookingLevelKey));
                        }
                        return "";
                    });
                case FRYING_SENSOR:
                    return fryingLevel.map(fryingLevelKey -> {
                        if (!"Cooking.Hob.EnumType.FryingSensorLevel.Off".equals(fryingLevelKey)) {
                            return zone.getFeatureKeyTitle(fryingLevelKey);
                        }
                        return "";
                    });
                default:
                    return Observable.just("");
            }
        }));
    }

    private String getShortTitle(String language) {
        String shortTitle = "";
        // Splits on the exact separator " / " and keeps the last part, e.g. "A / B" gives "B"; a
        // title without the separator comes back unchanged.
        String[] splitString = language.split(" / ");
        if (splitString.length > 1) {
            //Take the last element
            shortTitle = splitString[splitString.length - 1];
        } else if (splitString.length > 0) {
            shortTitle = splitString[0];
        }
        return shortTitle;
    }

    private Shape toZoneShape(String shapeName) {
        // Null and unknown names give ROUND, because the default label shares the Round case;
        // Octangular maps to OCTAGONAL.
        Shape shape = Shape.ROUND;

        if (shapeName != null) {
            switch (shapeName) {
                default:
                case "Cooking.Hob.EnumType.ZoneShape.Round":
                    shape = Shape.ROUND;
                    break;

                case "Cooking.Hob.EnumType.ZoneShape.Octangular":
                    shape = Shape.OCTAGONAL;
                    break;

                case "Cooking.Hob.EnumType.ZoneShape.Rectangular":
                    shape = Shape.RECTANGULAR;
                    break;

                case "Cooking.Hob.EnumType.ZoneShape.Oval":
                    shape = Shape.OVAL;
                    break;

            }
        }

        return shape;
    }

    @Override
    protected String getZoneKey() {
        // Returns the status prefix common to all zones, not the zoneKey given to the constructor.
        return ZONE_STATUS_PREFIX;
    }

    /**
     * The level that marks a zone as active; used by {@link #programNameObservable()}.
     */
    public enum ActiveLevel {
        NONE, POWER_LEVEL, COOKING_SENSOR, FRYING_SENSOR
    }
}
