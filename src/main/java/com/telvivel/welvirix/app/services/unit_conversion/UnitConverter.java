/*
 * Turns raw numbers (grams, centimeters, milliliters, square meters, bytes, seconds, degrees and
 * timestamps) into localized display strings, picking a unit that suits the size of each value.
 * The chosen display unit for temperature, liquid volume, weight and length is held in four
 * observable properties. The plain and "Current" formatters read a property once, while the Stream
 * variants combine the property's observable with the value stream, so the text is rebuilt when
 * either one changes. Public formatters hand off to private helpers that choose a threshold
 * branch, run the pure conversion methods and pass the resulting double to a ResourceHelper format
 * string, which decides how many digits appear.
 */
package com.telvivel.welvirix.app.services.unit_conversion;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.services.units.Units;
import com.telvivel.welvirix.app.services.units.Units.LengthUnit;
import com.telvivel.welvirix.app.services.units.Units.LiquidVolumeUnit;
import com.telvivel.welvirix.app.services.units.Units.TemperatureUnit;
import com.telvivel.welvirix.app.services.units.Units.WeightUnit;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.extensions.CalendarExtensionsKt;

import java.util.Calendar;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.Observable;

import app.bindings.android.ViewEnabledBinder;

public class UnitConverter implements UnitProvider, UnitConversionFunctions, UnitTextFormatter {

    /**
     * Shared logger for the class; formatDuration and formatDurationShort use it to report
     * failures before they fall back to the raw seconds.
     */
    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(UnitConverter.class);
    /**
     * Binder released by shutdown; no method in this class adds a binding to it.
     */
    protected final ViewEnabledBinder subscriptions;
    /**
     * Display unit for temperatures; the constructor starts it at Celsius, and the temperature
     * formatters and streams read it through get() or observe().
     */
    protected final BaseProperty<TemperatureUnit> temperatureUnit;
    /**
     * Display unit for liquid volumes; starts at milliliters, and any value other than MILLILITERS
     * is shown as fluid ounces or gallons.
     */
    protected final BaseProperty<LiquidVolumeUnit> liquidVolumeUnit;
    /**
     * Display unit for weights; starts at grams, and any value other than GRAM is formatted
     * through the ounce and pound path.
     */
    protected final BaseProperty<WeightUnit> weightUnit;
    /**
     * Display unit for lengths and areas; starts at centimeters, and any value other than
     * CENTIMETER selects the inch, yard and mile branches.
     */
    protected final BaseProperty<LengthUnit> lengthUnit;
    /**
     * Source of the localized strings and plurals, and of the date and time formatting that every
     * formatter depends on.
     */
    protected final ResourceHelper resources;

    /**
     * One million; used as the kB-to-MB switch point in formatMemory, the byte-to-MB divisor, the
     * square m to square km divisor and the gram-per-tonne count.
     */
    private static final double MEGA_BASE = 1000000;
    /**
     * 1e9 and 1e12; formatMemory switches from MB to GB below GIGA_BASE and from GB to TB below
     * TERA_BASE.
     */
    private static final double GIGA_BASE = 1000 * MEGA_BASE;
    private static final double TERA_BASE = 1000 * GIGA_BASE;
    /**
     * Divisors with the same values as the bases (1e9, 1e12, 1e15); PETA_DIVISOR is also the upper
     * limit above which formatMemory returns null.
     */
    private static final double GIGA_DIVISOR = 1000 * MEGA_BASE;
    private static final double TERA_DIVISOR = 1000 * GIGA_DIVISOR;
    private static final double PETA_DIVISOR = 1000 * TERA_DIVISOR;

    /**
     * 16 oz per pound; 160 oz (ten pounds) is where formatOunces switches to the large-pound
     * format.
     */
    private static final double OUNCES_PER_POUND = 16;
    private static final double TEN_POUNDS_IN_OUNCES = 10 * OUNCES_PER_POUND;
    // 1 short ton = 2000 pounds
    private static final double OUNCES_PER_SHORT_TON = 2000 * OUNCES_PER_POUND;

    /**
     * Gram thresholds for formatGrams: 1,000 g starts kilograms, 10,000 g the medium kilogram
     * format, 100,000 g the big kilogram format, and 1,000,000 g tonnes.
     */
    private static final double THOUSAND = 1000;
    private static final double GRAM_THRESHOLD_MEDIUM_KG = 10 * THOUSAND;
    private static final double GRAM_THRESHOLD_BIG_KG = 100 * THOUSAND;
    private static final double GRAMS_PER_TONNE = MEGA_BASE;

    // cm to m and vice versa
    private static final double HUNDRED_BASE = 100;
    /**
     * Metric length thresholds in centimeters: 100 starts meters, 10,000 the big meter format,
     * 100,000 kilometers and 10,000,000 the big kilometer format.
     */
    private static final double CENTIMETERS_THRESHOLD_MEDIUM = 100 * HUNDRED_BASE;
    private static final double CENTIMETERS_THRESHOLD_BIG = 1000 * HUNDRED_BASE;
    private static final double CENTIMETERS_THRESHOLD_KM = 100 * CENTIMETERS_THRESHOLD_BIG;

    /**
     * Imperial length thresholds are compared with the centimeter input, not with the converted
     * value: 30.48 cm is one foot, 91,440 cm is 1,000 yards, 160,930 cm is about one mile and ten
     * times that is the big-mile cut.
     */
    private static final double CENTIMETERS_PER_FOOT = 30.48;
    private static final double YARD_THRESHOLD_CM = 91440;
    private static final double MILE_THRESHOLD_CM = 160930;
    private static final double MILE_BIG_THRESHOLD_CM = 10 * MILE_THRESHOLD_CM;
    // square meters to square kilometers
    private static final double SQUARE_METERS_KM_THRESHOLD = 100 * THOUSAND;
    // kB to MB
    private static final double MEMORY_KILOBYTE_LIMIT = MEGA_BASE;
    // square yards -> square miles
    private static final double SQUARE_YARDS_MILE_THRESHOLD = 176 * 176;

    /**
     * Conversion factors used by the inch, yard, mile and square-yard methods; 3.098E06 square
     * yards per square mile is a rounded value.
     */
    private static final double INCHES_PER_FOOT = 12;
    private static final double FEET_PER_YARD = 3;
    private static final double CENTIMETERS_PER_INCH = 2.54;
    private static final double YARDS_PER_MILE = 1760;
    private static final double SQUARE_METERS_PER_SQUARE_YARD = 0.836127;
    private static final double SQUARE_YARDS_PER_SQUARE_MILE = 3.098E06;

    /**
     * Public time constants; the year is taken as 365 days, and DAYS_PER_MONTH of 30.4 is the
     * average month that formatElapsedTime uses to split leftover days into months.
     */
    public static final double SECONDS_PER_MINUTE = 60;
    public static final double SECONDS_PER_HOUR = 60 * SECONDS_PER_MINUTE;
    private static final double SECONDS_PER_DAY = 24 * SECONDS_PER_HOUR;
    private static final double SECONDS_PER_YEAR = 365 * SECONDS_PER_DAY;
    private static final double HOURS_PER_DAY = 24;
    private static final double DAYS_PER_YEAR = 365;
    private static final double DAYS_PER_MONTH = 30.4;
    // for degree Celsius <-> Fahrenheit conversion
    private static final double FAHRENHEIT_SCALE = 1.8;

    /**
     * Offset used together with FAHRENHEIT_SCALE: F = C * 1.8 + 32.
     */
    private static final double FAHRENHEIT_OFFSET = 32.0;
    /**
     * Gram thresholds for kilograms and tonnes; formatGrams compares against GRAM_THRESHOLD_TON
     * and GRAM_THRESHOLD_KG.
     */
    private static final double GRAM_THRESHOLD_KG = THOUSAND;
    private static final double GRAM_THRESHOLD_TON = MEGA_BASE;

    // oz. to g and vice versa
    private static final double GRAMS_PER_OUNCE = 28.35;
    /**
     * Further pound and ton factors; the formatters use OUNCES_PER_POUND and OUNCES_PER_SHORT_TON
     * instead.
     */
    private static final double OUNCES_PER_POUND_ALT = 16;
    private static final double POUNDS_PER_SHORT_TON = 2000;

    // 1 fluid ounce = 30 ml
    private static final double ML_PER_FLUID_OUNCE = 30.0;
    // ml to l
    private static final double MILLILITERS_PER_LITER = THOUSAND;
    // 1 liquid gallon = 4 quarts, 1 quart = 32 fluid ounces
    private static final double FLUID_OUNCES_PER_GALLON = 4.0 * 32.0;

    // g to kg
    private static final double GRAMS_PER_KILOGRAM = THOUSAND;
    /**
     * Tonne divisor; gramsToTons uses GRAMS_PER_TONNE, which has the same value.
     */
    private static final double GRAMS_PER_METRIC_TON = MEGA_BASE;

    /**
     * Starts every unit property at its metric default; callers change the units later through the
     * getters, and the streams built on observe() then pick up each change.
     */
    public UnitConverter(ResourceHelper resources) {
        this.subscriptions = new LoggingBinder();
        this.temperatureUnit = new ValueProperty<>(TemperatureUnit.CELSIUS);
        this.liquidVolumeUnit = new ValueProperty<>(LiquidVolumeUnit.MILLILITERS);
        this.weightUnit = new ValueProperty<>(WeightUnit.GRAM);
        this.lengthUnit = new ValueProperty<>(LengthUnit.CENTIMETER);
        this.resources = resources;
    }

    /**
     * Takes milliliters and returns null for a null input. In metric mode, values of 1,000 ml or
     * more are shown as liters, so 2,500 ml becomes 2.5 l. Otherwise the value is converted at 30
     * ml per fluid ounce, and 128 fl oz or more is shown in gallons: 3,840 ml is 128 fl oz, which
     * is 1 gallon.
     */
    @Nullable
    private String formatLiquidVolume2(Number n, boolean isOnCompactView,
                                       final LiquidVolumeUnit liquidVolumeUnit) {
        if (n != null) {
            final double value = n.doubleValue();
            final double absValue = Math.abs(value);

            // Only MILLILITERS takes the metric path; every other unit goes on to the imperial
            // conversion below.
            if (liquidVolumeUnit == LiquidVolumeUnit.MILLILITERS) {
                if (absValue >= THOUSAND) {
                    final double literValue = millilitersToLiters(value);
                    return resources.getFormattedString(R.string.unit_liquidvolume_liter_format, literValue);
                }
                return resources.getFormattedString(R.string.unit_liquidvolume_milliliter_format, value);
            }

            final double liquidFluidOunces = millilitersToFluidOunces(value);
            // The gallon threshold is tested on the fluid-ounce value, not on milliliters, so the
            // cut sits at 3,840 ml.
            if (Math.abs(liquidFluidOunces) >= FLUID_OUNCES_PER_GALLON)
                return resources.getFormattedString(R.string.unit_liquidvolume_liquidgallon_format,
                        fluidOuncesToGallons(liquidFluidOunces)
                );

            return resources.getFormattedString(R.string.unit_liquidvolume_fluidounces_format,
                    liquidFluidOunces
            );
        }
        return null;
    }

    /**
     * Takes grams and returns null for a null input. GRAM goes straight to formatGrams; any other
     * unit converts at 28.35 g per ounce first, so 454 g becomes about 16.01 oz and formatOunces
     * shows it in pounds.
     */
    @Nullable
    private String formatWeightByUnit(Number n, boolean isOnCompactView,
                                      final WeightUnit weightUnit) {
        if (n != null) {
            final double ounceValue;
            final double value = n.doubleValue();

            if (weightUnit == WeightUnit.GRAM) {
                return formatGrams(n);
            }

            ounceValue = gramsToOunces(value);
            return formatOunces(ounceValue);
        }
        return null;
    }

    /**
     * Takes pounds, not grams. The value is multiplied by 16 to get ounces. In OUNCES mode those
     * ounces go to formatOunces; in any other mode they are turned into grams for formatGrams. For
     * example, 2 lb is 32 oz, shown as 2 lb, or 907.2 g in gram mode.
     */
    @Nullable
    private String formatWeightCompact(Number n, final WeightUnit weightUnit) {
        if (n != null) {
            // pounds to ounces, then to grams if the weight unit is gram
            final double weightInOunces = n.doubleValue() * OUNCES_PER_POUND;

            if (weightUnit == WeightUnit.OUNCES)
                return formatOunces(weightInOunces);

            final double grams = ouncesToGrams(weightInOunces);
            return formatGrams(grams);
        }
        return null;
    }

    /**
     * Chooses the largest unit whose threshold the absolute value reaches, checking from tonnes
     * downward so the first match wins: 25,000 g hits the medium kilogram format as 25 kg, and
     * 1,500,000 g becomes 1.5 t. Negative values keep their sign, because only the comparison uses
     * the absolute value.
     */
    private String formatGrams(Number n) {
        final double absValue;
        final double value = n.doubleValue();
        absValue = Math.abs(value);

        if (absValue >= GRAM_THRESHOLD_TON)
            return resources.getFormattedString(R.string.unit_weight_ton_metric_format, gramsToTons(value));
        if (absValue >= GRAM_THRESHOLD_BIG_KG)
            return resources.getFormattedString(R.string.unit_weight_kilogram_big_format, gramsToKilograms(value));
        if (absValue >= GRAM_THRESHOLD_MEDIUM_KG)
            return resources.getFormattedString(R.string.unit_weight_kilogram_medium_format, gramsToKilograms(value));
        if (absValue >= GRAM_THRESHOLD_KG)
            return resources.getFormattedString(R.string.unit_weight_kilogram_format, gramsToKilograms(value));
        return resources.getFormattedString(R.string.unit_weight_gram_format, value);
    }

    /**
     * Checks from large to small: 32,000 oz or more (2,000 lb) is shown as short tons, 160 oz or
     * more in the big pound format, 16 oz or more in the plain pound format, and anything less as
     * ounces. For example, 40 oz is shown as 2.5 lb.
     */
    private String formatOunces(final Number n) {
        final double absValue;
        final double value = n.doubleValue();
        absValue = Math.abs(value);

        if (absValue >= OUNCES_PER_SHORT_TON)
            return resources.getFormattedString(R.string.unit_weight_ton_short_format, ouncesToShortTons(value));

        if (absValue >= TEN_POUNDS_IN_OUNCES)
            return resources.getFormattedString(R.string.unit_weight_pound_big_format, ouncesToPounds(value));

        if (absValue >= OUNCES_PER_POUND)
            return resources.getFormattedString(R.string.unit_weight_pound_format,
                    ouncesToPounds(value)
            );

        return resources.getFormattedString(R.string.unit_weight_ounces_format, value);
    }

    /**
     * The adapters below reorder arguments into the (flag, unit, value) shape used by the stream
     * lambdas, then delegate unchanged.
     */
    private String formatTemperatureFromCelsiusWithUnit(final boolean isOnCompactView,
                                                        final TemperatureUnit temperatureUnit, Number n) {
        return formatTemperatureFromCelsius(n, isOnCompactView, temperatureUnit);
    }

    private String formatTemperatureFromFahrenheitWithUnit(final boolean isOnCompactView,
                                                           final TemperatureUnit temperatureUnit, Number n) {
        return formatTemperatureFromFahrenheit(n, isOnCompactView, temperatureUnit);
    }

    private String formatLiquidVolumeWithUnit(final boolean isOnCompactView,
                                              final LiquidVolumeUnit liquidVolumeUnit, Number n) {
        return formatLiquidVolume2(n, isOnCompactView, liquidVolumeUnit);
    }

    private String formatMemoryValue(final boolean isOnCompactView, final Number n) {
        return formatMemory(n, isOnCompactView);
    }

    private String formatPercentValue(final boolean isOnCompactView, final Number n) {
        return formatPercent(n, isOnCompactView);
    }

    private String formatSpeedValue(final boolean isOnCompactView, final Number n) {
        return formatSpeed(n, isOnCompactView);
    }

    private String formatWeightWithUnit(final boolean isOnCompactView, final WeightUnit weightUnit, Number n) {
        return formatWeightByUnit(n, isOnCompactView, weightUnit);
    }

    private String formatWeightCompactWithUnit(final WeightUnit weightUnit, Number n) {
        return formatWeightCompact(n, weightUnit);
    }

    /**
     * Any unit other than FLUIDOUNCES gets the milliliter label.
     */
    private String liquidVolumeUnitLabel(final LiquidVolumeUnit liquidVolumeUnit) {
        return liquidVolumeUnit == LiquidVolumeUnit.FLUIDOUNCES ?
                resources.getString(R.string.unit_liquidvolume_fluidounces) :
                resources.getString(R.string.unit_liquidvolume_milliliter);
    }

    /**
     * Any unit other than FAHRENHEIT gets the Celsius label.
     */
    private String temperatureUnitLabel(final TemperatureUnit temperatureUnit) {
        return temperatureUnit == TemperatureUnit.FAHRENHEIT ? resources.getString(R.string.unit_temperature_fahrenheit) : resources.getString(R.string.unit_temperature_celsius);
    }

    /**
     * Any unit other than OUNCES gets the gram label.
     */
    private String weightUnitLabel(final WeightUnit weightUnit) {
        return weightUnit == WeightUnit.OUNCES ?
                resources.getString(R.string.unit_weight_ounces) :
                resources.getString(R.string.unit_weight_gram);
    }

    /**
     * Takes a Celsius value and returns null for a null input. In Fahrenheit mode the value is
     * converted first (20 °C becomes 68 °F); otherwise it is shown as given. The compact flag
     * chooses between the short and the full format string.
     */
    @Nullable
    private String formatTemperatureFromCelsius(Number n, boolean isOnCompactView, final TemperatureUnit temperatureUnit) {
        if (n != null) {
            final double value = n.doubleValue();

            if (temperatureUnit == TemperatureUnit.FAHRENHEIT) {
                return isOnCompactView ? resources.getFormattedString(
                        R.string.unit_temperature_fahrenheit_format_short, celsiusToFahrenheit(value))
                        : resources.getFormattedString(
                        R.string.unit_temperature_fahrenheit_format,
                        celsiusToFahrenheit(value));
            }

            return isOnCompactView ? resources.getFormattedString(R.string.unit_temperature_celsius_format_short, value) : resources.getFormattedString(
                    R.string.unit_temperature_celsius_format,
                    value);
        }
        return null;
    }

    /**
     * Mirror of the Celsius formatter for a Fahrenheit input: in Celsius mode 98.6 °F becomes 37
     * °C, and any other unit shows the value unchanged. Returns null for a null input.
     */
    @Nullable
    private String formatTemperatureFromFahrenheit(Number n, boolean isOnCompactView, final TemperatureUnit temperatureUnit) {
        if (n != null) {
            final double value = n.doubleValue();

            if (temperatureUnit == TemperatureUnit.CELSIUS) {
                return isOnCompactView ? resources.getFormattedString(
                        R.string.unit_temperature_celsius_format_short, fahrenheitToCelsius(value))
                        : resources.getFormattedString(
                        R.string.unit_temperature_celsius_format,
                        fahrenheitToCelsius(value));
            }

            return isOnCompactView ? resources.getFormattedString(
                    R.string.unit_temperature_fahrenheit_format_short, value)
                    : resources.getFormattedString(
                    R.string.unit_temperature_fahrenheit_format,
                    value);
        }
        return null;
    }

    /**
     * Takes square meters and needs a non-null number, since it reads the value straight away. In
     * metric mode, 100,000 m² or more is shown as square kilometers (divided by 1e6). Otherwise
     * the area is converted to square yards, and 30,976 yd² (176 * 176) or more is shown as square
     * miles, about 0.01.
     */
    @Nullable
    private String formatSquareMeasure(Number n, final LengthUnit lengthUnit) {
        final double absValue;
        final double value = n.doubleValue();
        absValue = Math.abs(value);

        if (lengthUnit == LengthUnit.CENTIMETER) {
            if (absValue >= SQUARE_METERS_KM_THRESHOLD)
                return resources.getFormattedString(R.string.unit_squaremeasure_kilometer_format, squareMetersToSquareKilometers(value));
            return resources.getFormattedString(R.string.unit_squaremeasure_meter_big_format,
                    value
            );
        }

        final double absYardValue;
        final double yardValue;
        yardValue = squareMetersToSquareYards(value);
        absYardValue = Math.abs(yardValue);

        if (absYardValue >= SQUARE_YARDS_MILE_THRESHOLD)
            return resources.getFormattedString(R.string.unit_squaremeasure_mile_format, squareYardsToSquareMiles(yardValue));
        return resources.getFormattedString(R.string.unit_squaremeasure_yard_format, yardValue);
    }

    /**
     * Takes centimeters and needs a non-null number. The metric branches divide the input
     * directly. The imperial branches convert to inches once but choose the unit by the centimeter
     * value. For example, 200 cm is 78.74 in, which is past the 30.48 cm foot threshold, so it is
     * shown as about 6.56 ft.
     */
    @Nullable
    private String formatLength(Number n, boolean isOnCompactView, final LengthUnit lengthUnit) {
        final double absValue;
        final double value = n.doubleValue();
        absValue = Math.abs(value);

        if (lengthUnit == LengthUnit.CENTIMETER) {
            if (absValue >= CENTIMETERS_THRESHOLD_KM)
                return resources.getFormattedString(
                        R.string.unit_length_kilometer_big_format, centimetersToKilometers(value));

            if (absValue >= CENTIMETERS_THRESHOLD_BIG)
                return resources.getFormattedString(
                        R.string.unit_length_kilometer_format, centimetersToKilometers(value));

            if (absValue >= CENTIMETERS_THRESHOLD_MEDIUM)
                return resources.getFormattedString(
                        R.string.unit_length_meter_big_format, centimetersToMeters(value));

            if (absValue >= HUNDRED_BASE)
                return resources.getFormattedString(
                        R.string.unit_length_meter_format, centimetersToMeters(value));

            return resources.getFormattedString(
                    R.string.unit_length_centimeter_format, value);
        }

        final double absInchValue;
        final double inchValue;
        inchValue = centimetersToInches(value);
        absInchValue = Math.abs(inchValue);

        // These comparisons use absValue in centimeters; absInchValue is computed but not used.
        if (absValue >= MILE_BIG_THRESHOLD_CM)
            return resources.getFormattedString(R.string.unit_length_mile_big_format,
                    inchesToMiles(inchValue)
            );

        if (absValue >= MILE_THRESHOLD_CM)
            return resources.getFormattedString(R.string.unit_length_mile_format, inchesToMiles(inchValue));

        if (absValue >= YARD_THRESHOLD_CM)
            return resources.getFormattedString(R.string.unit_length_yard_format, inchesToYards(inchValue));

        if (absValue >= CENTIMETERS_PER_FOOT)
            return resources.getFormattedString(R.string.unit_length_foot_format, inchesToFeet(inchValue));

        return resources.getFormattedString(R.string.unit_length_inch_format, inchValue);
    }

    /**
     * Returns null for null and otherwise passes the number unchanged to the percent format, so
     * any scaling is up to the caller.
     */
    @Override
    public String formatPercent(Number valueInPercent, final boolean isOnCompactView) {
        if (valueInPercent != null)
            return resources.getFormattedString(R.string.unit_percent_format, valueInPercent);
        return null;
    }

    @Override
    public <T extends Number> Observable<String> formatSpeedStream(final Observable<T> n,
                                                                   final boolean isOnCompactView) {
        // Maps each value independently; speed has no unit property, so unit changes never trigger
        // output here.
        return n.map(number -> formatSpeedValue(isOnCompactView, number));
    }

    @Override
    public <T extends Number> Observable<String> formatWeightStream(final Observable<T> n,
                                                                    final boolean isOnCompactView) {
        // combineLatest emits only after both the weight unit and the value stream have emitted at
        // least once, and after that it emits again on every new unit or value, reformatting the
        // latest value with the latest unit.
        return Observable.combineLatest(weightUnit.observe(), n, (weightUnit, number) -> formatWeightWithUnit(isOnCompactView, weightUnit, number));
    }

    /**
     * Takes bytes, needs a non-null number, and treats negative input as 0. It uses decimal steps:
     * under 1e6 bytes in kB, under 1e9 in MB, under 1e12 in GB and under 1e15 in TB. For example,
     * 2,500,000 bytes is shown as 2.5 MB. Values of 1e15 or more return null.
     */
    @Override
    public String formatMemory(Number bytes, boolean isOnCompactView) {
        final double absValue;
        // Negative input is clamped to 0, so Math.abs below has no effect on the result.
        final double value = bytes.doubleValue() < 0 ? 0 : bytes.doubleValue();
        absValue = Math.abs(value);

        if (absValue < MEMORY_KILOBYTE_LIMIT)
            // Kilobyte
            return resources.getFormattedString(R.string.unit_memory_kilobyte_format,
                    bytesToKilobytes(value)
            );

        if (absValue < GIGA_BASE)
            // Megabyte
            return resources.getFormattedString(R.string.unit_memory_megabyte_format,
                    bytesToMegabytes(value)
            );

        if (absValue < TERA_BASE)
            // Gigabyte
            return resources.getFormattedString(R.string.unit_memory_gigabyte_format,
                    bytesToGigabytes(value)
            );

        if (absValue < PETA_DIVISOR)
            // Terabyte
            return resources.getFormattedString(R.string.unit_memory_terabyte_format,
                    bytesToTerabytes(value)
            );

        return null;
    }

    @Override
    public double squareMetersToSquareYards(double value) {
        return value / SQUARE_METERS_PER_SQUARE_YARD;
    }

    @Override
    public <T extends Number> Observable<String> formatWeightFromPoundsStream(Observable<T> n,
                                                                              final boolean isOnCompactView) {
        // The stream values are pounds, and the compact flag is not passed on, because
        // formatWeightCompact has no such parameter.
        return Observable.combineLatest(weightUnit.observe(), n, this::formatWeightCompactWithUnit);
    }

    @Override
    public double toWholeMinutes(double value) {
        // Uses floor, so negative seconds round toward minus infinity: -30 s gives -1 minute.
        return Math.floor(value / SECONDS_PER_MINUTE);
    }

    @Override
    public double centimetersToKilometers(double value) {
        // Goes through meters: 250,000 cm is 2,500 m, which is 2.5 km.
        return centimetersToMeters(value) / THOUSAND;
    }

    @Override
    public double bytesToTerabytes(double value) {
        return value / TERA_DIVISOR;
    }

    @Override
    public <T extends Number> Observable<String> formatLiquidVolumeStream(Observable<T> n,
                                                                          final boolean isOnCompactView) {
        return Observable.combineLatest(liquidVolumeUnit.observe(), n, (liquidVolumeUnit, number) -> formatLiquidVolumeWithUnit(isOnCompactView, liquidVolumeUnit, number));
    }

    @Override
    public double bytesToGigabytes(double value) {
        return value / GIGA_DIVISOR;
    }

    @Override
    public double toWholeHours(double value) {
        return Math.floor(value / SECONDS_PER_HOUR);
    }

    @Override
    public double millilitersToLiters(double value) {
        return value / MILLILITERS_PER_LITER;
    }

    @Override
    public double centimetersToMeters(double value) {
        return value / HUNDRED_BASE;
    }

    @Override
    public double centimetersToInches(double value) {
        return value / CENTIMETERS_PER_INCH;
    }

    @Override
    public double celsiusToFahrenheit(double value) {
        return value * FAHRENHEIT_SCALE + FAHRENHEIT_OFFSET;
    }

    @Override
    public double squareYardsToSquareMiles(double value) {
        return value / SQUARE_YARDS_PER_SQUARE_MILE;
    }

    @Override
    public double ouncesToGrams(double value) {
        return value * GRAMS_PER_OUNCE;
    }

    @Override
    public double gramsToOunces(double value) {
        return value / GRAMS_PER_OUNCE;
    }

    @Override
    public double fahrenheitToCelsius(double value) {
        return (value - FAHRENHEIT_OFFSET) / FAHRENHEIT_SCALE;
    }

    @Override
    public <T extends Number> Observable<String> formatTemperatureFromFahrenheitStream(Observable<T> n,
                                                                                       boolean isOnOnOff) {
        // The isOnOnOff argument is passed through as the compact flag of the Fahrenheit
        // formatter.
        return Observable.combineLatest(temperatureUnit.observe(), n, (temperatureUnit, number) -> formatTemperatureFromFahrenheitWithUnit(isOnOnOff, temperatureUnit, number));
    }

    @Override
    public double squareMetersToSquareKilometers(double value) {
        // Divides by one million: 250,000 m² is 0.25 km².
        return value / MEGA_BASE;
    }

    @Override
    public double gramsToKilograms(double value) {
        return value / GRAMS_PER_KILOGRAM;
    }

    @Override
    public double toWholeDays(double value) {
        return Math.floor(value / SECONDS_PER_DAY);
    }

    @Override
    public Observable<String> formatMemoryStream(Observable<Number> n, boolean isOnCompactView) {
        // Maps values one by one with no unit property involved; a null element reaches
        // formatMemory, which reads its value straight away.
        return n.map(number -> formatMemoryValue(isOnCompactView, number));
    }

    @Override
    public double inchesToMiles(double value) {
        // Chains inches to feet to yards to miles: 63,360 in is 1,760 yd, which is 1 mile.
        return inchesToYards(value) / YARDS_PER_MILE;
    }

    @Override
    public BaseProperty<Units.TemperatureUnit> getTemperatureUnit() {
        return temperatureUnit;
    }

    @Override
    public double gramsToTons(double value) {
        return value / GRAMS_PER_TONNE;
    }

    /**
     * Under one hour, the minutes are rounded and the leftover seconds are the input minus those
     * minutes; if the leftover is positive, minutes and seconds are shown (75 s gives 1 min 15 s),
     * otherwise the short form is used. From one hour up, hours and minutes are truncated: 3,725 s
     * gives 1 h 2 min 5 s, and 7,200 s has no leftover, so the short form shows 2 h 0 min.
     */
    @Override
    public String formatDuration(int seconds) {
        try {
            double secondsDouble = seconds;
            if (secondsDouble < 60 * 60) {
                // under 1h
                int minutes = (int) Math.round(secondsDouble / 60);
                int secondsLeft = seconds - minutes * (int) SECONDS_PER_MINUTE;
                if (secondsLeft > 0) {
                    // minutes and seconds
                    return resources.getFormattedString(R.string.multicontrolpanel_time_complexview_minutes_with_seconds, minutes, secondsLeft);
                }

                // full minutes
                return formatDurationShort(seconds);
            } else {
                // hours and minutes
                int hours = (int) (secondsDouble / 3600);
                int minutes = (int) ((secondsDouble - hours * 3600) / 60);
                int secondsLeft = seconds - minutes * (int) SECONDS_PER_MINUTE - hours * (int) SECONDS_PER_HOUR;
                if (secondsLeft > 0)
                    return resources.getFormattedString(R.string.multicontrolpanel_time_complexview_hours_with_minutes_seconds, hours, minutes, secondsLeft);

                return formatDurationShort(seconds);
            }
        } catch (Exception e) {
            LOG.error("Error while getting Localized Duration: {}", e.getMessage());
            return Integer.valueOf(seconds).toString();
        }
    }

    @Override
    public double inchesToFeet(double value) {
        return value / INCHES_PER_FOOT;
    }

    @Override
    public Observable<String> getTemperatureUnitStream() {
        return temperatureUnit.observe().map(temperatureUnit -> temperatureUnitLabel(temperatureUnit));
    }

    @Nullable
    @Override
    public String formatLiquidVolume(Number n, boolean isOnCompactView) {
        // Reads the unit once, so later unit changes affect only later calls.
        return formatLiquidVolume2(n, isOnCompactView, liquidVolumeUnit.get());
    }

    @Override
    public Observable<String> getWeightUnitStream() {
        return weightUnit.observe().map(weightUnit -> weightUnitLabel(weightUnit));
    }

    @Override
    public double bytesToKilobytes(double value) {
        return value / THOUSAND;
    }

    @Override
    public Observable<String> getLiquidVolumeUnitStream() {
        return liquidVolumeUnit.observe().map(
                liquidVolumeUnit -> liquidVolumeUnitLabel(liquidVolumeUnit)
        );
    }

    @Override
    public double millilitersToFluidOunces(double value) {
        return value / ML_PER_FLUID_OUNCE;
    }

    @Override
    @Nullable
    public String formatTemperatureFromFahrenheitCurrent(Number n, boolean isOnCompactView) {
        return formatTemperatureFromFahrenheit(n, isOnCompactView, temperatureUnit.get());
    }

    @Override
    public <T extends Number> Observable<String> formatTemperatureFromCelsiusStream(Observable<T> n,
                                                                                    final boolean isOnCompactView) {
        return Observable.combineLatest(temperatureUnit.observe(), n, (temperatureUnit, number) -> formatTemperatureFromCelsiusWithUnit(isOnCompactView, temperatureUnit, number));
    }

    @Override
    public BaseProperty<Units.WeightUnit> getWeightUnit() {
        return weightUnit;
    }

    @Override
    public String formatLengthCurrent(Number n, boolean isOnCompactView) {
        // Uses the length unit at the moment of the call; the value is in centimeters.
        return formatLength(n, isOnCompactView, getLengthUnit().get());
    }

    /**
     * Returns null when there is no date. A date on the same calendar day as now gives "today"
     * with the time, and the day before gives "yesterday" with the time; this is decided by the
     * calendar helpers before any day count is made. Otherwise the day difference is compared with
     * relativeDaysBoundary, and an older date is shown as an absolute date and time.
     */
    @Nullable
    @Override
    public String formatRelativeDate(@NonNull Calendar now, @Nullable Long dateInMillis,
                                     int relativeDaysBoundary) {
        if (dateInMillis == null)
            return null;

        final Calendar date = Calendar.getInstance();
        date.setTimeInMillis(dateInMillis);

        if (CalendarExtensionsKt.isSameDay(date, now)) {
            return resources.getString(R.string.time_today) + ", " + resources
                    .formatTime(date);
        }

        if (CalendarExtensionsKt.isYesterday(date, now)) {
            return resources.getString(R.string.time_yesterday) + ", " + resources
                    .formatTime(date);
        }

        // Counts days by dividing each epoch millisecond value by 86,400,000 and subtracting,
        // which truncates to whole days of UTC time: dates three epoch days apart give 3, which is
        // shown as a "days ago" plural only if 3 is below the boundary.
        int miliDiff =
                (int) (now.getTimeInMillis() / (24 * 60 * 60 * 1000)) - (int) (date.getTimeInMillis()
                        / (24 * 60 * 60 * 1000));
        if ((miliDiff < relativeDaysBoundary)) {
            return resources.getQuantityStringFormatted(R.plurals.days_ago,
                            miliDiff, miliDiff) + ", " +
                    resources.formatTime(date);
        }

        return resources.formatDateTimeWithComma(date);
    }

    @Override
    public double inchesToYards(double value) {
        return inchesToFeet(value) / FEET_PER_YARD;
    }

    @Override
    public BaseProperty<LiquidVolumeUnit> getLiquidVolumeUnit() {
        return liquidVolumeUnit;
    }

    @Override
    public double bytesToMegabytes(double value) {
        return value / MEGA_BASE;
    }

    @Override
    @Nullable
    public String formatMinutesAgo(@NonNull Calendar now, @Nullable Long dateInMillis) {
        // A missing timestamp or a timestamp of 0 returns null.
        if (dateInMillis == null || dateInMillis == 0)
            return null;
        // Elapsed whole seconds; anything under 60 s returns null. Minutes are rounded, so 90 s
        // gives 2 minutes and 89 s gives 1.
        long diff = (now.getTimeInMillis() - dateInMillis) / 1000;
        if (diff >= 60) {
            int numberOfMinutes = (int) Math.round((double) diff / 60);
            return resources.getFormattedString(R.string.min_ago, numberOfMinutes);
        }

        return null;
    }

    @Override
    @Nullable
    public String formatTemperatureFromCelsiusCurrent(Number n, boolean isOnCompactView) {
        return formatTemperatureFromCelsius(n, isOnCompactView, temperatureUnit.get());
    }

    /**
     * Under one hour, only rounded minutes are shown, so 89 s gives 1 min and 3,570 s gives 60
     * min. From one hour up, hours and minutes are truncated: 5,430 s is 1 h 30 min, and the
     * remaining 30 s are dropped. Like formatDuration, it returns the raw seconds as text if
     * formatting throws.
     */
    @Override
    public String formatDurationShort(int seconds) {
        try {
            double secondsDouble = seconds;
            if (secondsDouble < 60 * 60) {
                // under 1h
                int minutes = (int) Math.round(secondsDouble / 60);
                return resources.getFormattedString(R.string.multicontrolpanel_time_complexview_minutes, minutes);
            } else {
                // hours and minutes
                int hours = (int) (secondsDouble / 3600);
                int minutes = (int) ((secondsDouble - hours * 3600) / 60);
                return resources.getFormattedString(R.string.multicontrolpanel_time_complexview_hours_with_minutes, hours, minutes);
            }
        } catch (Exception e) {
            LOG.error("Error while getting Localized Duration: {}", e.getMessage());
            return Integer.valueOf(seconds).toString();
        }
    }

    /**
     * Picks a layout by size: years and months, days and hours, hours and minutes, minutes and
     * seconds, or plain seconds. Returns null for a null input.
     */
    @Nullable
    @Override
    public String formatElapsedTime(@Nullable Number seconds, boolean isOnCompactView) {
        final String formattedElapsedDuration;

        if (seconds == null) {
            return null;
        }

        final double secsPerYear = SECONDS_PER_YEAR;
        final double secsPerDay = SECONDS_PER_DAY;
        final double secsPerHour = SECONDS_PER_HOUR;
        final double secsPerMinute = SECONDS_PER_MINUTE;

        final double value = seconds.doubleValue();
        if (value >= secsPerYear) {
            // year format
            final double totalDays = toWholeDays(value);
            final double totalYears = toWholeYears(value);
            final double remainingMonths = Math.floor((totalDays - DAYS_PER_YEAR * totalYears) / DAYS_PER_MONTH);
            formattedElapsedDuration = resources.getFormattedString(R.string.unit_time_year_format, totalYears, remainingMonths);
        } else if (value >= secsPerDay) {
            // day format
            if (isOnCompactView) {
                // Subtracts the seconds in the whole days and rounds the hours left over: 90,000 s
                // is 1 day, and the remaining 3,600 s give 1 hour.
                final double totalDays = toWholeDays(value);
                final double remainingMinutesInSeconds = HOURS_PER_DAY * totalDays * secsPerHour;
                final double remainingHours = (value - remainingMinutesInSeconds) / secsPerHour;
                final double roundedHours = Math.round(remainingHours);
                formattedElapsedDuration = resources.getFormattedString(R.string.unit_time_day_format, totalDays, roundedHours);
            } else {
                // Without the compact flag, values of a day or more are shown as total hours and
                // minutes instead: 90,000 s becomes 25 h 0 min.
                final double totalHours = toWholeHours(value);
                final double remainingHoursInSeconds = secsPerHour * totalHours;
                final double remainingMinutes = toWholeMinutes(value - remainingHoursInSeconds);
                formattedElapsedDuration = resources.getFormattedString(R.string.unit_time_hour_format, totalHours, remainingMinutes);
            }
        } else if (value >= secsPerHour) {
            // hour format
            final double totalHours = toWholeHours(value);
            final double remainingHours = (value - secsPerHour * totalHours);
            final double remainingMinutes = toWholeMinutes(remainingHours);
            final double remainingSeconds = remainingHours - secsPerMinute * remainingMinutes;
            final double roundedRemainingSeconds = Math.floor(remainingSeconds);
            formattedElapsedDuration = isOnCompactView ?
                    resources.getFormattedString(R.string.unit_time_hour_short_format, totalHours, remainingMinutes, roundedRemainingSeconds) : resources.getFormattedString(
                    R.string.unit_time_hour_format, totalHours, remainingMinutes);
        } else if (value >= secsPerMinute) {
            // From 60 s up: 125 s gives 2 minutes and 5 seconds, and the compact flag only chooses
            // which format string is used.
            final double totalMinutes = toWholeMinutes(value);
            final double roundedRemainingSeconds = Math.floor(value - secsPerMinute * totalMinutes);
            formattedElapsedDuration = isOnCompactView ? resources.getFormattedString(R.string.unit_time_minute_format, totalMinutes, roundedRemainingSeconds): resources.getFormattedString(
                    R.string.unit_time_minute_detail_format, totalMinutes, roundedRemainingSeconds);
        } else {
            // Below one minute the seconds are passed unrounded, so any fraction is left to the
            // format string.
            formattedElapsedDuration = resources.getFormattedString(R.string.unit_time_seconds_format, value);
        }

        return formattedElapsedDuration;
    }

    @Override
    public double ouncesToPounds(double value) {
        return value / OUNCES_PER_POUND;
    }

    @Override
    public String formatWeightFromPounds(Number absoluteWeightValue, boolean isOnCompactView) {
        // Takes pounds, like formatWeightFromPoundsStream, and uses the weight unit at the moment
        // of the call; the compact flag is not used.
        return formatWeightCompact(absoluteWeightValue, weightUnit.get());
    }

    @Override
    public String formatSpeed(Number speedValue, boolean isOnCompactView) {
        // Returns null for null; otherwise the value is passed to the speed format unchanged, with
        // no unit conversion.
        if (speedValue != null)
            return resources.getFormattedString(R.string.unit_speed_format, speedValue);
        return null;
    }

    @Override
    public <T extends Number> Observable<String> formatPercentStream(final Observable<T> n,
                                                                     final boolean isOnCompactView) {
        return n.map(number -> formatPercentValue(isOnCompactView, number)
        );
    }

    /**
     * Releases every binding held by the binder; the unit properties and the streams already
     * handed out are left as they are.
     */
    public void shutdown() {
        subscriptions.unbindAll();
    }

    @Override
    public double ouncesToShortTons(double value) {
        return value / OUNCES_PER_SHORT_TON;
    }

    @Override
    public double toWholeYears(double value) {
        // Floors over 365-day years, so leap days are not counted.
        return Math.floor(value / SECONDS_PER_YEAR);
    }

    @Override
    public double fluidOuncesToGallons(double value) {
        return value / FLUID_OUNCES_PER_GALLON;
    }

    @Nullable
    @Override
    public String formatWeight(Number n, boolean isOnCompactView) {
        // Reads the current weight unit; the input is in grams, unlike formatWeightFromPounds.
        return formatWeightByUnit(n, isOnCompactView, weightUnit.get());
    }

    public String formatSquareMeasureCurrent(Number n) {
        // Takes square meters and uses the length unit to choose between metric and imperial area
        // units.
        return formatSquareMeasure(n, getLengthUnit().get());
    }

    @Override
    public BaseProperty<Units.LengthUnit> getLengthUnit() {
        return lengthUnit;
    }

    @Override
    public double inchesToCentimeters(double value) {
        // Inverse of centimetersToInches: 10 in is 25.4 cm.
        return CENTIMETERS_PER_INCH * value;
    }
}
