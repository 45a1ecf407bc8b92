/*
 * Turns JSON command descriptions into titles, icons, display strings and validity checks against
 * the home appliance view model it is built with. Each description holds a program feature key and
 * a list of option key/value pairs under commandDescriptionV1. Each public method reparses its
 * JSON string with Gson through parseFeatureKey, parseOptions or parseRequirements, so nothing is
 * kept between calls. The reactive methods merge view model observables with combineLatest, so
 * they emit only after every source has emitted and emit again when appliance state changes.
 * describeOptions and isPropertyPresent return plain values, and where the selected-program
 * validation setting is used, it is read once per call.
 */
package com.telvivel.welvirix.app.modules.homeappliance;

import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import android.text.TextUtils;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.services.unit_conversion.UnitFormatting;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.GenericProperty;
import com.telvivel.welvirix.hcpservice.ValueType;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.FuncN;

/**
 * Validates a command description.
 */

public class CommandDescriptionsImpl implements CommandDescriptions {
    private static final Logger LOGGER = LoggerFactory.getLogger(CommandDescriptionsImpl.class);

    /**
     * A description is read as {commandDescriptionV1: {program: {featureKey, options:
     * [{featureKey, value}, ...]}}}, and these keys name its levels.
     */
    private static final String COMMAND_DESCRIPTION_KEY = "commandDescriptionV1";
    private static final String FEATURE_KEY = "featureKey";
    private static final String PROGRAM_KEY = "program";
    private static final String OPTIONS_KEY = "options";
    private static final String VALUE_KEY = "value";
    /**
     * This has the same text as FEATURE_KEY but is used for the entries of the options list and of
     * requirement lists rather than for the program object.
     */
    private static final String FEATURE_KEY_LOOKUP = "featureKey";

    private static final String VALUE_LOOKUP_KEY = "value";

    /**
     * The separator goes only between parts, never before the first part or after the last.
     */
    private static final String SEPARATOR = ", ";

    /**
     * Every lookup of titles, icons, properties, availability, writability and option ranges goes
     * through this view model.
     */
    private final HomeApplianceViewModel applianceModule;
    private final ResourceHelper resourceHelper;

    /**
     * @param applianceModule The Module which serves as context for the Command Description
     */
    public CommandDescriptionsImpl(final HomeApplianceViewModel applianceModule, final ResourceHelper resourceHelper) {
        this.applianceModule = applianceModule;
        this.resourceHelper = resourceHelper;
    }

    @Override
    public boolean isPropertyPresent(final String singleCommanddDescription) {
        // The key is null when the JSON lacks the program or its featureKey, and that null is
        // passed to hasProperty as is.
        String featureKey = parseFeatureKey(singleCommanddDescription);
        return applianceModule.hasProperty(featureKey);
    }

    @Override
    public Observable<Boolean> validateCommand(final String singleCommanddDescription) {
        final String featureKey = parseFeatureKey(singleCommanddDescription);
        // This is null when there is no options list, and it is handed to the range check
        // unchanged.
        final Map<String, Object> optionMap = parseOptions(singleCommanddDescription);
        final Observable<Boolean> isProgramChangeable = canChangeProgram();
        final Observable<Boolean> isProgramExecutionSelectable = applianceModule.isProgramExecutionSelectable(featureKey);
        final Observable<Boolean> isOptionListValid = this.areOptionsAvailable(featureKey, optionMap);
        // The setting is read once here, so later changes to it do not make this result emit
        // again.
        final Observable<Boolean> isProgramValidationActive = Observable.just(applianceModule.isSelectedProgramValidationActive());

        // combineLatest emits only after all four sources have emitted, then again on every change
        // of any of them.
        final Observable<Boolean> canPerformActionObservable = Observable.combineLatest(isProgramChangeable, isProgramExecutionSelectable, isProgramValidationActive, isOptionListValid, (canChangeProgram, programExecutionSelectable, programValidationActive, optionListValid) -> {
            LOGGER.debug("Validate Command String for program: {} with options: {}. SelectedProgramCanBeChanged: {}, ProgramExecutionSelectable: {}, SelectedProgramValidation active: {}, OptionsInRange: {}",
                    featureKey, optionMap, canChangeProgram, programExecutionSelectable, programValidationActive, optionListValid);

            // Option ranges count only while selected-program validation is active. For example,
            // changeable true, selectable true and validation false still give true with options
            // out of range.
            return canChangeProgram
                    && programExecutionSelectable
                    && (!programValidationActive || optionListValid);
        });

        return canPerformActionObservable;
    }

    @Override
    public Observable<Boolean> validateOptions(String commandDescription) {
        final String featureKey = parseFeatureKey(commandDescription);
        final Map<String, Object> optionMap = parseOptions(commandDescription);
        // Unlike validateCommand, this ignores whether the program can be changed and whether
        // validation is active.
        return this.areOptionsAvailable(featureKey, optionMap);
    }

    @Override
    public Observable<String> getFeatureTitle(String singleCommanddDescription) {
        final String featureKey = parseFeatureKey(singleCommanddDescription);
        // The title is looked up once and wrapped, so this observable does not follow later title
        // changes.
        return Observable.just(applianceModule.getFeatureKeyTitle(featureKey));
    }

    @Override
    public Observable<String> describeCommand(String singleCommandDescription, @Nullable final String customText, final String featureKey) {
        // Gson turns JSON numbers into Double and true or false into Boolean, and the type checks
        // below rely on that.
        final Map<String, Object> map = parseOptions(singleCommandDescription);

        List<Observable<String>> optionStrings = CollectionUtils.listOf();
        // This holds the observable that yields the duration part. It starts as an observable of
        // null and is replaced when the Duration option is reached.
        ObservableValue<Observable<String>> duration = BaseObservable.create(Observable.just(null));

        if (map != null) {
            // Each option becomes one observable string, or an observable of null when it adds
            // nothing, so the list has one entry per option.
            optionStrings = CollectionUtils.map(map.entrySet(), entry -> {
                String option = entry.getKey();
                Object optionValue = entry.getValue();

                final GenericProperty property = applianceModule.getGenericProperty(option);

                // Options with no known property contribute null.
                if (property != null) {
                    final ValueType valueType = property.getValueType();

                    // switchMap rebuilds the option text each time availability changes and drops
                    // the previous text observable.
                    return applianceModule.isPropertyAvailable(property.getKey())
                            .switchMap(optionIsAvailable -> {
                                Observable<String> optionString = null;
                                final UnitFormatting unitFormatter = applianceModule.getHomeApplianceModuleUnitContext();
                                // Unavailable options stay null and are left out of the joined
                                // text.
                                if (optionIsAvailable) {
                                    // Enumeration values are titled through formatHobOption, and
                                    // booleans show the option's title only when true; false adds
                                    // nothing.
                                    if (valueType.equals(ValueType.ENUMERATION)) {
                                        optionString = formatHobOption(option, optionValue);
                                    } else if(valueType.equals(ValueType.BOOLEAN) && Boolean.TRUE.equals(optionValue)) {
                                        optionString = Observable.just(applianceModule.getFeatureKeyTitle(option));
                                    } else if (optionValue instanceof Number) {
                                        // Numbers other than the duration are formatted with their
                                        // value type's unit, while the duration goes into its own
                                        // slot instead of the list.
                                        if (!option.equals("BSH.Common.Option.Duration")) {
                                            // Including units in the formatting
                                            optionString = unitFormatter.formatObservable(Observable.just((Number) optionValue), valueType, false);
                                        } else {
                                            // A non-blank custom text replaces the formatted
                                            // duration. With blank text, a value whose intValue is
                                            // zero or less adds no duration; for example, 0.5
                                            // truncates to 0.
                                            if (customText == null || TextUtils.isEmpty(customText.trim())) {
                                                Number number = (Number) optionValue;
                                                if (number.intValue() > 0) {
                                                    // Setting duration happens inside switchMap, so it
                                                    // takes effect only once the combined result is
                                                    // subscribed and availability has emitted.
                                                    duration.set(unitFormatter.formatObservable(Observable.just(number), valueType, false));
                                                }
                                            } else {
                                                duration.set(Observable.just(customText));
                                            }
                                        }
                                    }
                                }
                                // The duration option always ends here as null, since its text
                                // lives in duration.
                                return (optionString == null) ? Observable.just(null) : optionString;
                            });
                }
                return Observable.just(null);
            });
        }

        final List<Observable<String>> finalOptionStrings = optionStrings;

        // With no options the first source is an observable of null, so only the duration and the
        // third argument can appear.
        Observable<String> commandObservable = Observable.combineLatest((Observable<String>) (finalOptionStrings.size() > 0 ? Observable.combineLatest(finalOptionStrings, (FuncN<String>)
                values -> {
                    String delimiter = "";
                    String validOptions = "";
                    for (Object optionStringObject : values) {
                        // Null and empty texts are skipped, and the delimiter comes only before
                        // the second and later texts; for example, [A, null, B] gives "A, B".
                        if ((optionStringObject instanceof String) && !TextUtils.isEmpty((String) optionStringObject)) {
                            validOptions += resourceHelper.formatString("%s%s", delimiter, optionStringObject);
                            delimiter = SEPARATOR;
                        }
                    }

                    return validOptions;
                })
                : Observable.just(null)), Observable.switchOnNext(duration.observe()), (String commandString, String finalDuration) -> {

            // The result lists the joined options, then the duration, then the third argument,
            // with SEPARATOR added only when something precedes a part. For example, "A, B", "1 h"
            // and "X" give "A, B, 1 h, X".
            StringBuilder options = new StringBuilder();

            if (!TextUtils.isEmpty(commandString)) {
                options.append(commandString);
            }

            if (!TextUtils.isEmpty(finalDuration)) {
                if (!TextUtils.isEmpty(commandString)) {
                    options.append(SEPARATOR);
                }
                options.append(finalDuration);
            }

            if (!TextUtils.isEmpty(featureKey)) {
                if (options.length() > 0) {
                    options.append(SEPARATOR);
                }
                options.append(featureKey);
            }

            // A fully empty description yields null rather than an empty string.
            if (options.length() > 0) {
                return options.toString();
            } else {
                return null;
            }
        });
        return commandObservable;
    }

    @Override
    public Observable<Drawable> getFeatureIcon(String singleCommanddDescription) {
        final String featureKey = parseFeatureKey(singleCommanddDescription);
        // A null feature key, from a description without a program, is passed on unchanged.
        return applianceModule.getFeatureKeyIcon(featureKey);
    }

    /**
     * Returns a simplified description without validation of a command
     */
    @Override
    public String describeOptions(String singleCommanddDescription) {
        // Only these coffee maker options are described, and all other options in the JSON are
        // ignored.
        List<String> supportedKeys = CollectionUtils.listOf(
                "ConsumerProducts.CoffeeMaker.Option.BaseBeverage",
                "ConsumerProducts.CoffeeMaker.Option.BeanAmount",
                "ConsumerProducts.CoffeeMaker.Option.FillQuantity",
                "ConsumerProducts.CoffeeMaker.Option.MultipleBeverages",
                "ConsumerProducts.CoffeeMaker.Option.HotWaterTemperature"
        );
        String optionString;

        Map<String, Object> map = parseOptions(singleCommanddDescription);
        StringBuilder description = new StringBuilder();

        String featureKey = parseFeatureKey(singleCommanddDescription);

        // The text starts with the program's title, and options follow it after a separator.
        description.append(applianceModule.getFeatureKeyTitle(featureKey));

        if (map != null) {
            // This iterates the supported list, not the map, so the output order is fixed by this
            // list whatever the JSON order.
            for (String key : supportedKeys) {
                if (map.containsKey(key)) {
                    Object value = map.get(key);
                    optionString = null;
                    // String values are option enum keys and are shown by their title.
                    if (value instanceof String) {
                        optionString = applianceModule.getFeatureKeyTitle((String) value);
                    } else if ("ConsumerProducts.CoffeeMaker.Option.FillQuantity".equals(key) && (value instanceof Number)) {
                        // The JSON number arrives as a Double, and intValue truncates it, so 250.7
                        // becomes 250 before it is formatted as a liquid volume.
                        Integer fillQuantity = ((Number) value).intValue();
                        optionString = applianceModule.getHomeApplianceModuleUnitContext().formatUnitValue(fillQuantity, ValueType.LIQUID_VOLUME, false);
                    } else if ((value instanceof Boolean) && (Boolean) value) {
                        optionString = applianceModule.getFeatureKeyTitle(key);
                    }

                    if (optionString != null) {
                        // No separator is added when the title is empty, so the text never starts
                        // with ", ".
                        if (description.length() > 0) {
                            description.append(SEPARATOR);
                        }
                        description.append(optionString);
                    }
                }
            }
        }
        return description.toString();
    }

    private Observable<Boolean> canChangeProgram() {
        // This is true only while the selected-program property is writable and the operation
        // state is not Finished, and it emits again when either source changes.
        final Observable<Boolean> observable = Observable.combineLatest(
                applianceModule.isPropertyWritable("BSH.Common.Root.SelectedProgram"),
                applianceModule.operationState().observe(),
                (isChangeable, operationState) -> isChangeable &&
                        !"BSH.Common.EnumType.OperationState.Finished".equals(operationState));
        return observable;
    }

    private Observable<Boolean> areOptionsAvailable(final String programKey, final Map<String, Object> map) {
        return applianceModule.areOptionsInRange(map, programKey);
    }

    private Observable<String> formatHobOption(String option, Object optionValue) {
        List<String> expectedOptions = CollectionUtils.listOf(
                "Cooking.Hob.Option.PowerLevel",
                "Cooking.Hob.Option.CookingSensorLevel",
                "Cooking.Hob.Option.FryingSensorLevel"
        );

        Observable<String> optionString;
        // This is an exact key match against the three level options.
        boolean foundMatch = CollectionUtils.any(expectedOptions, expectedOption -> expectedOption.equals(option));

        if (foundMatch) {
            // Level options read "option title: value title", while other enumerations show only
            // the value title; the value is cast to a String key in both cases.
            optionString = Observable.just(applianceModule.getFeatureKeyTitle(option) + ": " + applianceModule.getFeatureKeyTitle((String) optionValue));
        } else {
            optionString = Observable.just(applianceModule.getFeatureKeyTitle((String) optionValue));
        }
        return optionString;
    }

    @Override
    public Observable<Boolean> validateRequirements(final String requirements) {
        // Requirements are a JSON list of {featureKey, value} objects.
        List<Map<String, Object>> objectList = parseRequirements(requirements);
        LOGGER.debug("Validate Requirements String: {}.", requirements);
        // The setting is read once per call, as in validateCommand.
        boolean isValidationActive = applianceModule.isSelectedProgramValidationActive();
        // A null or empty list, or validation switched off, counts as fulfilled.
        return (objectList != null && objectList.size() > 0 && isValidationActive) ? Observables.all(CollectionUtils.map(objectList, object -> {
            String featureKey = (String) object.get(FEATURE_KEY_LOOKUP);
            Object value = object.get(VALUE_LOOKUP_KEY);
            GenericProperty property = applianceModule.getGenericProperty(featureKey);
            // A requirement is met only while its property is available and its current value
            // equals the desired one, and it is re-checked whenever either changes.
            if (property != null) {
                final Observable<Object> actualValue = property.value().observe();
                return Observable.combineLatest(
                        applianceModule.isPropertyAvailable(property.getKey()),
                        actualValue,
                        (isAvailable, actual) -> {
                            LOGGER.debug("Validate option {}. Available: {}, desired value: {}, actual value: {}", featureKey, isAvailable, value, actual);
                            return isAvailable && ObjectUtils.isEqual(value, actual);
                        });
            }
            // A requirement naming an unknown property is never met.
            return Observable.just(false);
        })) : Observable.just(true);
    }

    @Override
    public Observable<Map<String, Object>> getMismatchedOptions(String requirements) {
        // Parsing and gating match validateRequirements, but the result names the requirements
        // that are not met instead of giving one flag.
        List<Map<String, Object>> objectList = parseRequirements(requirements);
        boolean isValidationActive = applianceModule.isSelectedProgramValidationActive();
        return (objectList != null && objectList.size() > 0 && isValidationActive) ? Observable.combineLatest(CollectionUtils.map(objectList, object -> {
            String featureKey = (String) object.get(FEATURE_KEY_LOOKUP);
            Object value = object.get(VALUE_LOOKUP_KEY);
            GenericProperty property = applianceModule.getGenericProperty(featureKey);
            final Observable<Pair<String, Object>> mapObservable;
            if (property != null) {
                final Observable<Object> actualValue = property.value().observe();
                // This yields a pair of feature key and desired value while the property is
                // unavailable or differs, and null while it matches.
                mapObservable = Observable.combineLatest(
                        applianceModule.isPropertyAvailable(property.getKey()),
                        actualValue,
                        (isAvailable, actual) -> isAvailable && ObjectUtils.isEqual(value, actual) ? null : new Pair<>(featureKey, value));
            } else {
                // Unknown properties give null and so never appear in the map, whereas
                // validateRequirements treats them as failed.
                mapObservable = Observable.just(null);
            }

            return mapObservable;
        }), (FuncN<Map<String, Object>>) mappings -> {
            // The map is built anew on each emission, so an option drops out once it matches. For
            // example, requirements A=1 and B=true with A at 1 and B false give {B=true}, and a
            // repeated key keeps the later value.
            Map<String, Object> map = MapUtils.mapOf();
            for (Object item : mappings) {
                if (item instanceof Pair) {
                    Pair<String, Object> pair = (Pair<String, Object>) item;
                    map.put(pair.first, pair.second);
                }
            }
            return map;
        }) : Observable.just(MapUtils.mapOf());
    }

    /**
     * Gets the FeatureKey of a command description
     */
    @Nullable
    private static String parseFeatureKey(String singleCommanddDescription) {
        // The whole JSON is parsed on each call. Null or empty input gives a null root and so a
        // null key, and malformed JSON makes Gson throw.
        Map<String, Object> rootMap = new Gson().fromJson(singleCommanddDescription, new com.google.gson.reflect.TypeToken<Map<String, Object>>() {
        }.getType());
        // Each level is cast to a map, so it must be a JSON object, and a missing level makes the
        // method return null.
        if (rootMap != null && rootMap.containsKey(COMMAND_DESCRIPTION_KEY)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> cdMap = (Map<String, Object>) rootMap.get(COMMAND_DESCRIPTION_KEY);
            if (cdMap.containsKey(PROGRAM_KEY)) {
                @SuppressWarnings("unchecked")
                Map<String, Object> programMap = (Map<String, Object>) cdMap.get(PROGRAM_KEY);
                if (programMap.containsKey(FEATURE_KEY)) {
                    return (String) programMap.get(FEATURE_KEY);
                }
            }
        }
        return null;
    }

    /**
     * Gets all options of a command description as a map
     *
     * @param singleCommanddDescription The command description
     * @return A map with all options
     */
    @Nullable
    private static Map<String, Object> parseOptions(String singleCommanddDescription) {
        // This parses the same path as parseFeatureKey, down to the program's options list, and
        // returns null if any level is missing.
        Map<String, Object> rootMap = new Gson().fromJson(singleCommanddDescription, new com.google.gson.reflect.TypeToken<Map<String, Object>>() {
        }.getType());

        if (rootMap != null && rootMap.containsKey(COMMAND_DESCRIPTION_KEY)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> cdMap = (Map<String, Object>) rootMap.get(COMMAND_DESCRIPTION_KEY);
            if (cdMap.containsKey(PROGRAM_KEY)) {
                @SuppressWarnings("unchecked")
                Map<String, Object> programMap = (Map<String, Object>) cdMap.get(PROGRAM_KEY);
                if (programMap.containsKey(OPTIONS_KEY)) {
                    final List<Map<String, Object>> optionsList = (List<Map<String, Object>>) programMap.get(OPTIONS_KEY);
                    final Map<String, Object> optionsMap = MapUtils.mapOf();
                    // This adds one entry per option object, keyed by its featureKey, and a
                    // repeated key keeps the later value.
                    for (Map<String, Object> optionObject : optionsList) {
                        optionsMap.put((String) optionObject.get(FEATURE_KEY_LOOKUP), optionObject.get(VALUE_LOOKUP_KEY));
                    }
                    return optionsMap;
                }
            }
        }
        return null;
    }

    @Nullable
    private static List<Map<String, Object>> parseRequirements(final String requirementsString) {
        // Null or empty input yields null, which both callers treat as no requirements.
        return new Gson().fromJson(requirementsString, new com.google.gson.reflect.TypeToken<List<Map<String, Object>>>() {
        }.getType());
    }

}
