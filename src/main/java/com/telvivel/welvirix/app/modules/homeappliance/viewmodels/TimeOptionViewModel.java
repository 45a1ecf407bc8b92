/*
 * Drives a program's delayed-start time option. It exposes the option's value in seconds, turns it
 * into clock-time labels and hints, and feeds the flex-start and energy-price controls next to it.
 * The constructor fixes timeMode from the referenced property key, and that mode chooses the
 * formula and the approximate wording used by the label and hint streams. Label and hint follow
 * the appliance operation state through switchOnNext, combining the five-second clock from
 * observeTime with getValue and getDuration. getAttributes reads back, for tracking, the
 * energy-price visibility recorded by observeImage and the flag set by refresh.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting;
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC;
import com.telvivel.welvirix.app.ui2019.widgets.energyprice.viewmodels.EnergyPriceSource;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.providers.DateTimeProvider;
import com.welvirix.app.widgets.controls.ProgramOptionsViewModel;
import com.telvivel.welvirix.domain.energyprices.viewmodel.EnergyPriceSettingVM;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC;
import com.telvivel.welvirix.shared.utilities.extensions.FlowExtensionKt;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.chart.EnergyPriceViewState;

import settings.EnergyPriceSettingViewState;


import org.koin.java.KoinJavaComponent;

import app.otherasset.DOtherAsset;

import rx.Observable;
import rx.Scheduler;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

public class TimeOptionViewModel extends NumericOptionViewModel<Integer> implements ProgramOptionsViewModel {

    /**
     * END when the referenced property is FinishInRelative and START otherwise. It is fixed for
     * the object's lifetime.
     */
    protected final OptionTimeMode timeMode;
    protected final GenericProperty<String> operationStateProperty;
    protected final GenericProperty<Integer> elapsedProgramTimeProperty;
    /**
     * Read by isActive and formatTime. When it is false, times in the matching mode are wrapped in
     * the approximate-start string.
     */
    protected boolean active = true;

    /**
     * Holds the last visibility seen in observeImage. It stays false until that stream emits and a
     * subscriber exists.
     */
    private boolean energyPricesVisible;
    /**
     * Set by refresh and cleared by getAttributes, so each change is reported in at most one
     * attributes map.
     */
    private boolean optionValueChanged;
    /**
     * These three streams are fetched from homeAppliance on first use and then reused, so later
     * calls return the same Observable instance.
     */
    private Observable<Boolean> allowFlexStart;
    private Observable<Boolean> flexAvailable;
    private Observable<Boolean> flexEnabled;

    private final NotificationActionRouter actionRouter;
    private final GetOtherAssetsUC otherAssetsUseCase;
    private final EnergyPriceSource energyPriceSource;
    private final EnergyPriceSettingVM energyPriceSettingVM;
    private final GetApplianceTrackingContextDataUC trackingDataUseCase;
    private final TrackActionUC trackActionUseCase;
    private final Scheduler scheduler;
    private final DateTimeProvider dateTimeProvider;

    @NonNull
    @Override
    public Observable<EnergyPriceSettingViewState> observeProgram() {
        return FlowExtensionKt.asObservable(energyPriceSettingVM.getSwitchViewState());
    }

    @Override
    public Observable<Boolean> observeEnabled() {
        if (allowFlexStart == null) {
            allowFlexStart = homeAppliance.getAllowFlexStart();
        }
        return allowFlexStart;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setActive(boolean value) {
        energyPriceSettingVM.setEnergyPriceEnabled(value);
    }

    @Override
    public Observable<String> observeTitle() {
        // Emits a single null item, which RxJava 1 permits.
        return Observable.just(null);
    }

    @Override
    public boolean isLocked() {
        return timeMode == OptionTimeMode.OPTION_TIME_MODE_START;
    }

    @Override
    public void setLocked(boolean value) {
        // Only sends a tracking event. The event name depends on the new value, and no state in
        // this class changes.
        Map<String, Object> trackingMetaData = trackingDataUseCase.getTrackingData(homeAppliance.getHomeApplianceIdentifier());

        if (value) {
            trackActionUseCase.execute("Tap.Switch.EnergyPrices.Enable", trackingMetaData);
        } else {
            trackActionUseCase.execute("Tap.Switch.EnergyPrices.Disable", trackingMetaData);
        }
    }

    @Override
    public Observable<String> observeSubtitle() {
        return homeAppliance.getFlexFinishInRelative();
    }

    @Override
    public void refresh() {
        optionValueChanged = true;
    }

    @Override
    public void setVisible(boolean visible) {
        homeAppliance.setFlexStartAllowed(visible);
    }

    @Override
    public Observable<String> observeDescription() {
        return Observable.just(null);
    }

    @Override
    public Observable<String> observeLabel() {
        // With switchOnNext, when the operation state changes, the label stream for the previous
        // state is unsubscribed and only the stream for the latest state emits.
        return Observable.switchOnNext(homeAppliance.operationState().observe()
                .map(this::stateLabel));
    }

    @Override
    protected Integer getDefaultValueConstant() {
        // Values are seconds, as the formatters multiply them by 1000 to get milliseconds. The
        // default is 1 and the range runs from getMinimumConstant to getMaximumConstant.
        return 1;
    }

    @NonNull
    @Override
    public Observable<EnergyPriceViewState> observeImage() {
        // Each emission records visibility for getAttributes as a side effect, so the field
        // updates only while this stream has a subscriber.
        return energyPriceSource.observeEnergyPrice()
                .map(this::updateEnergyPriceVisible);
    }

    @Override
    public String getUnit() {
        // Uses the title of the AllowFlexStart setting, not this option's own key. getText does
        // the same for the description.
        return homeAppliance.getFeatureKeyTitle("BSH.Common.Setting.AllowFlexStart");
    }

    @Override
    protected Integer getMaximumConstant() {
        // 31 days in seconds, 86400 × 31 = 2,678,400.
        return 86400 * 31;
    }

    @Override
    public Observable<Integer> getDuration() {
        // A constant zero. Unless this method is overridden, the programDuration terms in the
        // formatters add nothing and their null checks never trigger.
        return Observable.just(0);
    }

    @Override
    public Observable<Integer> getValue() {
        // Replaces null with 0 so the formatters can unbox the delay without a
        // NullPointerException.
        return super.getValue().map(TimeOptionViewModel::nullToZero);
    }

    @Override
    public Observable<Calendar> observeTime() {
        // Emit the current time every five seconds
        return Observable.interval(0L, 5, TimeUnit.SECONDS, scheduler)
                .map(this::mapToCalendar);
    }

    @Override
    public boolean isDurationSet() {
        // Reports whether the appliance supports flex start, not whether a duration value exists.
        return homeAppliance.supportsFlexStart();
    }

    @Override
    protected Integer getMinimumConstant() {
        return 0;
    }

    @NonNull
    @Override
    public Observable<Boolean> observeAvailable() {
        // Emits only after both sources have emitted. The result is true only when the price view
        // is visible and at least one action-handler link asset exists.
        return Observable.combineLatest(
                energyPriceSource.observeEnergyPrice(),
                otherAssetsUseCase.executeRx("Feature.Common.EnergyPriceInformation.ActionHandlerLink", null),
                TimeOptionViewModel::isEnergyPriceAvailable);
    }

    @Override
    public String getText() {
        return homeAppliance.getFeatureKeyDescription("BSH.Common.Setting.AllowFlexStart");
    }

    @Override
    public void update() {
        // Only the first asset is used. An empty list, or a URI the router cannot handle, does
        // nothing.
        List<DOtherAsset> assets = otherAssetsUseCase.execute("Feature.Common.EnergyPriceInformation.ActionHandlerLink", null);

        if (!assets.isEmpty() && actionRouter.canHandleUri(Uri.parse(assets.get(0).getData()))) {
            actionRouter.executeUri(Uri.parse(assets.get(0).getData()));
        }
    }

    @Override
    public Observable<String> observeName() {
        return homeAppliance.getFlexStartInRelative();
    }

    @Override
    public Observable<Boolean> observeChecked() {
        if (flexAvailable == null) {
            flexAvailable = homeAppliance.getFlexAvailable();
        }
        return flexAvailable;
    }

    @Override
    public Observable<Drawable> observeIconDrawable() {
        return Observable.just(resourceHelper.getDrawableById(R.drawable.time_start_icon_enabled));
    }

    @Override
    public Observable<String> observeValue() {
        // Unless getDuration is overridden, this emits one formatted zero duration.
        return getDuration().map(homeAppliance.getHomeApplianceModuleUnitContext()::formatDuration);
    }

    @Override
    public Observable<Boolean> observeEditable() {
        if (flexEnabled == null) {
            flexEnabled = homeAppliance.getFlexEnabled();
        }
        return flexEnabled;
    }

    @Override
    public Map<String, Object> getAttributes() {
        // Adds two YES/NO flags to the tracking data, then clears optionValueChanged, so a second
        // call without refresh reports NO.
        final Map<String, Object> result = trackingDataUseCase.getTrackingData(homeAppliance.getHomeApplianceIdentifier());

        result.put("ENERGY_PRICES_VISIBLE", energyPricesVisible ? "YES" : "NO");
        result.put("OPTION_VALUE_CHANGED", optionValueChanged ? "YES" : "NO");

        optionValueChanged = false;

        return result;
    }

    @Override
    public Observable<String> observeHint() {
        // Switches per operation state in the same way as observeLabel, using stateHint.
        return Observable.switchOnNext(homeAppliance.operationState().observe()
                .map(this::stateHint));
    }

    /**
     * operationState must not be null, because a switch on a String throws NullPointerException.
     * DelayedStart and Run take the mode-specific formula, and every other state uses
     * formatProgramTime.
     */
    private Observable<String> stateHint(String operationState) {
        switch (operationState) {
            case "BSH.Common.EnumType.OperationState.DelayedStart":
            case "BSH.Common.EnumType.OperationState.Run":
                switch (timeMode) {
                    case OPTION_TIME_MODE_START:
                        // START mode shows the clock time at now + (delay + duration) seconds. For
                        // example, a delay of 5400 and a duration of 0 give now + 90 minutes.
                        // formatStartTime adds the approximate wording when active is false.
                        return Observable.combineLatest(
                                observeTime().distinctUntilChanged(),
                                getValue().distinctUntilChanged(),  // delayed start
                                getDuration().distinctUntilChanged(),
                                (currentTime, delayedStartRemaining, programDuration) -> {
                                    if (programDuration == null) {
                                        return null;
                                    } else {
                                        // The seconds are added as int, and only the
                                        // multiplication by 1000L is done in long.
                                        final long finishTime = currentTime.getTimeInMillis() + (delayedStartRemaining + programDuration) * 1000L;

                                        return formatStartTime(finishTime);
                                    }
                                });
                    case OPTION_TIME_MODE_END:
                        // END mode adds the value in seconds to the system clock. This stream
                        // re-emits only when the value changes, not on each tick.
                        return getValue()
                                .map(this::formatFromNow);
                }
                break;
            default:
                return Observable.combineLatest(
                        observeTime(),
                        getValue(),  // delayed start
                        getDuration(),
                        this::formatProgramTime);
        }
        // Reached only when the inner switch matched neither mode.
        return null;
    }

    @Override
    public Observable<Drawable> observeBackground() {
        return Observable.just(resourceHelper.getDrawableById(R.drawable.time_end_icon_enabled));
    }

    @Override
    public Observable<String> observeError() {
        return homeAppliance.getFlexStartStatus();
    }

    protected enum OptionTimeMode {
        OPTION_TIME_MODE_START,
        OPTION_TIME_MODE_END
    }

    public TimeOptionViewModel(ResourceHelper resourceHelper,
                               HomeApplianceViewModel homeAppliance,
                               OptionDescription<?> optionDescription,
                               DateTimeProvider dateTimeProvider,
                               NotificationActionRouter actionRouter,
                               Scheduler scheduler) {

        super(resourceHelper, homeAppliance, optionDescription);

        operationStateProperty = homeAppliance.getGenericProperty("BSH.Common.Status.OperationState");
        elapsedProgramTimeProperty = homeAppliance.getGenericProperty("BSH.Common.Option.ElapsedProgramTime");

        // The referenced property's key decides the mode: FinishInRelative gives END and any other
        // key gives START.
        if (optionDescription.getReferencedProperty().getKey().equals("BSH.Common.Option.FinishInRelative")) {
            timeMode = OptionTimeMode.OPTION_TIME_MODE_END;
        } else {
            timeMode = OptionTimeMode.OPTION_TIME_MODE_START;
        }

        this.scheduler = scheduler;
        this.actionRouter = actionRouter;
        // These dependencies come from Koin, not the constructor. The energy price source takes
        // the appliance category and this option's property key as parameters, and the setting
        // view model takes the category only.
        otherAssetsUseCase = KoinJavaComponent.get(GetOtherAssetsUC.class);
        energyPriceSource = KoinJavaComponent.get(EnergyPriceSource.class, null, () -> createParametersForKey(homeAppliance));
        energyPriceSettingVM = KoinJavaComponent.get(EnergyPriceSettingVM.class, null, () -> createParametersForCategory(homeAppliance));
        trackingDataUseCase = KoinJavaComponent.get(GetApplianceTrackingContextDataUC.class);
        trackActionUseCase = KoinJavaComponent.get(TrackActionUC.class);
        this.dateTimeProvider = dateTimeProvider;
    }

    private String formatStartTime(Long timeAtMilliSeconds) {
        // Approximate wording applies only in START mode here, and formatEndTime applies it only
        // in END mode.
        return formatTime(timeAtMilliSeconds, timeMode == OptionTimeMode.OPTION_TIME_MODE_START);
    }

    private String formatEndTime(long timeAtMilliSeconds) {
        return formatTime(timeAtMilliSeconds, timeMode == OptionTimeMode.OPTION_TIME_MODE_END);
    }

    private String formatTime(Long timeAtMilliseconds, boolean showStartApproximate) {
        // A null time gives a null text, which formatProgramTime relies on when no formula
        // applies.
        if (timeAtMilliseconds == null) return null;

        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeAtMilliseconds);

        final String time = resourceHelper.formatTimeOfDay(calendar, false);

        if (showStartApproximate && !active) {
            return resourceHelper.getFormattedString(R.string.content_program_start_approximately, time);
        } else {
            return time;
        }
    }

    private static String formatUnit(UnitFormatting unitFormatting, int timeValue) {
        return unitFormatting.formatDuration(timeValue);
    }

    private String formatFromNow(Integer newTimeValue) {
        // Reads System.currentTimeMillis directly, not dateTimeProvider. For example, a value of
        // 1800 gives the clock time half an hour from now.
        long currentTime = System.currentTimeMillis() + (newTimeValue * 1000L);
        return formatStartTime(currentTime);
    }

    private String formatProgramTime(Calendar currentTime, Integer delayedStartRemaining, Integer programDuration) {
        final long currentCalendarTime = currentTime.getTimeInMillis();

        // START with a duration gives now + delay + duration. END gives now + delay. START with a
        // null duration gives null, which formatTime returns unchanged. For example, END with a
        // delay of 600 shows now + 10 minutes.
        return formatStartTime(timeMode == OptionTimeMode.OPTION_TIME_MODE_START && programDuration != null ?
                Long.valueOf(currentCalendarTime + (delayedStartRemaining + programDuration) * 1000L) :
                timeMode == OptionTimeMode.OPTION_TIME_MODE_END ?
                        Long.valueOf(currentCalendarTime + delayedStartRemaining * 1000L) : null);
    }

    private EnergyPriceViewState updateEnergyPriceVisible(EnergyPriceViewState evs) {
        energyPricesVisible = evs.isVisible();
        return evs;
    }

    private Calendar mapToCalendar(Long uptime) {
        // The tick value is ignored, and each tick reads a fresh calendar from dateTimeProvider.
        return dateTimeProvider.currentCalendar();
    }

    private Observable<String> stateLabel(String operationState) {
        switch (operationState) {
            case "BSH.Common.EnumType.OperationState.DelayedStart":
            case "BSH.Common.EnumType.OperationState.Run":
                switch (timeMode) {
                    case OPTION_TIME_MODE_START:
                        // START shows now + delay through formatEndTime, which never adds the
                        // approximate wording in START mode.
                        return Observable.combineLatest(
                                observeTime(),
                                getValue(),
                                this::formatEndFromCalendar);

                    case OPTION_TIME_MODE_END:
                        // This case has no clock tick, so the wall clock is read only when the
                        // value or the duration emits.
                        return Observable.combineLatest(
                                getValue(), // Delayed start
                                getDuration(), // Program duration
                                this::formatEndFromNow);
                }
                // other modes continue with the general case
            default:
                return Observable.combineLatest(
                        observeTime(),
                        getValue(),
                        getDuration(), // Program Duration
                        this::formatEndForMode);
        }
    }

    private String formatEndFromCalendar(Calendar currentTime, Integer delayedStart) {
        return formatEndTime(currentTime.getTimeInMillis() + (delayedStart * 1000L));
    }

    private String formatEndFromNow(Integer delayedStart, Integer programDuration) {
        // A null duration gives null. Otherwise the result comes from System.currentTimeMillis,
        // not the tick calendar.
        return programDuration != null ? formatEndTime(
                System.currentTimeMillis() - ((delayedStart - programDuration) * 1000L)) : null;
    }

    private String formatEndForMode(Calendar currentTime, Integer delayedStart, Integer programDuration) {
        // START uses now + delay. END with a duration uses the same arithmetic as
        // formatEndFromNow, but on the tick calendar. Any other case returns null.
        if (timeMode == OptionTimeMode.OPTION_TIME_MODE_START) {
            return formatEndTime(delayedStart * 1000L + currentTime.getTimeInMillis());
        } else if (timeMode == OptionTimeMode.OPTION_TIME_MODE_END && programDuration != null) {
            return formatEndTime(currentTime.getTimeInMillis() - ((delayedStart - programDuration) * 1000L));
        }

        return null;
    }

    private static Integer nullToZero(final Integer value) {
        return (value != null) ? value : 0;
    }

    private static Boolean isEnergyPriceAvailable(EnergyPriceViewState evs, List<DOtherAsset> assets) {
        return evs.isVisible() && !assets.isEmpty();
    }

    private ParametersHolder createParametersForKey(HomeApplianceViewModel homeAppliance) {
        // Koin invokes this lambda when it resolves the source, so getPropertyKey() is read during
        // construction.
        return ParametersHolderKt.parametersOf(homeAppliance.getHomePrilaBex().getCategory(), getPropertyKey());
    }

    private static ParametersHolder createParametersForCategory(HomeApplianceViewModel homeAppliance) {
        return ParametersHolderKt.parametersOf(homeAppliance.getHomePrilaBex().getCategory());
    }

}
