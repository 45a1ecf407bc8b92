/*
 * Turns a command descriptor JSON string into a title, an icon and description text using the view
 * model. parseOptions and extractFeatureKey walk commandDescriptionV1, then program, then its
 * options list or featureKey. buildCommandDescription turns each option into an Observable through
 * formatPropertyValue and buildValueTitle. It places the duration option after the others and the
 * total string last, then joins the latest results with joinNonEmpty. Each part follows its
 * property's availability, so the joined text is emitted again when availability changes.
 */
package com.telvivel.welvirix.app.modules.homeappliance;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.StringUtils;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.ValueType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import rx.Observable;

public class CommandDescriptionFormatter<T extends HomeApplianceViewModel> implements CommandDisplayProvider {

    /**
     * Expected shape: {commandDescriptionV1: {program: {featureKey: ..., options: [{featureKey:
     * ..., value: ...}]}}}.
     */
    private static final String ROOT_KEY = "commandDescriptionV1";
    private static final String PROGRAM_KEY = "program";
    private static final String FEATURE_KEY = "featureKey";
    private static final String OPTIONS_KEY = "options";
    private static final String VALUE_KEY = "value";
    private static final String FEATURE_KEY_LOOKUP = "featureKey";
    private static final String VALUE_LOOKUP = "value";
    private static final TaggedLogger log = LoggerKt2.loggerForClass(CommandDescriptionFormatter.class);

    /**
     * Source of properties, availability, titles, icons and unit formatting for every formatting
     * step.
     */
    protected final T viewModel;
    protected final ResourceHelper resourceHelper;


    public CommandDescriptionFormatter(T viewModel, final ResourceHelper resourceHelper) {
        this.viewModel = viewModel;
        this.resourceHelper = resourceHelper;
    }


    /**
     * Emits null when the view model knows no property for key. Otherwise each availability
     * emission is flat-mapped into a newly formatted title, and an unavailable property yields
     * null, which joinNonEmpty drops.
     */
    private Observable<String> formatPropertyValue(String key, final Object value, final boolean raw) {
        GenericProperty genericProperty = viewModel.getGenericProperty(key);
        if (genericProperty == null) {
            return Observable.just(null);
        }
        final ValueType valueType = genericProperty.getValueType();
        final UnitFormatting unitFormatting = viewModel.getHomeApplianceModuleUnitContext();
        return viewModel.isPropertyAvailable(genericProperty.getKey()).flatMap(x -> buildValueTitle(raw, value, valueType, key, unitFormatting, x));
    }


    /**
     * The three hob level options show the option title, a colon, then the value title; any other
     * enumeration shows only the title of its value. The value must be a String key.
     */
    private Observable<String> formatEnumValue(final String key, final Object value) {
        if (CollectionUtils.any(CollectionUtils.listOf("Cooking.Hob.Option.PowerLevel", "Cooking.Hob.Option.CookingSensorLevel", "Cooking.Hob.Option.FryingSensorLevel"), v -> isSameKey(key, v))) {
            return Observable.just(viewModel.getFeatureKeyTitle(key) + ": " + viewModel.getFeatureKeyTitle((String)value));
        } else {
            return Observable.just(viewModel.getFeatureKeyTitle((String)value));
        }
    }


    /**
     * Never returns null: bad JSON is logged, and any missing level leaves the map empty. Gson
     * reads untyped JSON numbers as Double, so 3600 arrives as 3600.0. Nested nodes must be
     * objects and options a list of objects, or the casts throw ClassCastException.
     */
    @NonNull
    public static Map<String, Object> parseOptions(final String commandDescriptor) {
        Gson gson = new Gson();
        Map<String, Object> data = null;
        try {
            data = gson.fromJson(commandDescriptor, new TypeToken<Map<String, Object>>(){}.getType());
        } catch (Exception ex) {
            log.logWarning("Could not deserialize command JSON: " + commandDescriptor, ex);
        }
        Map<String, Object> result = MapUtils2.mapOf();
        if (data != null && data.containsKey(ROOT_KEY)) {
            Map<String, Object> rootElement = (Map<String, Object>)data.get(ROOT_KEY);
            if (rootElement.containsKey(PROGRAM_KEY)) {
                Map<String, Object> programElement = (Map<String, Object>)rootElement.get(PROGRAM_KEY);
                if (programElement.containsKey(OPTIONS_KEY)) {
                    List<Map<String, Object>> options = (List<Map<String, Object>>)programElement.get(OPTIONS_KEY);
                    // A repeated featureKey keeps the value of its last option.
                    for (Map<String, Object> option : options) {
                        result.put((String)option.get(FEATURE_KEY), option.get(VALUE_KEY));
                    }
                }
            }
        }
        return result;
    }


    /**
     * Returns the program's featureKey, or null when the JSON fails to parse or a level is
     * missing.
     */
    @Nullable
    public static String extractFeatureKey(String json) {
        Gson gson = new Gson();
        Map<String, Object> data = null;
        try {
            data = gson.fromJson(json, new TypeToken<Map<String, Object>>(){}.getType());
        } catch (Exception ex) {
            log.logWarning("Could not deserialize command JSON: " + json, ex);
        }
        String result = null;
        if (data != null && data.containsKey(ROOT_KEY)) {
            Map<String, Object> rootElement = (Map<String, Object>)data.get(ROOT_KEY);
            if (rootElement.containsKey(PROGRAM_KEY)) {
                Map<String, Object> programElement = (Map<String, Object>)rootElement.get(PROGRAM_KEY);
                if (programElement.containsKey(FEATURE_KEY)) {
                    result = (String)programElement.get(FEATURE_KEY);
                }
            }
        }
        return result;
    }


    /**
     * Parses a top-level JSON array of objects; returns null after logging the input when
     * deserialization fails.
     */
    @Nullable
    private static List<Map<String, Object>> parseRequirements(String json) {
        Gson gson = new Gson();
        List<Map<String, Object>> data = null;
        try {
            data = gson.fromJson(json, new TypeToken<List<Map<String, Object>>>(){}.getType());
        } catch (Exception ex) {
            log.logWarning("Could not deserialize requirements JSON: " + json, ex);
        }
        return data;
    }


    /**
     * True only while SelectedProgram is writable and the operation state is not Finished;
     * combineLatest emits nothing until both sources have emitted.
     */
    private Observable<Boolean> observeProgramSelectable() {
        return Observable.combineLatest(
                viewModel.isPropertyWritable("BSH.Common.Root.SelectedProgram"),
                viewModel.operationState().observe(),
                (isWritable, o) -> isNotFinished(isWritable, o)
        );
    }


    /**
     * x is the availability flag from formatPropertyValue. Raw values, used for a caller-supplied
     * duration, are cast to String and not formatted. A false boolean falls through to the number
     * branch and yields null. Numbers reach unit formatting only when intValue is above zero: 90.0
     * is formatted, while 0.0 or 0.4 (intValue 0) yield null.
     */
    private Observable buildValueTitle(boolean raw, Object value, ValueType valueType, String key, UnitFormatting unitFormatting, Boolean x) {
        if (!x) {
            return Observable.just(null);
        }
        if (raw) {
            return Observable.just((String)value);
        }

        Object titled;
        if (valueType.equals(ValueType.ENUMERATION)) {
            return formatEnumValue(key, value);
        } else if (valueType.equals(ValueType.BOOLEAN) && Boolean.TRUE.equals(value)) {
            return Observable.just(viewModel.getFeatureKeyTitle(key));
        } else {
            if (value instanceof Number && ((Number) value).intValue() > 0) {
                titled = unitFormatting.formatUnitValue((Number) value, valueType, false);
            } else {
                titled = null;
            }
            if (titled != null) {
                return Observable.just((String)titled);
            }
        }
        return Observable.just(null);
    }


    /**
     * v is the constant list entry, so a null key compares as false.
     */
    private static Boolean isSameKey(String key, String v) {return v.equals(key);}


    /**
     * combineLatest hands over the latest parts as Object[]. Nulls, non-strings and empty strings
     * are dropped, so ["Eco", null, "", "Total 2"] becomes "Eco, Total 2".
     */
    private static String joinNonEmpty(Object[] x) {
        List<String> presentValues = new ArrayList<>();
        for (Object value : x) {
            if (value instanceof String && !StringUtils.isEmpty((String)value)) {
                presentValues.add((String)value);
            }
        }
        return StringUtils.joinIterable(", ", presentValues);
    }


    private Observable formatOptionEntry(final Map.Entry e) {
        return formatPropertyValue((String)e.getKey(), e.getValue(), false);}


    /**
     * A null operation state counts as not finished.
     */
    private static Boolean isNotFinished(Boolean isControllable, String o) {
        return isControllable && !"BSH.Common.EnumType.OperationState.Finished".equals(o);}


    /**
     * A descriptor without a program featureKey passes null to getFeatureKeyTitle.
     */
    @Override
    public Observable<String> getCommandTitle(String commandJSON) {
        final String featureKey = extractFeatureKey(commandJSON);
        return Observable.just(viewModel.getFeatureKeyTitle(featureKey));
    }


    /**
     * Uses the same lookup as getCommandTitle, so a missing featureKey reaches hasProperty as
     * null.
     */
    @Override
    public boolean hasCommandFeature(String commandJSON) {
        final String featureKey = extractFeatureKey(commandJSON);
        return viewModel.hasProperty(featureKey);
    }


    /**
     * Duration is removed from the options so it is formatted separately and placed after them. A
     * non-blank durationValue replaces the stored duration and is shown raw, still only while the
     * property is available. Example: options {A: 180.0, Duration: 3600.0}, durationValue "1:00"
     * and totalString "Total 2" give "T, 1:00, Total 2" if A formats to T.
     */
    @Override
    public Observable<String> buildCommandDescription(final String activeProgramJSON, @Nullable final String durationValue, @Nullable final String totalString) {
        final Map<String, Object> commandOptions = parseOptions(activeProgramJSON);
        final Object commandDuration = commandOptions.remove("BSH.Common.Option.Duration");
        // Option parts follow the iteration order of the parsed map.
        final List<Observable<String>> parts = CollectionUtils.map(commandOptions.entrySet(), e -> formatOptionEntry(e));
        if (commandDuration != null) {
            boolean useDuration = durationValue != null && !StringUtils.isEmpty(durationValue.trim());
            parts.add(formatPropertyValue("BSH.Common.Option.Duration", useDuration ? durationValue: commandDuration, useDuration));
        }
        // A null or empty totalString is dropped by joinNonEmpty.
        parts.add(Observable.just(totalString));
        // Nothing is emitted until every part has emitted at least once.
        return Observable.combineLatest(parts, s->joinNonEmpty(s));
    }


    /**
     * The icon lookup uses the same program featureKey as the title.
     */
    @Override
    public Observable<Drawable> getCommandIcon(String commandJSON) {
        final String featureKey = extractFeatureKey(commandJSON);
        return viewModel.getFeatureKeyIcon(featureKey);
    }


}
