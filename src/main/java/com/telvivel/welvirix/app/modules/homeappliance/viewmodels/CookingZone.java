/*
 * Models one zone of an appliance as reactive streams that a view can bind to, all built once in
 * the full constructor. Values come from the owning CookingZoneViewModel under keys made of the
 * subclass prefix, the zone key and a suffix such as ".State". Later streams are composed from
 * earlier fields, so the constructor must assign state before inUse, operationState and
 * activeProgram before the program and timer streams, and title and inUse before selected.
 * Abstract hooks called from the constructor run before the subclass constructor body, so they can
 * rely only on fields set here.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.GenericValueDescription;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.Pose2D;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public abstract class CookingZone {
    private static final String STATE_SUFFIX = ".State";
    protected rx.Observable<ProgramDescription> activeProgram;
    protected rx.Observable<Integer> stopWatchTime;
    protected rx.Observable<Boolean> selectable;
    protected HomeAppliance appliance;
    protected CookingZoneViewModel<? extends CookingZone> zone;
    private rx.Observable<Boolean> autoCounting;
    /**
     * Cached result of getZoneKey; observeValue and getGenericProperty prepend it to every key, so
     * it must be set before either is first called.
     */
    private String propertyPrefix;
    protected rx.Observable<Double> lengthX;
    protected rx.Observable<Double> lengthY;
    protected rx.Observable<Pose2D> position;
    protected rx.Observable<CookingZone.ZoneState> state;
    protected rx.Observable<String> operationState;
    protected rx.Observable<ProgramDescription> selectedProgram;
    protected rx.Observable<Integer> duration;
    private rx.Observable<Integer> elapsedTime;
    private rx.Observable<Integer> remainingTime;
    protected rx.Observable<String> programName;
    protected rx.Observable<Boolean> programAvailable;
    protected rx.Observable<Drawable> icon;
    protected rx.Observable<String> title;
    protected rx.Observable<Boolean> inUse;
    protected rx.Observable<Boolean> selected;
    protected rx.Observable<CookingZone.Shape> shape;
    protected String key;
    protected ResourceHelper resourceHelper;

    public CookingZone(final CookingZoneViewModel<? extends CookingZone> cookingZoneViewModel,
                       final HomeAppliance appliance, final String key, final ResourceHelper resourceHelper) {
        this(key, resourceHelper);
        this.appliance = appliance;
        this.zone = cookingZoneViewModel;
        // Assigned before the first observeValue call on the next line; otherwise string
        // concatenation would start every key with "null".
        propertyPrefix = getZoneKey();
        autoCounting = observeValue(".ElapsedProgramTime.AutoCounting");
        // Null overall lengths are dropped, so the divisions below wait until the appliance has
        // reported a size.
        rx.Observable<Double> xLength = zone.getLengthXObservable().filter(x -> x != null);
        rx.Observable<Double> yLength = zone.getLengthYObservable().filter(y -> y != null);
        // The zone length becomes a fraction of the overall length, with a missing zone length
        // counted as 0; for example a zone length of 30 over 60 gives 0.5.
        lengthX = rx.Observable.combineLatest(this.<Double>observeValue(".LengthX"), xLength, (x, len) -> (x != null ? x : 0) / len);
        lengthY = rx.Observable.combineLatest(this.<Double>observeValue(".LengthY"), yLength, (y, len) -> (y != null ? y : 0) / len);
        // X is divided by the overall X length and Y by the Y length, while the angle passes
        // through; (15, 20) with lengths 60 and 40 gives (0.25, 0.5).
        position = rx.Observable.combineLatest(this.<Pose2D>observeValue(".Position").filter(pos -> pos != null), xLength, yLength, (pos, x, y) -> new Pose2D(pos.getX() / x, pos.getY() / y, pos.getAngle()));
        // Must precede computeInUse at the end of the constructor, which maps this stream.
        state = resolveState();
        // Must precede getProgramObservable and programAvailable, which read activeProgram.
        loadActiveProgram();
        operationState = operationStateObservable();
        selectedProgram = getProgramObservable();
        duration = observeValue(".Duration");
        elapsedTime = observeValue(".ElapsedProgramTime");
        remainingTime = observeValue(".RemainingProgramTime");
        programName = programNameObservable();
        programAvailable = activeProgram.map(program -> program != null);
        initSelectable();
        icon = iconObservable();
        // Reads operationState, selectedProgram, elapsedTime, remainingTime and autoCounting, so
        // it has to follow their assignments.
        initStopWatch();
        title = titleObservable();
        inUse = computeInUse();
        selected = selectedObservable();
        shape = shapeObservable();
    }

    protected CookingZone(final String key, final ResourceHelper resourceHelper) {
        this.key = key;
        this.resourceHelper = resourceHelper;
    }

    /**
     * While the operation state is a monitoring state this follows the active program, otherwise
     * the zone's SelectedProgram value; switchOnNext drops the old source on each flip, and
     * distinctUntilChanged keeps repeated states from resubscribing.
     */
    public rx.Observable<ProgramDescription> getProgramObservable() {
        return rx.Observable.switchOnNext(monitoringObservable().distinctUntilChanged().map(value -> value ? activeProgram : this.<ProgramDescription>observeValue(".SelectedProgram")));
    }

    public String getKey() {
        return key;
    }

    protected abstract CookingZone.ZoneState parseState(final String value);

    public rx.Observable<Boolean> isProgramAvailable() {
        return programAvailable;
    }

    public rx.Observable<String> getTitle() {
        return title;
    }

    public rx.Observable<Double> getLengthX() {
        return lengthX.filter(x -> x != null);
    }

    public rx.Observable<Double> getLengthY() {
        return lengthY.filter(y -> y != null);
    }

    public rx.Observable<Pose2D> getPosition() {
        return position;
    }

    public rx.Observable<Integer> getStopWatchTime() {
        return stopWatchTime;
    }

    public rx.Observable<CookingZone.ZoneState> getState() {
        return state;
    }

    /**
     * The distinctUntilChanged in this and the next two getters suppresses repeated equal values.
     */
    public rx.Observable<CookingZone.Shape> getShape() {
        return shape.distinctUntilChanged();
    }

    public rx.Observable<Boolean> isSelected() {
        return selected.distinctUntilChanged();
    }

    public rx.Observable<Boolean> isSelectable() {
        return selectable.distinctUntilChanged();
    }

    /**
     * Only a BitmapDrawable yields a bitmap; any other drawable, or no icon, maps to null.
     */
    public rx.Observable<Bitmap> getBitmap2() {
        return icon.map(d -> d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null);
    }

    protected abstract rx.Observable<String> programNameObservable();

    public rx.Observable<String> getProgramName() {
        return programName;
    }

    public rx.Observable<Boolean> getInUse() {
        return inUse;
    }

    /**
     * Only READ and READWRITE count as readable; any other access, including null, gives false.
     */
    protected boolean isReadable(final Access value) {
        return value == Access.READ || value == Access.READWRITE;
    }

    /**
     * Every state other than NOT_IN_USE counts as in use, including NOT_IN_USE_RESIDUAL_HEAT and
     * the null state emitted when no state property exists.
     */
    protected rx.Observable<Boolean> computeInUse() {
        return state.map(state -> state != ZoneState.NOT_IN_USE);
    }

    protected rx.Observable<Boolean> availableObservable(final GenericProperty property) {
        // A missing property yields a single false instead of an empty stream.
        return property != null ? property.available().observe() : rx.Observable.just(false);
    }

    /**
     * Overrides must assign activeProgram, because later constructor steps read it.
     */
    protected void loadActiveProgram() {
        activeProgram = observeValue(".ActiveProgram");
    }

    /**
     * The key is prefix + zone key + suffix; for example prefix "A.", zone key "Front" and suffix
     * ".Duration" give "A.Front.Duration".
     */
    protected <T> rx.Observable<T> observeValue(final String key) {
        return zone.getValueObservable(propertyPrefix + this.key + key);
    }

    protected <T> GenericProperty<T> getGenericProperty(String key) {
        return zone.getGenericProperty(propertyPrefix + this.key + key);
    }

    /**
     * Each change of any input restarts the inner stream through switchOnNext. With no program, or
     * a program that has the elapsed-time option, the reported time counts up once per second when
     * counting applies, and otherwise is emitted once, or -1 if missing. A program without that
     * option always gives -1. A reported time of 120 while counting gives 120, 121, 122 and so on.
     */
    protected rx.Observable<Integer> computeElapsedTime(final rx.Observable<String> operationState,
                                                        final rx.Observable<Integer> elapsedTime,
                                                        final rx.Observable<Boolean> autoCounting,
                                                        final rx.Observable<ProgramDescription> activeProgram) {
        return rx.Observable.switchOnNext(
                rx.Observable.combineLatest(operationState, elapsedTime, autoCounting, activeProgram,
                        (state, time, auto, program) -> {
                            if (program == null || program.getOption("BSH.Common.Option.ElapsedProgramTime") != null) {
                                boolean shouldCount = "BSH.Common.EnumType.OperationState.Run".equals(state) || "BSH.Common.EnumType.OperationState.DelayedStart".equals(state);
                                // An explicit auto-counting flag overrides the operation state:
                                // false stops counting even in Run, and only a missing flag falls
                                // back to the Run or DelayedStart check.
                                if (auto == null && shouldCount || auto != null && auto) {
                                    return rx.Observable.timer(0L, 1L, TimeUnit.SECONDS).map(
                                            tick -> (time != null ? time : 0) + tick.intValue());
                                } else {
                                    return rx.Observable.just(time != null ? time : -1);
                                }
                            } else {
                                return rx.Observable.just(-1);
                            }
                        })).onBackpressureBuffer();
    }

    protected abstract rx.Observable<Shape> shapeObservable();

    protected abstract boolean hasDishesCategory(final ProgramDescription program);

    protected abstract String getZoneKey();

    protected abstract rx.Observable<String> titleObservable();

    protected abstract rx.Observable<Boolean> isResidualHeatEnabled();

    /**
     * For each program the matching program item is looked up; programs with a dishes category use
     * the feature icon, others the normal icon, and a null program or missing item gives a single
     * null.
     */
    protected rx.Observable<Drawable> getProgramIcon() {
        return getProgramObservable().switchMap(program -> {
            rx.Observable<Drawable> icon = rx.Observable.just((Drawable) null);
            if (program != null) {
                ProgramItemViewModel item = zone.getProgramsItemViewModel(program);
                if (item != null) {
                    if (hasDishesCategory(program)) {
                        icon = item.getFeatureIcon();
                    } else {
                        icon = item.getIcon();
                    }
                }
            }
            return icon;
        });
    }

    /**
     * True only when available is TRUE and access is READ or READWRITE; a null availability counts
     * as false.
     */
    protected rx.Observable<Boolean> observeAvailableAccess(final String propertyKey) {
        final GenericProperty property = getGenericProperty(propertyKey);
        if (property == null) {
            return Observable.just(false);
        } else {
            return rx.Observable.combineLatest(property.available().observe(), property.access().observe(),
                    (available, access) -> Boolean.TRUE.equals(available) && (access == Access.READ || access == Access.READWRITE)
            );
        }
    }

    /**
     * An empty or null state value falls back to the property's default value before parsing; if
     * the property, its value description or its default is missing, a single null state is
     * emitted instead.
     */
    private rx.Observable<CookingZone.ZoneState> stateObservable() {
        Observable<String> state = observeValue(STATE_SUFFIX);
        GenericProperty p = getGenericProperty(STATE_SUFFIX);
        GenericValueDescription vd = p != null ? p.getValueDescription() : null;
        ReadOnlyValue<String> defaultState = vd != null ? vd.defaultValue() : null;
        return state != null && defaultState != null
               ? rx.Observable.combineLatest(state, defaultState.observe(),
                (s, dState) -> parseState(TextUtils.isEmpty(s) ? dState : s)
        ) : rx.Observable.just((CookingZone.ZoneState) null);
    }

    /**
     * RESIDUAL_HEAT becomes NOT_IN_USE_RESIDUAL_HEAT when the subclass reports residual heat as
     * disabled; every other state passes through, and nothing is emitted until both sources have
     * emitted.
     */
    private rx.Observable<CookingZone.ZoneState> resolveState() {
        return Observable.combineLatest(stateObservable(), isResidualHeatEnabled(), (state, isEnabled) -> {
            if (state == CookingZone.ZoneState.RESIDUAL_HEAT && !isEnabled) {
                return CookingZone.ZoneState.NOT_IN_USE_RESIDUAL_HEAT;
            }
            return state;
        });
    }

    /**
     * A zone is selected only when it is in use and its title equals the zone key stored in the
     * view model's selection property.
     */
    private rx.Observable<Boolean> selectedObservable() {
        rx.Observable<String> selectedKey = zone.getValueObservable(zone.getPropertyKey());
        return rx.Observable.combineLatest(inUse, selectedKey, title, (used, key1, title) -> title != null && title.equals(key1) && used);
    }

    private rx.Observable<String> operationStateObservable() {
        return observeValue(".OperationState");
    }

    private void initSelectable() {
        selectable = observeValue(".Selectable");
        // A missing Selectable value counts as selectable.
        selectable = selectable.map(value -> value != null ? value : true);
    }

    @androidx.annotation.NonNull
    private rx.Observable<Integer> remainingTimeObservable() {
        return rx.Observable.switchOnNext(rx.Observable.combineLatest(operationState, remainingTime,
                (state, programRemainingTime) -> {
                    boolean shouldCount = "BSH.Common.EnumType.OperationState.Run".equals(state) || "BSH.Common.EnumType.OperationState.DelayedStart".equals(state);
                    if (shouldCount) {
                        return rx.Observable.timer(0L, 1L, TimeUnit.SECONDS)
                                            .map(tick -> (programRemainingTime != null ? programRemainingTime : 0)
                                                    - tick.intValue());
                    } else {
                        return remainingTime;
                    }
                }));
    }

    /**
     * Uses the selected program, deduplicated so that re-emitting the same program does not
     * restart the elapsed-time timer.
     */
    private rx.Observable<Integer> elapsedTimeObservable() {
        return computeElapsedTime(operationState,
                elapsedTime,
                autoCounting,
                selectedProgram.distinctUntilChanged());
    }

    private void initStopWatch() {
        // A StopWatch value of true shows elapsed time counting up; false or null shows the
        // remaining-time countdown.
        stopWatchTime = observeValue(".StopWatch").switchMap(running -> {
            if (Boolean.TRUE.equals(running)) {
                return elapsedTimeObservable();
            } else {
                return remainingTimeObservable();
            }
        });
    }

    private rx.Observable<Drawable> iconObservable() {
        // A Pause state shows the fixed pause icon; any other state switches to the program icon
        // stream.
        return operationStateObservable().switchMap(state -> {
            if ("BSH.Common.EnumType.OperationState.Pause".equals(state)) {
                rx.Observable<Drawable> pause = rx.Observable.just(resourceHelper.getDrawableById(R.drawable.pause_small_icon));
                return pause;
            } else {
                return getProgramIcon();
            }
        });
    }

    private rx.Observable<Boolean> monitoringObservable() {
        // A null state is never a monitoring state.
        return operationState.map(state -> state != null && CollectionUtils.any(HomeApplianceViewModel.MONITORING_OPERATION_STATES, state::equals));
    }

    /**
     * The view model's counters tally ACTIVE and RESIDUAL_HEAT; subclasses map raw values to these
     * through parseState.
     */
    public enum ZoneState {
        NOT_IN_USE,
        OFF,
        ACTIVE,
        RESIDUAL_HEAT,
        NOT_IN_USE_RESIDUAL_HEAT
    }

    public enum Shape {
        ROUND,
        OVAL,
        RECTANGULAR,
        OCTAGONAL
    }
}
