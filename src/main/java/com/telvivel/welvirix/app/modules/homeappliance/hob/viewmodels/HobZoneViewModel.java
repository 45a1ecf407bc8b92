/*
 * Builds the observable state of one hob cooking zone from its zone properties: whether it is
 * powered on or selectable, which of power level, cooking sensor or frying sensor is running, the
 * display text for that program, the icon, the state and the shape. initActiveProgram turns the
 * three level properties into a single Program stream. Each level counts only if the zone offers
 * that property, and its Off value counts as absent. observeDisplayName switches on that stream to
 * choose which level it renders as text, so initActiveProgram must have run first, or programState
 * is null. The icon follows the pot-position property and falls back to the parent's default when
 * that property is empty.
 */
package com.telvivel.welvirix.app.modules.homeappliance.hob.viewmodels;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CookingCommonZoneViewModel;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.zones.ZoneHandling;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.zones.ZoneProperty;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

import java.util.List;

import rx.Observable;
import rx.Scheduler;

public class HobZoneViewModel extends CookingCommonZoneViewModel {



    /**
     * resolveProgram chooses this value, giving power level precedence over the cooking sensor and
     * the cooking sensor precedence over the frying sensor.
     */
    public enum Program {
        NONE, POWER_LEVEL, COOKING_SENSOR, FRYING_SENSOR,
    }

    /**
     * Set in initActiveProgram and read by observeDisplayName.
     */
    private Observable<Program> programState;

    public HobZoneViewModel(String zoneId, HomeAppliance homeAppliance, ResourceHelper resourceHelper, Scheduler mainThread,
            @NonNull ZoneHandling zoneHandling , HomeAppliance2 zoneDao,DaoManager daoManager) {
        super(homeAppliance, zoneId, resourceHelper, mainThread, zoneDao,daoManager, zoneHandling);
    }

    @Override
    protected Observable<Drawable> buildProgramIconOrDefault() {
        // switchMap drops the icon stream of the previous pot value when a new one arrives, so
        // only the latest pot position drives the icon.
        return this.<String>observeProperty(ZoneProperty.FREE_CONTROL_MODE_POT_POSITION)
                .switchMap(this::resolveDrawableOrDefault);
    }

    private Observable resolveDrawableOrDefault(String potValue) {
        Observable<Drawable> o;
        // A null or empty pot value means there is no pot-position icon, so the parent's default
        // is used instead.
        if (TextUtils.isEmpty(potValue)) {
            o = super.buildProgramIconOrDefault();
        } else {
            o = resolveDrawable(potValue);
        }
        // A null result from either branch becomes a single null emission, so switchMap always
        // receives a stream.
        return null == o ? Observable.just(null) : o;
    }

    private Observable<Drawable> resolveDrawable(@NonNull String key) {
        // If the key names a program in the dishes group, the feature icon is loaded; otherwise
        // the resource helper looks up the icon by key with the zone's DAO.
        return CollectionUtils.any(homeAppliance.getPrograms(getDishesGroupKey()),
                description -> matchesDescriptionKey(key, description)) ? loadFeatureIcon(key) : resourceHelper.loadIconObservable(key,zoneDao,true);
    }

    private String getDishesGroupKey() {
        // Uses the ProgramGroup key when the appliance has programs under it, and the Group key
        // otherwise.
        return !homeAppliance.hasPrograms("Cooking.Hob.ProgramGroup.Dishes") ? "Cooking.Hob.Group.Dishes"
                : "Cooking.Hob.ProgramGroup.Dishes";
    }

    private static Boolean matchesDescriptionKey(String key, ProgramDescription description) {
        return ObjectUtils.isEqual(description.getKey(), key);
    }

    @Override
    protected Observable<Boolean> observeIsPoweredOn() {
        // The zone counts as powered on when any of the four level properties reads as true.
        return ObservableUtils.anyTrue(CollectionUtils.listOf(observeBooleanProperty(ZoneProperty.POWER_LEVEL),
                observeBooleanProperty(ZoneProperty.COOKING_SENSOR_LEVEL),
                observeBooleanProperty(ZoneProperty.FRYING_SENSOR_LEVEL),
                observeBooleanProperty(ZoneProperty.FRYING_SENSOR_TEMPERATURE)));
    }

    @Override
    protected void initInUse() {
        // Assigns isPoweredOn a stream built from the Selectable property and the zone state;
        // combineLatest emits only after both streams have emitted at least once.
        isPoweredOn = Observable.combineLatest(observeProperty(ZoneProperty.SELECTABLE), state, HobZoneViewModel::resolveSelectable);
    }

    private static Boolean resolveSelectable(Object selectable, State state) {
        // An explicit Selectable value wins. Without one, the zone counts only in a known state
        // other than NOT_IN_USE. For example, a null Selectable with state OFF gives true, and
        // with a null state gives false.
        return selectable != null ? (Boolean) selectable
                                  : state != null && state != State.NOT_IN_USE;

    }

    @Override
    protected void initActiveProgram() {
        // The parent setup runs first, and then the program stream is built on top of it.
        super.initActiveProgram();

        // Each flag tells whether this zone offers the property; the filters below ignore a level
        // from a property the zone does not offer.
        Observable<Boolean> hasPowerLevel = zoneHandling.hasZoneProperty(ZoneProperty.POWER_LEVEL, zoneId);
        Observable<Boolean> hasCookingSensor = zoneHandling.hasZoneProperty(ZoneProperty.COOKING_SENSOR_LEVEL, zoneId);
        Observable<Boolean> hasFryingSensor = zoneHandling.hasZoneProperty(ZoneProperty.FRYING_SENSOR_LEVEL, zoneId);

        // Each inner combineLatest yields the level or null. The outer one emits no Program until
        // all three inner streams have emitted.
        programState = Observable.combineLatest(Observable.combineLatest(observeProperty(ZoneProperty.POWER_LEVEL), hasPowerLevel,
                HobZoneViewModel::filterPowerLevel),
                Observable.combineLatest(observeProperty(ZoneProperty.COOKING_SENSOR_LEVEL), hasCookingSensor,
                        HobZoneViewModel::filterCookingSensorLevel),
                Observable.combineLatest(observeProperty(ZoneProperty.FRYING_SENSOR_LEVEL), hasFryingSensor,
                        HobZoneViewModel::filterFryingSensorLevel), HobZoneViewModel::resolveProgram);
    }

    /**
     * Returns the level only when the zone has the property and the level is not the Off enum. For
     * example, hasLevel true with level Off gives null, so resolveProgram treats power level as
     * inactive.
     */
    private static Object filterPowerLevel(Object levelV, Boolean hasLevel) {
        Object value = null;
        if (hasLevel) {
            if (!"Cooking.Hob.EnumType.PowerLevel.Off".equals(levelV)) {
                value = levelV;
            }
        }
        return value;
    }

    /**
     * This uses the same gating as filterPowerLevel, with the cooking sensor's Off value.
     */
    private static Object filterCookingSensorLevel(Object levelV, Boolean hasCookingSensorLevel) {
        Object value = null;
        if (hasCookingSensorLevel) {
            if (!"Cooking.Hob.EnumType.CookingSensorLevel.Off".equals(levelV)) {
                value = levelV;
            }
        }
        return value;
    }

    /**
     * This uses the same gating as filterPowerLevel, with the frying sensor's Off value.
     */
    private static Object filterFryingSensorLevel(Object levelV, Boolean hasFryingSensorLevel) {
        Object value = null;
        if (hasFryingSensorLevel) {
            if (!"Cooking.Hob.EnumType.FryingSensorLevel.Off".equals(levelV)) {
                value = levelV;
            }
        }
        return value;
    }

    /**
     * For example, a power level and a cooking sensor level both set give POWER_LEVEL, and all
     * three null give NONE.
     */
    private static Program resolveProgram(Object pl,
            @Nullable Object cp,
            @Nullable Object fp) {
        Program program = Program.NONE;
        if (pl != null) {
            program = Program.POWER_LEVEL;
        } else if (cp != null) {
            program = Program.COOKING_SENSOR;
        } else if (fp != null) {
            program = Program.FRYING_SENSOR;
        }
        return program;
    }

    @Override
    protected Observable<String> observeStateText() {
        // The raw zone selector value is used directly as the state text.
        return observeProperty(ZoneProperty.ZONE_SELECTOR);
    }

    @Override
    protected Observable<String> observeDisplayName() {
        Observable<String> pl = observeProperty(ZoneProperty.POWER_LEVEL);
        Observable<String> cs = observeProperty(ZoneProperty.COOKING_SENSOR_LEVEL);
        Observable<String> fs = observeProperty(ZoneProperty.FRYING_SENSOR_LEVEL);

        // switchOnNext follows only the text stream for the latest Program, so a program change
        // stops updates from the previous level's property.
        return Observable.switchOnNext(programState.map(program -> observeProgramText(pl, cs, fs, program)));
    }

    private Observable<String> observeProgramText(Observable<String> pwlObs,
            Observable<String> csObs,
            Observable<String> fsObs,
            Program program) {

        Observable<String> programValue;

        switch (program) {
        case POWER_LEVEL:
            programValue = pwlObs.map(HobZoneViewModel.this::getPowerLevelText);
            break;

        case COOKING_SENSOR:
            programValue = csObs.map(HobZoneViewModel.this::getCookingSensorText);
            break;

        case FRYING_SENSOR:
            programValue = fsObs.map(HobZoneViewModel.this::getFryingSensorText);
            break;

        default:
            // NONE shows an empty display name.
            programValue = Observable.just("");
        }

        return programValue;
    }

    /**
     * Off gives an empty string; any other value is looked up as a title from the zone DAO.
     */
    private String getPowerLevelText(String pl) {
        String text;
        if (!"Cooking.Hob.EnumType.PowerLevel.Off".equals(pl)) {
            text = resourceHelper.getTitleFromDao(pl, zoneDao);
        } else {
            text = "";
        }
        return text;
    }

    private String getCookingSensorText(String cs) {
        String text;
        if (!"Cooking.Hob.EnumType.CookingSensorLevel.Off".equals(cs)) {
            text = resourceHelper.getTitleFromDao(cs, zoneDao);
            // Here a missing title becomes an empty string instead of null.
            if (null == text) {
                text = "";
            }
        } else {
            text = "";
        }
        return text;
    }


    private String getFryingSensorText(String fs) {
        String text;
        if (!"Cooking.Hob.EnumType.FryingSensorLevel.Off".equals(fs)) {
            text = resourceHelper.getTitleFromDao(fs, zoneDao);
        } else {
            text = "";
        }
        return text;
    }

    @Override
    protected boolean isProgramSupported(ProgramDescription program) {
        // supported only if listed in one of the dishes program groups
        String programKey = program.getKey();
        List<ProgramDescription> dishes = homeAppliance.getPrograms("Cooking.Hob.Group.Dishes");
        List<ProgramDescription> progGroupDishes = homeAppliance
                .getPrograms("Cooking.Hob.ProgramGroup.Dishes");
        // The || operator skips the ProgramGroup list once the Group list has a match.
        return CollectionUtils.any(dishes, dd -> matchesDishesGroup(programKey, dd)) || CollectionUtils.any(progGroupDishes, dd -> matchesDishesProgram(programKey, dd));
    }

    private static Boolean matchesDishesGroup(String programKey, ProgramDescription description) {
        return ObjectUtils.isEqual(description.getKey(), programKey);
    }

    private static Boolean matchesDishesProgram(String programKey, ProgramDescription description) {
        return ObjectUtils.isEqual(description.getKey(), programKey);
    }

    @Override
    protected State parseState(String value) {
        // Null and unrecognized values, like NotSelectable, give NOT_IN_USE.
        State state = State.NOT_IN_USE;
        if (value != null) {
            switch (value) {
            case "Cooking.Hob.EnumType.ZoneState.Active":
                state = State.ACTIVE;
                break;
            case "Cooking.Hob.EnumType.ZoneState.Off":
                state = State.OFF;
                break;
            case "Cooking.Hob.EnumType.ZoneState.ResiduelHeat":
                state = State.RESIDUAL_HEAT;
                break;
            case "Cooking.Hob.EnumType.ZoneState.NotSelectable":
                state = State.NOT_IN_USE;
                break;
            default:
                break;
            }
        }
        return state;
    }

    @Override
    protected Observable<Shape> buildShape() {
        // Each emission of the Shape property is mapped to a Shape through parseShape.
        return this.<String>observeProperty(ZoneProperty.SHAPE).map(this::parseShape);
    }

    private Shape parseShape(String value) {
        // Null and unrecognized shape values default to ROUND.
        Shape shape = Shape.ROUND;
        if (value != null) {
            switch (value) {
            case "Cooking.Hob.EnumType.ZoneShape.Rectangular":
                shape = Shape.RECTANGULAR;
                break;

            case "Cooking.Hob.EnumType.ZoneShape.Oval":
                shape = Shape.OVAL;
                break;

            case "Cooking.Hob.EnumType.ZoneShape.Round":
                shape = Shape.ROUND;
                break;

            case "Cooking.Hob.EnumType.ZoneShape.Octangular":
                shape = Shape.OCTAGONAL;
                break;
            default:
                  /* do nothing */
            }
        }

        return shape;
    }
}
