/*
 * Base view model that binds one appliance property or program option to a UI control. It keeps a
 * local value in a subject: the first value comes from the property or a default, depending on
 * monitoring. Later property updates follow, and user edits arrive through setValue. User edits
 * are sent back to the appliance by a 500 ms debounced handler post, but only when the appliance
 * is synchronous and the value is live or being monitored. Availability, write access, keywords,
 * icons and forecasts are derived reactively from the appliance view model, and every subscription
 * goes through one binding manager that shutdown releases.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.base.ObservableCache;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.DrawableUtils;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.welvirix.app.widgets.controls.AttributesUtils;
import com.welvirix.app.widgets.controls.McpDataSource;
import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.GenericValueDescription;
import com.telvivel.welvirix.hcpservice.OptionDescription;
import com.telvivel.welvirix.hcpservice.ProgramDescription;

import reactive.bindings.event.EventArgs;
import app.properties.BaseProperty;
import app.properties.ReadableProperty;
import app.properties.ValueProperty;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import ui.bindings.BindingManager;

public abstract class BaseValueViewModel<T> implements McpDataSource {

    private static final String RECOMMENDATION_SUFFIX = ".Recommendation";

    protected final HomeApplianceViewModel homeAppliance;
    protected final Observable<Boolean> available;
    protected final GenericProperty<T> property;
    protected final ObservableCache observableCache = new ObservableCache();
    public final BaseProperty<Boolean> enabled = ValueProperty.create(true);
    protected final GenericValueDescription<T> valueDescription;
    protected ResourceHelper resourceHelper;

    @androidx.annotation.VisibleForTesting
    public Handler handler;

    protected final BindingManager bindings = new LoggingBinder();

    /**
     * Current local value shown by the control; it holds the latest of the initial value, property
     * updates and user edits, and it is what applyPendingValue sends.
     */
    private final BehaviorSubject<T> valueSubject = BehaviorSubject.create();
    /**
     * Carries only values set through setValue, plus a null emitted at initialisation to mark that
     * no user edit is pending.
     */
    protected final BehaviorSubject<T> userValues = BehaviorSubject.create();
    /**
     * Carries the initial value and property-driven updates but not user edits, so observers of
     * observeChanges see only what came from the appliance side.
     */
    protected final BehaviorSubject<T> changes = BehaviorSubject.create();

    /**
     * True for property-based instances and for options that report live updates; it lets setValue
     * push edits even while not monitoring.
     */
    protected boolean liveUpdate = false;

    private final Observable<T> valueObservable;

    private final BaseProperty<List<String>> featureKeywords = ValueProperty.create(CollectionUtils.<String>listOf());

    /**
     * A single Runnable instance, so scheduleApply can remove an earlier post before posting
     * again.
     */
    private final Runnable applyRunnable = BaseValueViewModel.this::applyPendingValue;

    /**
     * Number of combined property emissions skipped at construction: 1 drops the first one and 0
     * keeps it; onMonitoringChanged sets it.
     */
    private int valueMode = 1;

    private final BaseProperty<Boolean> writeAccess = ValueProperty.create();

    // Option keys mapped to their "Off" enum values
    final Map<String, String> offValues = MapUtils2.mapOf(
        "Cooking.Oven.Option.MicrowavePower", "Cooking.Oven.EnumType.MicrowavePower.Off",
        "Cooking.Oven.Option.SteamAssistLevel", "Cooking.Oven.EnumType.AddedSteam.Off",
        "LaundryCare.Washer.Option.SpinSpeed", "LaundryCare.Washer.EnumType.SpinSpeed.Off",
        "LaundryCare.Common.Option.VarioPerfect", "LaundryCare.Common.EnumType.VarioPerfect.Off",
        "LaundryCare.Washer.Option.Stains", "LaundryCare.Washer.EnumType.Stains.Off",
        "LaundryCare.Washer.Option.RinsePlus", "LaundryCare.Washer.EnumType.RinsePlus.Off",
        "LaundryCare.Washer.Option.IDos1DosingLevel", "LaundryCare.Washer.EnumType.IDosingLevel.Off",
        "LaundryCare.Washer.Option.IDos2DosingLevel", "LaundryCare.Washer.EnumType.IDosingLevel.Off",
        "LaundryCare.Washer.Option.MultipleSoak", "LaundryCare.Washer.EnumType.MultipleSoak.Off",
        "LaundryCare.Washer.Option.WaterAndRinsePlus", "LaundryCare.Washer.EnumType.WaterAndRinsePlus.Off",
        "LaundryCare.Washer.Option.WaterAndRinsePlus1", "LaundryCare.Washer.EnumType.WaterAndRinsePlus.Off",
        "LaundryCare.Dryer.Option.DryingTargetAdjustment", "LaundryCare.Dryer.EnumType.DryingTargetAdjustment.Off",
        "Cooking.Hob.Option.CookingSensorLevel", "Cooking.Hob.EnumType.CookingSensorLevel.Off",
        "Cooking.Hob.Option.FryingSensorLevel", "Cooking.Hob.EnumType.FryingSensorLevel.Off",
        "Cooking.Hob.Option.PowerLevel", "Cooking.Hob.EnumType.PowerLevel.Off"
    );

    /**
     * Shared constructor. liveUpdate is still false here because the public constructors assign it
     * only after this one returns, so observeRefreshAllowed reads only the appliance state.
     */
    private BaseValueViewModel(final ResourceHelper resourceHelper,
                               final HomeApplianceViewModel homeAppliance,
                               final GenericProperty<T> property,
                               final GenericValueDescription<T> valueDescription,
                               final ReadableProperty<Access> access,
                               final ReadableProperty<Boolean> available) {
        this.resourceHelper = resourceHelper;
        this.homeAppliance = homeAppliance;
        this.property = property;
        this.valueDescription = valueDescription;
        bindings.subscribeBinding(access.observe(), this::onAccessChanged);
        // Availability needs both read access and the availability flag, and it is re-evaluated
        // whenever either one changes.
        this.available = Observable.combineLatest(
                access.observe(),
                available.observe(),
                BaseValueViewModel::isReadable
        );
        bindings.subscribeBinding(loadFeatureKeywords(), featureKeywords::set);

        // Only the first refresh-allowed emission is used, to seed the value once; the boolean
        // chooses between the property value and the default.
        bindings.subscribeBinding(
                observeRefreshAllowed().take(1),
                b -> onMonitoringChanged(valueDescription, property, b)
        );

        // Forwards each later property value, which is also re-emitted when monitoring changes.
        // The skip count is read once here: if onMonitoringChanged already ran synchronously
        // above, it has set valueMode; otherwise the initial 1 drops the first combined emission.
        bindings.subscribeBinding(
                Observable.combineLatest(property.value().observe(), homeAppliance.isMonitoring().observe(),
                        BaseValueViewModel::passValue)
                        .skip(valueMode),
                this::pushIfChanged);
        // Posts go to the main looper; the field is public so tests can swap it.
        handler = new Handler(Looper.getMainLooper());

        valueObservable = valueSubject.asObservable();
    }

    /**
     * Keywords are reloaded on every fifthSubject event; the event itself is ignored.
     */
    private Observable<List<String>> loadFeatureKeywords() {
        // startWith makes the keywords load once right away on subscription instead of waiting for
        // the first event.
        return ServiceApi.fifthSubject.toObservable().startWith(EventArgs.create(this, null)).map(BaseValueViewModel.this::getKeywords);
    }

    @NonNull
    private Observable<Drawable> iconForKey(@NonNull String key) {
        String propertyKey = getPropertyKey();
        // "Off" values and the PowerMove options show the icon of the property itself
        if (offValues.containsValue(key) || "Cooking.Hob.Option.PowerMoveModeValueFront".equals(propertyKey) ||
                "Cooking.Hob.Option.PowerMoveModeValueMiddle".equals(propertyKey) ||
                "Cooking.Hob.Option.PowerMoveModeValueRear".equals(propertyKey)) {
            key = propertyKey;
        }
        // Both the value's icon and the property's icon are observed; offValues is searched by
        // value, so any of its Off enum strings falls back to the property key.
        return Observable.combineLatest(homeAppliance.getFeatureKeyIcon(key, false), homeAppliance.getFeatureKeyIcon(propertyKey, false), this::resolveIcon);
    }

    private List getKeywords(EventArgs unused) {
        return homeAppliance.getFeatureKeyKeywords(getPropertyKey());
    }

    private Drawable resolveIcon(Drawable featureDrawable, Drawable baseDrawable) {
        // Fallback order is the icon for the value key, then the icon for the property key, then a
        // fixed unavailable drawable looked up by name; the chosen one is tinted with the theme's
        // onBackgroundColor1.
        Drawable baseIcon = featureDrawable != null ? featureDrawable : baseDrawable;
        Drawable unavailableBiconDrawable = resourceHelper.getDrawableByName("unavailable_bosch_icon");
        Drawable iconDrawable = baseIcon != null ? baseIcon : unavailableBiconDrawable;
        iconDrawable = DrawableUtils.applyTintSafely(iconDrawable, resourceHelper.getThemeColor(R.attr.onBackgroundColor1));
        return iconDrawable;
    }

    /**
     * String values (enum keys) get their own icon; other types such as Boolean, Double or lists
     * use the property key.
     */
    private Observable iconFor(Object value) {
        if (value instanceof String) {
            return iconForKey(value.toString());
        } else {
            return iconForKey(getPropertyKey());
        }
    }

    private static Object coalesce(final Object defaultValue, final Object value) {
        return value != null ? value : defaultValue;
    }

    /**
     * Emits null when there is no program. Otherwise it takes the option's default from the
     * program description once, then follows the appliance value for the key and replaces null
     * values with that default.
     */
    private Observable observeOptionDefault(String key, ProgramDescription program) {
        if (program == null) {
            return Observable.just(null);
        } else {
            OptionDescription option = program.getOption(key);
            Object defaultValue = option != null
                    ? option.getValueDescription().defaultValue().get()
                    : null;

            return homeAppliance
                    .getValueObservable(key)
                    .map(value -> coalesce(defaultValue, value));
        }
    }


    /**
     * True only when both the edited value and the property's current value are non-null and
     * differ; the property value is read at call time. Example: edited 40.0 against property 30.0
     * gives true, and an edited null gives false.
     */
    private Boolean hasPendingChange(Object value, Object propertyValue) {
        T originalValue = property.value().get();
        return value == null
                || originalValue == null
                ? false
                : !value.equals(originalValue);
    }

    /**
     * WRITE and READWRITE grant write access; READ and any other access do not.
     */
    private void onAccessChanged(final Access access) {
        writeAccess.set(access == Access.WRITE ||
                access == Access.READWRITE);
    }

    /**
     * Readable means READ or READWRITE, so a write-only value reports unavailable even when the
     * flag is true.
     */
    private static Boolean isReadable(final Access access, final Boolean available) {
        return available &&
                (access == Access.READ ||
                        access == Access.READWRITE);
    }

    /**
     * Seeds the local value once. While monitoring, the live property value wins over the
     * description default; otherwise the default wins. Example: default 1 and property 3 give 3
     * when monitoring and 1 when not. It emits into both value and changes, and a null user value
     * clears pending edits.
     */
    private void onMonitoringChanged(GenericValueDescription valueDescription, GenericProperty property,
                                     Boolean isMonitoring) {
        T value;
        T valueDescriptionDefault = valueDescription != null
                ? (T) valueDescription.defaultValue().get() : null;
        T defaultValue = valueDescriptionDefault;
        T propertyValue = (T) property.value().get();

        if (isMonitoring) {
            value = propertyValue != null ? propertyValue : defaultValue;
            valueMode = 0;
        } else {
            value = defaultValue != null ? defaultValue : propertyValue;
            valueMode = 1;
        }

        valueSubject.onNext(value);
        changes.onNext(value);
        userValues.onNext(null);
    }

    private static Object passValue(Object value, Boolean unused) {
        return value;
    }

    /**
     * Ignores null and any value equal to the current local value, so repeated property updates
     * don't re-emit.
     */
    private void pushIfChanged(Object value) {
        if (!ObjectUtils.isEqual(value, isForecastEnabled()) && value != null) {
            valueSubject.onNext((T) value);
            changes.onNext((T) value);
        }
    }

    /**
     * Reads the value when the post runs, so the newest edit is sent even if several were made.
     */
    private void applyPendingValue() {
        final String propertyKey = getPropertyKey();
        final T value = valueSubject.getValue();
        homeAppliance.changeProperty(propertyKey, value);
    }

    /**
     * Debounce: each call cancels the pending post and restarts the 500 ms wait. Example: edits at
     * 0 ms and 300 ms produce one changeProperty at about 800 ms with the second value.
     */
    private void scheduleApply() {
        handler.removeCallbacks(applyRunnable);
        handler.postDelayed(applyRunnable, 500);
    }

    @Nullable
    public T isForecastEnabled() {
        return valueSubject.getValue();
    }

    public Observable<T> observeChanges() {
        return changes.asObservable();
    }

    @Override
    public boolean showEnergyForecast() {
        return homeAppliance.hasEnergyForecast();
    }

    @Override
    public void shutdown() {
        // Releases every subscription registered through bindings, including those added by
        // subclasses.
        bindings.unbindAll();
    }

    @Override
    public Map getAttributes() {
        return AttributesUtils.getAttributes(this);
    }

    /**
     * Looks up the default under the key plus the .Recommendation suffix, so X becomes
     * X.Recommendation; switchMap drops the previous program's stream when the chosen program
     * changes.
     */
    protected Observable<T> observeProgramDefault(@NonNull final String key) {
        final String keyOfRecommendation = key + RECOMMENDATION_SUFFIX;
        return homeAppliance
                .chosenProgram()
                .observe()
                .switchMap(program -> observeOptionDefault(keyOfRecommendation, program));
    }

    public Observable<T> observeUserValues() {
        return userValues.asObservable();
    }

    public Observable<Boolean> observeHasPendingChange() {
        return Observable.combineLatest(valueSubject.asObservable(), property.value().observe(), BaseValueViewModel.this::hasPendingChange);
    }

    /**
     * Refresh is allowed at once for live or synchronous appliances; otherwise only while
     * monitoring and while the program is not dirty.
     */
    protected Observable<Boolean> observeRefreshAllowed() {
        if (liveUpdate || homeAppliance.isSynchronous()) {
            return Observable.just(true);
        } else {
            return ObservableUtils.allTrue(
                    homeAppliance.isMonitoring().observe(),
                    ObservableUtils.negate(homeAppliance.isProgramDirty()));
        }
    }

    public ReadableProperty<Boolean> getWriteAccess() {
        return writeAccess;
    }

    /**
     * Property-based instance: it uses the property's own description, access and availability,
     * and it always updates live.
     */
    protected BaseValueViewModel(final ResourceHelper resourceHelper,
                                 final HomeApplianceViewModel homeAppliance,
                                 final GenericProperty<T> property) {
        this(resourceHelper,
                homeAppliance,
                property,
                property.getValueDescription(),
                property.access(),
                property.available());
        liveUpdate = true;
    }

    /**
     * Option-based instance: the value lives in the option's referenced property, but description,
     * access and availability come from the option, and live updates follow the option's flag.
     */
    protected BaseValueViewModel(final ResourceHelper resourceHelper,
                                 final HomeApplianceViewModel homeAppliance,
                                 final OptionDescription<T> option) {
        this(resourceHelper,
                homeAppliance,
                option.getReferencedProperty(),
                option.getValueDescription(),
                option.access(),
                option.available());
        liveUpdate = liveUpdate || option.getLiveUpdate();
    }

    public Observable<T> getValue() {
        return valueObservable;
    }

    /**
     * Copies the property value into the local value without touching userValues or changes;
     * nothing happens if the two are already equal.
     */
    public void syncFromProperty() {
        T propertyValue = property.value().get();
        if (!ObjectUtils.isEqual(propertyValue, isForecastEnabled())) {
            valueSubject.onNext(propertyValue);
        }
    }

    /**
     * User edit, ignored when equal to the current value. Otherwise the value is always shown and
     * published as a user value, but it reaches the appliance only when the appliance is
     * synchronous and either live updates or monitoring is on.
     */
    public void setValue(T newValue) {
        if (!ObjectUtils.isEqual(newValue, isForecastEnabled())) {
            valueSubject.onNext(newValue);
            userValues.onNext(newValue);

            if (homeAppliance.isSynchronous() && (liveUpdate || homeAppliance.isMonitoring().get())) {
                scheduleApply();
            }
        }
    }

    /**
     * Same as syncFromProperty, but only while the appliance is not monitoring.
     */
    public void syncIfNotMonitoring() {
        T propertyValue = property.value().get();
        boolean isMonitoring = homeAppliance.isMonitoring().get();
        if (!isMonitoring && !ObjectUtils.isEqual(propertyValue, isForecastEnabled())) {
            valueSubject.onNext(propertyValue);
        }
    }

    @Override
    @NonNull
    public String getPropertyKey() {
        return property.getKey();
    }

    @Override
    public Observable<Boolean> isAvailable() {
        // Buffers emissions when the subscriber can't keep up.
        return available.onBackpressureBuffer();
    }

    @Override
    public Observable<Boolean> isUiEnabled() {
        // Enabled in the UI only when write access and the enabled flag are both true.
        return ObservableUtils.allTrue(getWriteAccess().observe(), enabled.observe());
    }

    @Override
    @NonNull
    public ReadableProperty<List<String>> zenraRioKeywords() {
        return featureKeywords;
    }

    @Override
    public String getDescription() {
        return homeAppliance.getFeatureKeyDescription(getPropertyKey());
    }

    @Override
    public Observable<Integer> getEnergyForecast() {
        // Converts the forecast with intValue() and passes null through unchanged.
        return homeAppliance.getEnergyForecast().map(forecast -> forecast == null ? null : forecast.intValue());
    }

    @Override
    public String getEnergyForecastText() {
        return homeAppliance.getEnergyForecastText();
    }

    @Override
    public Observable<Drawable> getIcon() {
        // Switches to a new icon stream on every value change and drops the previous one.
        return getValue().switchMap(BaseValueViewModel.this::iconFor);
    }

    @Override
    public String getIdentifier() {
        return getPropertyKey();
    }

    @Override
    public int getLayoutIdentifier() {
        // Resource id looked up by using the property key as the name.
        return resourceHelper.getIdByName(getPropertyKey());
    }

    @Override
    public String getTitle() {
        return homeAppliance.getFeatureKeyTitle(getPropertyKey());
    }

    @Override
    public Observable<Integer> getWaterForecast() {
        // Same conversion as getEnergyForecast: intValue() with null passed through.
        return homeAppliance.getWaterForecast().map(forecast -> forecast == null ? null : forecast.intValue());
    }

    @Override
    public String getWaterForecastText() {
        return homeAppliance.getWaterForecastText();
    }
}
