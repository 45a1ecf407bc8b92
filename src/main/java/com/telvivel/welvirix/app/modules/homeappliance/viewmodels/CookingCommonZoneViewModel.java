/*
 * Turns the properties of one cooking zone into Rx streams for display: state, icons, program
 * text, progress, levels, position, and a stop-watch value that switches between remaining and
 * elapsed time. Every stream reads the zone through ZoneHandling, keyed by zoneId. The full
 * constructor wires the streams in a fixed order because later ones are built from fields set
 * earlier. Subclasses supply state parsing, state text, display name, shape, the powered-on source
 * and which programs get a feature icon, while ZoneHandling supplies countdowns on the given
 * scheduler.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.properties.ReadableProperty;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.FeatureIconUC;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.zones.ZoneHandling;
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.zones.ZoneProperty;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.GenericValueDescription;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.Pose2D;
import com.telvivel.welvirix.hcpservice.ProgramDescription;
import com.telvivel.welvirix.hcpservice.ValueType;

import java.util.Objects;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

import rx.Observable;
import rx.Scheduler;

public abstract class CookingCommonZoneViewModel {
    /**
     * Koin resolves the use case on the first getValue call in loadFeatureIcon, not when this
     * object is built.
     */
    private final Lazy<FeatureIconUC> talsaLiaUseCase = KoinJavaComponent.inject(FeatureIconUC.class);
    private Observable<Integer> elapsedProgramTime;
    private Observable<Boolean> elapsedTimeAutoCounting;
    protected Observable<Shape> shape;

    public enum State {
        NOT_IN_USE,
        OFF,
        ACTIVE,
        RESIDUAL_HEAT,
        NOT_IN_USE_RESIDUAL_HEAT
    }

    protected Observable<State> state;
    protected Observable<String> stateLabel;
    protected Observable<Drawable> stateIcon;
    private Observable<Integer> startInRelative;
    protected Observable<Boolean> isProgramActive;
    protected Observable<Boolean> isPoweredOn;
    private Observable<Integer> remainingProgramTime;
    protected Observable<ProgramDescription> activeProgram;
    protected Observable<ProgramDescription> currentProgram;
    protected Observable<Integer> duration;

    protected Observable<Integer> stopWatch;
    protected Observable<Double> programProgress;
    protected Observable<String> operationState;
    protected Observable<String> programText;
    protected Observable<Boolean> hasActiveProgram;
    protected Observable<Boolean> isInUse;
    protected HomeAppliance homeAppliance;
    private Scheduler scheduler;
    protected HomeAppliance2 zoneDao;
    protected ZoneHandling zoneHandling;
    protected String zoneId;
    protected Observable<Double> minimumLevel;
    protected Observable<Double> maximumLevel;
    protected Observable<Pose2D> position;
    protected ResourceHelper resourceHelper;
    protected DaoManager userSettings;

    public enum Shape {
        ROUND,
        OVAL,
        RECTANGULAR,
        OCTAGONAL
    }

    protected Observable<Boolean> isAvailable(GenericProperty<?> property) {
        return property != null ? property.available().observe() : Observable.just(false);
    }

    /**
     * Maps RESIDUAL_HEAT to NOT_IN_USE_RESIDUAL_HEAT while observeIsPoweredOn reports false; every
     * other raw state, including null, passes through. No state appears until both sources have
     * emitted.
     */
    private Observable<State> buildState() {
        Observable<State> state =
                Observable.combineLatest(observeRawState(),
                        observeIsPoweredOn(),
                        (state1, active) -> (state1 == State.RESIDUAL_HEAT && !active) ? State.NOT_IN_USE_RESIDUAL_HEAT : state1);
        return state;
    }

    private Observable<String> observeOperationState() {
        return observeProperty(ZoneProperty.OPERATION_STATE);
    }


    /**
     * An empty STATE value falls back to the property's default value. If the property, its value
     * description or its default is missing, the stream is a single null, which isInUse and
     * isInUseExcludingResidualHeat both treat as not in use.
     */
    private Observable<State> observeRawState() {
        final Observable<String> s = observeProperty(ZoneProperty.STATE);
        final GenericProperty<String> property = getGenericProperty(ZoneProperty.STATE);
        final GenericValueDescription valueDescription =
                property != null ? property.getValueDescription() : null;
        final ReadableProperty<String> defaultValue =
                valueDescription != null ? valueDescription.defaultValue() : null;
        Observable<State> state;
        if (s != null && defaultValue != null) {
            state = Observable.combineLatest(s, defaultValue.observe(), (s1, defaultValue1) -> {
                String value = TextUtils.isEmpty(s1) ? defaultValue1 : s1;
                return parseState(value);
            });
        } else {
            state = Observable.just(null);
        }
        return state;
    }

    /**
     * Leaves homeAppliance, zoneHandling and every stream field null, so the stream getters return
     * null when only this constructor runs.
     */
    protected CookingCommonZoneViewModel(String zoneId, ResourceHelper resourceHelper) {
        this.zoneId = zoneId;
        this.resourceHelper = resourceHelper;
    }

    protected abstract State parseState(String target);

    /**
     * Calls the abstract hooks observeIsPoweredOn, observeDisplayName, observeStateText and
     * buildShape before any subclass constructor body runs, so overrides must not depend on fields
     * that the subclass assigns itself.
     */
    protected CookingCommonZoneViewModel(HomeAppliance homeAppliance,
                                         String zoneId,
                                         ResourceHelper resourceHelper,
                                         Scheduler scheduler,
                                         HomeAppliance2 zoneDao,
                                         DaoManager userSettings,
                                         @NonNull ZoneHandling zoneHandling){
        this(zoneId, resourceHelper);
        this.homeAppliance = homeAppliance;
        this.scheduler = scheduler;
        this.zoneDao = zoneDao;
        this.zoneHandling = zoneHandling;
        this.userSettings = userSettings;

        this.elapsedTimeAutoCounting = observeProperty(ZoneProperty.ELAPSED_PROGRAM_TIME_AUTO_COUNTING);
        this.minimumLevel = zoneHandling.getZoneTemperature(zoneId);
        this.maximumLevel = zoneHandling.getZoneDuration(zoneId);
        this.position = zoneHandling.getZonePose(zoneId);

        // state must be set before initInUse and buildIsInUse map it.
        this.state = buildState();

        this.programProgress = observeProperty(ZoneProperty.PROGRAM_PROGRESS);

        // activeProgram must be set before observeCurrentProgram and hasActiveProgram read it, and
        // operationState must be set before observeCurrentProgram, which watches it.
        initActiveProgram();

        this.operationState = observeOperationState();

        this.currentProgram = observeCurrentProgram();

        this.duration = observeProperty(ZoneProperty.DURATION);
        this.elapsedProgramTime = observeProperty(ZoneProperty.ELAPSED_PROGRAM_TIME);
        this.remainingProgramTime = observeProperty(ZoneProperty.REMAINING_PROGRAM_TIME);
        this.startInRelative = observeProperty(ZoneProperty.START_IN_RELATIVE);
        this.programText = observeDisplayName();
        this.hasActiveProgram = activeProgram.map(Objects::nonNull);
        initInUse();
        this.stateIcon = buildStateIcon();
        // The stop-watch streams are built inside switchMap, so operationState,
        // elapsedProgramTime, remainingProgramTime, startInRelative and currentProgram are read
        // when STOP_WATCH emits; all of them are assigned above.
        initStopWatch();
        this.stateLabel = observeStateText();

        // isInUse and stateLabel must exist before buildIsProgramActive combines them.
        this.isInUse = buildIsInUse();
        this.isProgramActive = buildIsProgramActive();
        this.shape = buildShape();
    }

    protected abstract Observable<String> observeStateText();

    @NonNull
    protected Observable<String> formatValue(@Nullable Observable<Double> propertyValue, @Nullable ValueType valueType) {
        return zoneHandling.getUnitConverter().formatObservable(propertyValue, valueType, false);
    }

    public Observable<Boolean> observePoweredOn() {
        return isPoweredOn.distinctUntilChanged();
    }

    private Observable<Boolean> buildIsProgramActive() {
        // True only when the zone is in use and its state label equals the zone status from
        // ZoneHandling; a null label gives false.
        return Observable.combineLatest(isInUse, zoneHandling.getZoneStatus(), stateLabel,
                (active, selected, state) -> state != null && state.equals(selected) && active);
    }

    public Observable<Bitmap> observeIconBitmap() {
        return this.stateIcon.map(drawable -> {
            if(drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            } else {
                return null;
            }
        });
    }

    public Observable<String> getStateLabel() {
        return this.stateLabel;
    }

    protected abstract boolean isProgramSupported(ProgramDescription programDescription);

    @NonNull
    protected Observable<Drawable> loadFeatureIcon(@NonNull String programKey) {
        return talsaLiaUseCase.getValue().getIcon(zoneDao.getCategory(), programKey);
    }

    private Observable<Drawable> buildStateIcon() {
        // A paused operation state shows the pause icon, and any other state switches to the
        // current program's icon. switchMap drops the previous icon stream on each change.
        return observeOperationState().switchMap(operationState -> {
            if ("BSH.Common.EnumType.OperationState.Pause".equals(operationState)) {
                return Observable.just(resourceHelper.getDrawableById(R.drawable.pause_small_icon));
            } else {
                return buildProgramIconOrDefault();
            }
        });
    }

    private Observable<Integer> buildElapsedTime() {
        return observeElapsedTime(operationState, elapsedProgramTime, elapsedTimeAutoCounting, currentProgram.distinctUntilChanged());
    }

    // Remaining time while it is known, otherwise the elapsed time.
    private Observable<Integer> buildProgramTime() {
        // A null remaining time covers both an unknown value and any zero or negative value, since
        // buildRemainingProgramTime maps those to null.
        return Observable.combineLatest(buildRemainingProgramTime(), buildElapsedTime(),
                (remaining, elapsed) -> remaining == null ? elapsed : remaining);
    }

    private void initStopWatch() {
        // A STOP_WATCH value of true shows only elapsed time; false or null shows remaining time,
        // with elapsed time as the fallback.
        this.stopWatch = observeProperty(ZoneProperty.STOP_WATCH)
                .switchMap(isStopWatch -> !Boolean.TRUE.equals(isStopWatch) ? buildProgramTime() : buildElapsedTime());
    }

    protected Observable<Integer> observeElapsedTime(Observable<String> operationState,
                                                     Observable<Integer> elapsedProgramTime,
                                                     Observable<Boolean> elapsedTimeAutoCounting,
                                                     Observable<ProgramDescription> currentProgram) {
        // Because && binds tighter than ||, counting runs when the state is Run and the
        // auto-counting flag is null, or whenever the flag is true. Otherwise ZoneHandling is
        // informed through setZoneProperty, and the static value is emitted, or -1 for null. A
        // current program without the ElapsedProgramTime option yields -1, and each new
        // combination replaces the previous countdown.
        return Observable.switchOnNext(Observable.combineLatest(
                operationState,
                elapsedProgramTime,
                elapsedTimeAutoCounting,
                currentProgram,
                (operationState1, elapsedProgramTime1, elapsedTimeAutoCounting1, currentProgram1) -> {
                    if (currentProgram1 == null || currentProgram1.getOption("BSH.Common.Option.ElapsedProgramTime") != null) {
                        if ("BSH.Common.EnumType.OperationState.Run".equals(operationState1) && elapsedTimeAutoCounting1 == null ||
                                Boolean.TRUE.equals(elapsedTimeAutoCounting1)) {
                            return zoneHandling
                                    .getZoneCountdown(ZoneProperty.ELAPSED_PROGRAM_TIME, this.zoneId, false, scheduler).map(v -> v != null ? v : -1);
                        }
                        zoneHandling.setZoneProperty(ZoneProperty.ELAPSED_PROGRAM_TIME, this.zoneId, false);
                        return Observable.just(elapsedProgramTime1 != null ? elapsedProgramTime1 : -1);
                    } else {
                        return Observable.just(-1);
                    }
                })).onBackpressureBuffer();
    }

    public Observable<Bitmap> observeErrorIcon() {
        // A drawable that is not a BitmapDrawable gives a null bitmap.
        return Observable.just(resourceHelper.getDrawableById(R.drawable.error_mark_icon)).map(drawable -> {
            if(drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            } else {
                return null;
            }
        });
    }

    public Observable<Double> observeDefaultScale() {
        return Observable.just(1.0);
    }

    public Observable<Double> observeMaximumLevel() {
        // Null levels are dropped rather than forwarded.
        return maximumLevel.filter(Objects::nonNull);
    }

    public String getZoneId() {
        return zoneId;
    }

    public Observable<Pose2D> getPosition() {
        return this.position;
    }

    protected Observable<Drawable> buildProgramIconOrDefault() {
        // Each call builds a new current-program stream. Programs accepted by isProgramSupported
        // get a feature icon for the zone's category, others are loaded by program key through
        // resourceHelper, and no program gives a null drawable.
        return observeCurrentProgram().switchMap(currentProgram -> {
            if (currentProgram != null) {
                if (isProgramSupported(currentProgram)) {
                    return loadFeatureIcon(currentProgram.getKey());
                } else {
                    return resourceHelper.loadIconObservable(currentProgram.getKey(), zoneDao, true);
                }
            } else {
                return Observable.just(null);
            }
        });
    }

    public Observable<Double> observeProgramProgress() {
        return programProgress;
    }

    public Observable<Shape> observeShape() {
        return shape.distinctUntilChanged();
    }

    public Observable<State> observeState() {
        return this.state;
    }

    public Observable<Integer> observeStopWatch() {
        return stopWatch;
    }

    public Observable<String> observeProgramText() {
        return this.programText;
    }

    public Observable<Double> observeMinimumLevel() {
        return minimumLevel.filter(Objects::nonNull);
    }

    @Nullable
    protected <T> GenericProperty<T> getGenericProperty(@NonNull ZoneProperty zoneProperty) {
        return zoneHandling.findZoneProperty(zoneProperty, zoneId);
    }

    protected abstract Observable<String> observeDisplayName();

    @NonNull
    protected <T> Observable<T> observeProperty(@NonNull ZoneProperty zoneProperty) {
        return zoneHandling.getZoneProperty(zoneProperty, zoneId);
    }

    protected void initInUse() {
        // isPoweredOn is true for every non-null state except NOT_IN_USE, so both residual-heat
        // states count as powered on.
        this.isPoweredOn = this.state.map(CookingCommonZoneViewModel::isInUse);
    }

    protected void initActiveProgram() {
        this.activeProgram = observeProperty(ZoneProperty.ACTIVE_PROGRAM);
    }

    protected abstract Observable<Shape> buildShape();

    public Observable<ProgramDescription> observeCurrentProgram() {
        // Follows the active program while the operation state is a monitoring state, otherwise
        // the selected program. distinctUntilChanged keeps switchOnNext from resubscribing when
        // the flag repeats.
        return Observable.switchOnNext(observeIsMonitored()
                .distinctUntilChanged()
                .map(isMonitored -> isMonitored ? activeProgram : observeProperty(ZoneProperty.SELECTED_PROGRAM)));
    }

    @NonNull
    private Observable<Integer> buildRemainingProgramTime() {
        return Observable.switchOnNext(
                Observable.combineLatest(
                        operationState,
                        remainingProgramTime,
                        observeProperty(ZoneProperty.REMAINING_PROGRAM_TIME_AUTO_COUNTING),
                        startInRelative,
                        (operationState1, remainingProgramTime1, remainingProgramTimeAutoCounting, startInRelative1) -> {
                            // scheduled and running each require their time value to be non-null,
                            // and scheduled takes priority, so DelayedStart uses
                            // START_IN_RELATIVE. Example: Run with 600 and a null auto-counting
                            // flag starts a REMAINING_PROGRAM_TIME countdown, while a flag of
                            // false emits 600 unchanged.
                            boolean scheduled = "BSH.Common.EnumType.OperationState.DelayedStart".equals(operationState1) && startInRelative1 != null;
                            boolean running = "BSH.Common.EnumType.OperationState.Run".equals(operationState1) && remainingProgramTime1 != null;

                            if (remainingProgramTimeAutoCounting == null && (scheduled || running) || Boolean.TRUE.equals(remainingProgramTimeAutoCounting)) {
                                return zoneHandling
                                        .getZoneCountdown(scheduled ? ZoneProperty.START_IN_RELATIVE : ZoneProperty.REMAINING_PROGRAM_TIME, zoneId, true, scheduler);
                            }
                            zoneHandling.setZoneProperty(scheduled ? ZoneProperty.START_IN_RELATIVE : ZoneProperty.REMAINING_PROGRAM_TIME, zoneId, true);
                            return Observable.just(scheduled ? startInRelative1 : remainingProgramTime1);
                        })).map(time -> time != null && time > 0 ? time : null);
    }

    protected abstract Observable<Boolean> observeIsPoweredOn();

    @NonNull
    protected Observable<Boolean> observeBooleanProperty(@NonNull ZoneProperty zoneProperty) {
        return zoneHandling.isPropertyWritable(zoneProperty, zoneId);
    }

    public Observable<Boolean> observeIsProgramActive() {
        return this.isProgramActive.distinctUntilChanged();
    }

    public Observable<Boolean> observeIsError() {
        // Compares against the Error operation state; a null state gives false.
        return observeOperationState()
                .map("BSH.Common.EnumType.OperationState.Error"::equals);
    }

    protected Observable<Boolean> observeIsMonitored() {
        return operationState
                .map(t -> CollectionUtils.any(HomeApplianceViewModel.MONITORING_OPERATION_STATES, s -> t != null && t.equals(s)));
    }

    public Observable<Boolean> observeIsInUse() {
        return this.isInUse;
    }

    private static boolean isInUse(State state) {
        return state != null && state != State.NOT_IN_USE;
    }

    private static boolean isInUseExcludingResidualHeat(State state) {
        // Unlike isInUse, this also treats NOT_IN_USE_RESIDUAL_HEAT as not in use, while plain
        // RESIDUAL_HEAT still counts as in use.
        return state != null && state != State.NOT_IN_USE && state != State.NOT_IN_USE_RESIDUAL_HEAT;
    }

    public Observable<Boolean> observeHasActiveProgram() {
        return this.hasActiveProgram;
    }

    protected Observable<Boolean> buildIsInUse() {
        return this.state.map(CookingCommonZoneViewModel::isInUseExcludingResidualHeat);
    }
}
