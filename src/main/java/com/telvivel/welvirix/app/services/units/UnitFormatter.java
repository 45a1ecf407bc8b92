/*
 * Turns raw numbers into localized display strings for temperature, liquid volume, weight, length,
 * data sizes, time spans, speed and percent, with every string looked up through the
 * ResourceHelper. The user's temperature, liquid volume, weight and length units sit in four
 * observable fields with metric defaults. Each plain format method reads the current unit once,
 * and each Observable variant joins the unit stream with the value stream so the string is rebuilt
 * when either one changes. The private formatters pick a band by comparing the absolute input with
 * thresholds, scale it through the public conversion methods, and pass it to a format string for
 * that band. Int-second durations are split into hours, minutes and seconds, and the bare number
 * is returned if formatting throws.
 */
package com.telvivel.welvirix.app.services.units;

import androidx.annotation.Nullable;

import view.binding.ButtonBinder;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;

/**
 * Formatter for all kind of unit related values.
 */
public class UnitFormatter implements UnitSettings, ValueFormatter, UnitConverter {

    /**
     * Scale constants read by the conversion and formatting methods below. Which divisor a method
     * applies is set by its body and not by its name, e.g. ouncesToGrams divides by THOUSAND, so
     * check the body before reusing a constant or a method.
     */
    private final static double TRILLION = 1e+12;
    private final static double BILLION = 1e+9;
    private final static double HUNDRED = 1e+2;
    private final static double THOUSAND = 1e+3;
    private final static double INCHES_PER_FOOT = 12.0;
    private final static double FEET_PER_YARD = 3.0;
    private final static double CM_PER_INCH = 2.54;
    private final static double YARDS_PER_MILE = 1760.0;
    private final static double MILLION = 1e+6;
    private final static double GIGA_FACTOR = 1e+9;
    private final static double TERA_FACTOR = 1e+12;
    private final static double PETA_FACTOR = 1e+15;

    private final static double OUNCES_PER_POUND = 16.0;

    private final static double POUND_BIG_THRESHOLD = 160.0;
    private final static double TON_SHORT_OUNCES = 32000.0;

    private final static double KILO_THRESHOLD = 1000.0;
    private final static double TEN_THOUSAND = 10000.0;
    private final static double HUNDRED_THOUSAND = 100000.0;
    private final static double MILLION_GRAMS = 1000000.0;

    private final static double HUNDRED_CM = 100.0;
    private final static double TEN_THOUSAND_CM = 10000.0;
    private final static double HUNDRED_THOUSAND_CM = 100000.0;
    private final static double TEN_MILLION = 10000000.0;

    private final static double CM_PER_FOOT = 30.48;
    private final static double CM_PER_YARD = 91440.0;
    private final static double CM_PER_MILE = 160930.0;
    private final static double METRIC_MILE_CM = 1609300.0;

    private final static double SECONDS_PER_MINUTE = 60;
    private final static double SECONDS_PER_HOUR = 3600.0;
    private final static double SECONDS_PER_DAY = 86400.0;
    private final static double SECONDS_PER_YEAR = 31536000.0;

    private final static double HOURS_PER_DAY = 24.0;
    private final static double DAYS_PER_YEAR = 365.0;
    private final static double DAYS_PER_MONTH = 30.4;

    private final static double FAHRENHEIT_SCALE = 1.8;
    private final static double FAHRENHEIT_OFFSET = 32.0;
    private final static double GRAMS_PER_KILOGRAM = 1000.0;
    private final static double MEGA_FACTOR = 1000000.0;

    private final static double GRAMS_PER_OUNCE = 28.35;
    private final static double POUNDS_THRESHOLD = 16.0;
    private final static double POUNDS_PER_TON = 2000.0;

    private final static double FLUID_OUNCES_PER_CUP = 30.0;
    private final static double MILLILITERS_PER_LITER = 1000.0;
    private final static double FLUID_OUNCES_PER_GALLON = 128.0;

    private final static double THOUSAND_FACTOR = 1000.0;
    private static final double MEGA_THRESHOLD = 1_000_000.0;

    private static final Logger LOG = LoggerFactory.getLogger(UnitFormatter.class);

    /**
     * Every localized string comes from here through getString or getFormattedString. A formatter
     * that gets a null value returns before touching it.
     */
    protected final ResourceHelper appContext;

    /**
     * Holds subscriptions that dispose() releases together.
     */
    protected ButtonBinder disposables = new ButtonBinder();
    /**
     * Current temperature unit, CELSIUS until changed. The same instance is returned by
     * observeTemperatureUnit, and the formatters read it through get() for one-shot calls or
     * observe() for streams.
     */
    protected ObservableValue<Units.TemperatureUnit> temperatureUnit = new BaseObservable<>(
            Units.TemperatureUnit.CELSIUS);
    /**
     * Current liquid volume unit, MILLILITERS by default, read the same way by the liquid volume
     * formatters.
     */
    protected ObservableValue<Units.LiquidVolumeUnit> liquidVolumeUnit = new BaseObservable<>(
            Units.LiquidVolumeUnit.MILLILITERS);
    /**
     * Current weight unit, GRAM by default. formatWeightInUnit treats any value other than GRAM as
     * the ounce path.
     */
    protected ObservableValue<Units.WeightUnit> weightUnit = new BaseObservable<>(Units.WeightUnit.GRAM);
    /**
     * Current length unit, CENTIMETER by default. formatLengthInUnit treats any other value as the
     * inch-based path.
     */
    protected ObservableValue<Units.LengthUnit> lengthUnit = new BaseObservable<>(Units.LengthUnit.CENTIMETER);


    /**
     * appContext is dereferenced without a check by every format call that reaches a resource
     * lookup.
     */
    public UnitFormatter(ResourceHelper appContext) {
        this.appContext = appContext;
    }

    @Override
    public ObservableValue<Units.TemperatureUnit> observeTemperatureUnit() {
        return temperatureUnit;
    }

    @Override
    public ObservableValue<Units.LiquidVolumeUnit> observeLiquidVolumeUnit() {
        return liquidVolumeUnit;
    }

    @Override
    public ObservableValue<Units.WeightUnit> observeWeightUnit() {
        return weightUnit;
    }

    @Override
    public ObservableValue<Units.LengthUnit> observeLengthUnit() {
        return lengthUnit;
    }


    /**
     * Treats the values as Celsius. In RxJava combineLatest emits nothing until both the unit
     * stream and the value stream have emitted once, and after that it re-formats the latest pair
     * whenever either one emits.
     */
    @Override
    public <T extends Number> Observable<String> formatCelsiusObservable(Observable<T> value, boolean shortFormat) {
        return Observable.<Units.TemperatureUnit, T, String>combineLatest(
                temperatureUnit.observe(),
                value,
                (u, v) -> formatTemperatureInUnit(v, shortFormat, u)
        );
    }

    @Nullable
    @Override
    public String formatCelsius(Number value, boolean shortFormat) {
        // Reads the unit once, so a later unit change does not affect the returned string. A null
        // value gives null.
        return formatTemperatureInUnit(value, shortFormat, temperatureUnit.get());
    }

    /**
     * Same pairing as the Celsius stream, but the values are taken as Fahrenheit and are converted
     * only when the unit is CELSIUS.
     */
    @Override
    public <T extends Number> Observable<String> formatFahrenheitObservable(Observable<T> value, boolean shortFormat) {
        return Observable.combineLatest(
                temperatureUnit.observe(),
                value,
                (u, v) -> formatTemperatureNormalized(v, shortFormat, u)
        );
    }

    @Nullable
    @Override
    public String formatFahrenheit(Number value, boolean shortFormat) {
        return formatTemperatureNormalized(value, shortFormat, temperatureUnit.get());
    }

    @Override
    public <T extends Number> Observable<String> formatLiquidVolumeObservable(Observable<T> value, boolean shortFormat) {
        // Values are milliliters and are re-formatted whenever the liquid volume unit or the value
        // emits.
        return Observable.combineLatest(liquidVolumeUnit.observe(), value, (u, v) -> formatLiquidVolumeInUnit(v, shortFormat, u));
    }

    @Nullable
    @Override
    public String formatLiquidVolume(Number value, boolean shortFormat) {
        return formatLiquidVolumeInUnit(value, shortFormat, liquidVolumeUnit.get());
    }

    @Override
    public <T extends Number> Observable<String> formatWeightObservable(Observable<T> value, boolean shortFormat) {
        // Values are grams and are re-formatted whenever the weight unit or the value emits.
        return Observable.combineLatest(weightUnit.observe(), value, (u, v) -> formatWeightInUnit(v, shortFormat, u));
    }

    @Nullable
    @Override
    public String formatWeight(Number v, boolean shortFormat) {
        return formatWeightInUnit(v, shortFormat, weightUnit.get());
    }


    @Override
    public Observable<String> formatLengthObservable(Observable<Number> value, boolean shortFormat) {
        // Each value goes through formatNumber, so the output uses the kilobyte-to-terabyte bands
        // and lengthUnit is never read. A null value makes doubleValue throw inside map, and
        // RxJava passes that on as an error.
        return value.map(v -> formatNumber(v, shortFormat));
    }

    @Override
    public Observable<String> observeTimeSpan() {
        // Emits the Fahrenheit label for FAHRENHEIT and the Celsius label for any other unit, once
        // for each emission of temperatureUnit.
        return temperatureUnit.observe().map(u -> {
            if (u == Units.TemperatureUnit.FAHRENHEIT) {
                return appContext.getString(R.string.unit_temperature_fahrenheit);
            } else {
                return appContext.getString(R.string.unit_temperature_celsius);
            }
        });
    }

    @Override
    public Observable<String> observePercent() {
        // Emits the fluid ounce label for FLUIDOUNCES and the milliliter label for any other unit,
        // following liquidVolumeUnit.
        return liquidVolumeUnit.observe().map(u -> {
            if (u == Units.LiquidVolumeUnit.FLUIDOUNCES) {
                return appContext.getString(R.string.unit_liquidvolume_fluidounces);
            } else {
                return appContext.getString(R.string.unit_liquidvolume_milliliter);
            }
        });
    }

    @Override
    public Observable<String> observeSpeed() {
        // Emits the ounce label for OUNCES and the gram label for any other unit, following
        // weightUnit.
        return weightUnit.observe().map(u -> {
            if (u == Units.WeightUnit.OUNCES) {
                return appContext.getString(R.string.unit_weight_ounces);
            } else {
                return appContext.getString(R.string.unit_weight_gram);
            }
        });
    }


    @Override
    public String formatLength(Number value, boolean shortFormat) {
        // The value must be non-null, because formatLengthInUnit calls doubleValue without a
        // check.
        Units.LengthUnit unit = observeLengthUnit().get();
        return formatLengthInUnit(value, shortFormat, unit);
    }

    @Override
    public <T extends Number> Observable<String> formatSpeedObservable(Observable<T> value, boolean shortFormat) {
        // Joins the length unit stream with centimeter values, so the result is a length string in
        // the current unit, rebuilt when either stream emits.
        return Observable.<Units.LengthUnit, T, String>combineLatest(
                observeLengthUnit().observe(),
                value, (u, v) -> formatLengthInUnit(v, shortFormat, u)
        );
    }

    @Override
    public <T extends Number> Observable<String> formatPercentObservable(Observable<T> value, boolean shortFormat) {
        // Each value goes through formatSpeed, so the strings use the speed format resource.
        return value.map(v -> formatSpeed(v, shortFormat));
    }
    @Override
    public String formatSpeed(Number v, boolean shortFormat) {
        if (v != null) {
            // The Number is passed to the speed format unscaled. A null value gives null.
            return appContext.getFormattedString(R.string.unit_speed_format, v);
        }
        return null;
    }

    @Override
    public String formatPercent(Number v, boolean shortFormat) {
        if (v != null) {
            // The Number is passed to the percent format as it is, with no scaling by 100.
            return appContext.getFormattedString(R.string.unit_percent_format, v);
        }
        return null;
    }

    @Override
    public <T extends Number> Observable<String> formatTimeSpanObservable(Observable<T> value, boolean shortFormat) {
        // Each value goes through formatPercent, so the strings use the percent format resource.
        return value.map(v -> formatPercent(v, shortFormat));
    }

    /**
     * Picks the largest band the value reaches. For example, 34,214,400 s gives 396 whole days and
     * 1 whole year, and floor((396 - 365) / 30.4) = 1, so the year format gets (1, 1). Likewise
     * 90,061 s gives 1 day with a remainder of 3,661 s, which is 1 hour. Negative and fractional
     * values below 60 fall through to the seconds band unchanged.
     */
    @Override
    public String formatTimeSpan(Number v, boolean shortFormat) {
        if (v != null) {
            double seconds = v.doubleValue();
            if (seconds >= SECONDS_PER_YEAR) {
                double days = gallonsToLiters(seconds);
                double years = litersToGallons(seconds);
                double day = Math.floor((days - years * DAYS_PER_YEAR) / DAYS_PER_MONTH);
                return appContext.getFormattedString(R.string.unit_time_year_format, years, day);
            } else if (seconds >= SECONDS_PER_DAY) {
                double days = gallonsToLiters(seconds);
                double hours = Math.floor(minutesToHours(seconds - days * HOURS_PER_DAY * SECONDS_PER_HOUR));
                return appContext.getFormattedString(R.string.unit_time_day_format, days, hours);
            } else if (seconds >= SECONDS_PER_HOUR) {
                // For 3,725 s the hours are 1 and the minutes floor(125 / 60) = 2. The short
                // format also gets floor(3725 - 3600 - 120) = 5 seconds, and the long format gets
                // only (1, 2).
                double hours = minutesToHours(seconds);
                double minutes = hoursToMinutes(seconds - hours * SECONDS_PER_HOUR);
                if (shortFormat) {
                    double second = Math.floor(seconds - hours * SECONDS_PER_HOUR - minutes * SECONDS_PER_MINUTE);
                    return appContext.getFormattedString(R.string.unit_time_hour_short_format, hours, minutes, second);
                }
                return appContext.getFormattedString(R.string.unit_time_hour_format, hours, minutes);
            } else if (seconds >= SECONDS_PER_MINUTE) {
                // Whole minutes, with the leftover seconds dropped: 125 s becomes 2.
                double minutes = hoursToMinutes(seconds);
                return appContext.getFormattedString(R.string.unit_time_minute_format, minutes);
            } else {
                return appContext.getFormattedString(R.string.unit_time_seconds_format, seconds);
            }
        } else {
            return null;
        }
    }


    @Override
    public double litersToGallons(double v) {
        // Whole years, floor(v / 31,536,000), used by the year band of formatTimeSpan. Because
        // floor rounds toward negative infinity, negative inputs step down: -1 gives -1.
        return Math.floor(v / SECONDS_PER_YEAR);
    }

    @Override
    public double gallonsToLiters(double v) {
        // Whole days, floor(v / 86,400), used by the year and day bands of formatTimeSpan. For
        // example, 90,061 gives 1.
        return Math.floor(v / SECONDS_PER_DAY);
    }

    @Override
    public double minutesToHours(double v) {
        // Whole hours, floor(v / 3,600). For example, 3,725 gives 1.
        return Math.floor(v / SECONDS_PER_HOUR);
    }

    @Override
    public double hoursToMinutes(double v) {
        // Whole minutes, floor(v / 60). For example, 125 gives 2.
        return Math.floor(v / SECONDS_PER_MINUTE);
    }

    @Override
    public double celsiusToFahrenheit(double v) {
        // 100 gives 212 and 0 gives 32.
        return v * FAHRENHEIT_SCALE + FAHRENHEIT_OFFSET;
    }

    @Override
    public double fahrenheitToCelsius(double v) {
        // The inverse of celsiusToFahrenheit: 212 gives 100.
        return (v - FAHRENHEIT_OFFSET) / FAHRENHEIT_SCALE;
    }

    @Override
    public double gramsToOunces(double v) {
        // Divides by 30. The liquid volume formatter uses it to turn milliliters into fluid
        // ounces, so 300 gives 10.
        return v / FLUID_OUNCES_PER_CUP;
    }

    @Override
    public double millilitersToFluidOunces(double v) {
        // Divides by 1,000,000. The metric ton band of the weight formatter uses it, so 2,500,000
        // g gives 2.5.
        return v / MEGA_FACTOR;
    }

    @Override
    public double ouncesToGrams(double v) {
        // Divides by 1,000. All three kilogram bands of the weight formatter use it, so 1,500 g
        // gives 1.5.
        return v / THOUSAND;
    }

    @Override
    public double fluidOuncesToMilliliters(double v) {
        // Divides by 28.35. The non-gram weight path uses it to turn grams into ounces, so about
        // 283.5 g gives about 10.
        return v / GRAMS_PER_OUNCE;
    }

    @Override
    public double centimetersToInches(double v) {
        // Divides by 16. Both pound bands use it on an ounce count, so 32 gives 2.
        return v / OUNCES_PER_POUND;
    }

    @Override
    public double inchesToCentimeters(double v) {
        // Divides by 32,000. The short ton band uses it on an ounce count, so 64,000 gives 2.
        return v / TON_SHORT_OUNCES;
    }

    @Override
    public double kilometersToMiles(double v) {
        // Divides by 1,000. The liter band of the liquid volume formatter uses it, so 2,500 ml
        // gives 2.5.
        return v / THOUSAND;
    }

    @Override
    public double milesToKilometers(double v) {
        // Divides by 128. The gallon band uses it on fluid ounces, so 256 gives 2.
        return v / FLUID_OUNCES_PER_GALLON;
    }

    @Override
    public double metersToFeet(double v) {
        // Divides by 1,000, for the kilobyte band of formatNumber.
        return v / THOUSAND;
    }

    @Override
    public double feetToMeters(double v) {
        // Divides by 1,000,000, for the megabyte band of formatNumber.
        return v / MEGA_FACTOR;
    }

    @Override
    public double kilogramsToPounds(double v) {
        // Divides by 1e9, for the gigabyte band of formatNumber.
        return v / GIGA_FACTOR;
    }

    @Override
    public double poundsToKilograms(double v) {
        // Divides by 1e12, for the terabyte band of formatNumber.
        return v / TERA_FACTOR;
    }


    @Override
    public double kilometersPerHourToMetersPerSecond(double v) {
        // Chains v / 100 and then / 1,000, so v / 100,000 overall. Both kilometer bands of
        // formatLengthInUnit use it, so 250,000 cm gives 2.5.
        return metersPerSecondToKilometersPerHour(v) / THOUSAND_FACTOR;
    }

    @Override
    public double milesPerHourToKilometersPerHour(double v) {
        // Divides by 12. The foot band of formatLengthInUnit uses it on an inch count, so 24 gives
        // 2.
        return v / INCHES_PER_FOOT;
    }

    /**
     * The yard band of formatLengthInUnit calls it with an inch count, so 72 gives 2.
     */
    @Override
    public double kilometersPerHourToMilesPerHour(double v) {
        // This works out to v / 12 / 3, which is v / 36.
        return milesPerHourToKilometersPerHour(v) / FEET_PER_YARD;
    }


    @Override
    public double metersPerSecondToKilometersPerHour(double v) {
        // Divides by 100. The meter bands of formatLengthInUnit use it on centimeters, so 250
        // gives 2.5.
        return v / HUNDRED;
    }


    @Override
    public double secondsToMinutes(double v) {
        // Divides by 2.54. It turns centimeters into inches on the non-centimeter length path, so
        // 254 gives 100.
        return v / CM_PER_INCH;
    }

    @Override
    public double fractionToPercent(double v) {
        // Multiplies by 2.54, so 10 gives 25.4.
        return v * CM_PER_INCH;
    }

    /**
     * For example, 63,360 gives 63,360 / 36 = 1,760, and 1,760 / 1,760 = 1. The mile bands of
     * formatLengthInUnit use it on an inch count.
     */
    @Override
    public double percentToFraction(double v) {
        // This works out to v / 36 / 1760.
        return kilometersPerHourToMilesPerHour(v) / YARDS_PER_MILE;
    }


    public void dispose() {
        // Unsubscribes everything held in disposables.
        disposables.unsubscribeAll();
    }


    /**
     * Below one hour the minutes are rounded, so 90 s gives round(1.5) = 2 and 29 s gives 0. From
     * one hour up the casts truncate, so 7,325 s gives 2 hours and 2 minutes. Any exception is
     * logged, and the seconds are returned as a plain decimal string.
     */
    public String formatDuration(int timeInSeconds) {
        try {
            int hours;

            if (timeInSeconds < SECONDS_PER_HOUR) {
                // Dividing by the double constant keeps the fraction, so Math.round rounds half
                // up. A negative value such as -90 s also lands here and gives round(-1.5) = -1.
                int minutes = (int) Math.round(timeInSeconds / SECONDS_PER_MINUTE);

                return appContext.getFormattedString(R.string.multicontrolpanel_time_complexview_minutes, minutes);
            }


            // The int cast truncates toward zero, so the leftover minutes are never rounded up
            // into a whole hour.
            hours = (int) (timeInSeconds / SECONDS_PER_HOUR);
            int minutes = (int) ((timeInSeconds - hours * SECONDS_PER_HOUR) / SECONDS_PER_MINUTE);

            return appContext.getFormattedString(R.string.multicontrolpanel_time_complexview_hours_with_minutes, hours, minutes);
        } catch (Exception e) {
            LOG.error("Error while getting Localized Duration: {}", e.getMessage());
            return Integer.valueOf(timeInSeconds).toString();
        }
    }

    /**
     * Shows the seconds only when the leftover is positive. For example, 125 s gives 2 minutes 5
     * seconds and 3,725 s gives 1 hour 2 minutes 5 seconds. When the leftover is zero, as with 120
     * s or 3,720 s, it delegates to formatDuration, which then shows only minutes or hours with
     * minutes.
     */
    public String formatDurationWithSeconds(int timeInSeconds) {
        try {
            int hours;
            int seconds;

            if (timeInSeconds < SECONDS_PER_HOUR) {
                int minutes = (int) (timeInSeconds / SECONDS_PER_MINUTE);
                // The literal 60 matches SECONDS_PER_MINUTE. With a non-negative input the result
                // is the remainder, from 0 to 59.
                seconds = (int) (timeInSeconds - minutes * 60);

                if (seconds > 0) {
                    return appContext.getFormattedString(R.string.multicontrolpanel_time_complexview_minutes_with_seconds, minutes, seconds);
                } else {
                    return formatDuration(timeInSeconds);
                }
            }

            hours = (int) (timeInSeconds / SECONDS_PER_HOUR);
            int minutes = (int) ((timeInSeconds - hours * SECONDS_PER_HOUR) / SECONDS_PER_MINUTE);
            // The seconds left after removing whole hours and minutes, e.g. 3,725 - 120 - 3,600 =
            // 5.
            seconds = (int) (timeInSeconds - (minutes * 60) - (hours * 3600));

            if (seconds > 0) {
                return appContext.getFormattedString(R.string.multicontrolpanel_time_complexview_hours_with_minutes_seconds, hours, minutes, seconds);
            } else {
                return formatDuration(timeInSeconds);
            }
        } catch (Exception e) {
            LOG.error("Error while getting Localized Duration: {}", e.getMessage());
            return Integer.valueOf(timeInSeconds).toString();
        }
    }

    @Nullable
    private String formatTemperatureInUnit(Number value, boolean shortFormat, Units.TemperatureUnit user_unit) {
        if (value != null) {
            double celsius = value.doubleValue();
            if (user_unit == Units.TemperatureUnit.FAHRENHEIT) {
                double fehrenheit = celsiusToFahrenheit(celsius);
                if (shortFormat) {
                    return appContext.getFormattedString(R.string.unit_temperature_fahrenheit_format_short, fehrenheit);
                }
                return appContext.getFormattedString(R.string.unit_temperature_fahrenheit_format, fehrenheit);
            } else {
                if (shortFormat) {
                    return appContext.getFormattedString(R.string.unit_temperature_celsius_format_short, celsius);
                }
                return appContext.getFormattedString(R.string.unit_temperature_celsius_format, celsius);
            }
        } else {
            return null;
        }
    }

    @Nullable
    private String formatTemperatureNormalized(Number value, boolean shortFormat, Units.TemperatureUnit user_unit) {
        if (value != null) {
            double fehrenheit = value.doubleValue();
            if (user_unit == Units.TemperatureUnit.CELSIUS) {
                double celsius = fahrenheitToCelsius(fehrenheit);
                if (shortFormat) {
                    return appContext.getFormattedString(R.string.unit_temperature_celsius_format_short, celsius);
                }
                return appContext.getFormattedString(R.string.unit_temperature_celsius_format, celsius);
            } else {
                if (shortFormat) {
                    return appContext.getFormattedString(R.string.unit_temperature_fahrenheit_format_short, fehrenheit);
                }
                return appContext.getFormattedString(R.string.unit_temperature_fahrenheit_format, fehrenheit);
            }
        } else {
            return null;
        }
    }

    @Nullable
    private String formatLiquidVolumeInUnit(Number value, boolean shortFormat,
                                            Units.LiquidVolumeUnit volumeUnit) {
        if (value != null) {
            double milliliter = value.doubleValue();
            double absoluteMilliliters = Math.abs(milliliter);

            if (volumeUnit == Units.LiquidVolumeUnit.MILLILITERS) {
                if (absoluteMilliliters >= KILO_THRESHOLD) {
                    double liter = kilometersToMiles(milliliter);
                    return appContext.getFormattedString(R.string.unit_liquidvolume_liter_format, liter);
                }
                return appContext.getFormattedString(R.string.unit_liquidvolume_milliliter_format, milliliter);
            } else {
                double ounces = gramsToOunces(milliliter);
                if (Math.abs(ounces) >= FLUID_OUNCES_PER_GALLON) {
                    double gallon = milesToKilometers(ounces);
                    return appContext.getFormattedString(R.string.unit_liquidvolume_liquidgallon_format, gallon);
                }
                return appContext.getFormattedString(R.string.unit_liquidvolume_fluidounces_format, ounces);
            }
        } else {
            return null;
        }
    }

    @Nullable
    private String formatWeightInUnit(Number value, boolean shortFormat, Units.WeightUnit wUnit) {
        if (value != null) {
            double grams = value.doubleValue();
            double absoluteGrams = Math.abs(grams);
            if (wUnit == Units.WeightUnit.GRAM) {
                if (absoluteGrams >= MEGA_THRESHOLD) {
                    double ton = millilitersToFluidOunces(grams);
                    return appContext.getFormattedString(R.string.unit_weight_ton_metric_format, ton);
                } else if (absoluteGrams >= HUNDRED_THOUSAND) {
                    double kilogramm = ouncesToGrams(grams);
                    return appContext.getFormattedString(R.string.unit_weight_kilogram_big_format, kilogramm);
                } else if (absoluteGrams >= TEN_THOUSAND) {
                    double kilogramm = ouncesToGrams(grams);
                    return appContext.getFormattedString(R.string.unit_weight_kilogram_medium_format, kilogramm);
                } else if (absoluteGrams >= KILO_THRESHOLD) {
                    double kilogramm = ouncesToGrams(grams);
                    return appContext.getFormattedString(R.string.unit_weight_kilogram_format, kilogramm);
                } else {
                    return appContext.getFormattedString(R.string.unit_weight_gram_format, grams);
                }
            } else {
                double ounces = fluidOuncesToMilliliters(grams);
                double absoluteOunces = Math.abs(ounces);
                // The ounce thresholds are checked from largest to smallest: 32,000 for short
                // tons, 160 for the big pound format, 16 for pounds, and ounces below that.
                if (absoluteOunces >= TON_SHORT_OUNCES) {
                    double ton = inchesToCentimeters(ounces);
                    return appContext.getFormattedString(R.string.unit_weight_ton_short_format, ton);
                } else if (absoluteOunces >= POUND_BIG_THRESHOLD) {
                    double pound = centimetersToInches(ounces);
                    return appContext.getFormattedString(R.string.unit_weight_pound_big_format, pound);
                } else if (absoluteOunces >= POUNDS_THRESHOLD) {
                    double pound = centimetersToInches(ounces);
                    return appContext.getFormattedString(R.string.unit_weight_pound_format, pound);
                }
                return appContext.getFormattedString(R.string.unit_weight_ounces_format, ounces);

            }
        } else {
            return null;
        }
    }

    @Override
    public String formatNumber(Number value, boolean shortFormat) {
        double number = value.doubleValue();
        double absoluteNumber = Math.abs(number);
        if (absoluteNumber < MEGA_THRESHOLD) {
            double kb = metersToFeet(number);
            return appContext.getFormattedString(R.string.unit_memory_kilobyte_format, kb);
        } else if (absoluteNumber < BILLION) {
            double mb = feetToMeters(number);
            return appContext.getFormattedString(R.string.unit_memory_megabyte_format, mb);

        } else if (absoluteNumber < TRILLION) {
            double gb = kilogramsToPounds(number);
            return appContext.getFormattedString(R.string.unit_memory_gigabyte_format, gb);
        } else if (absoluteNumber < PETA_FACTOR) {
            double tb = poundsToKilograms(number);
            return appContext.getFormattedString(R.string.unit_memory_terabyte_format, tb);
        }

        return null;
    }

    @Nullable
    private String formatLengthInUnit(Number value, boolean shortFormat, Units.LengthUnit lengthUnit) {
        double number = value.doubleValue();
        double absoluteNumber = Math.abs(number);
        if (lengthUnit == Units.LengthUnit.CENTIMETER) {
            if (absoluteNumber >= TEN_MILLION) {
                double km = kilometersPerHourToMetersPerSecond(number);
                return appContext.getFormattedString(R.string.unit_length_kilometer_big_format, km);
            } else if (absoluteNumber >= HUNDRED_THOUSAND_CM) {
                double km = kilometersPerHourToMetersPerSecond(number);
                return appContext.getFormattedString(R.string.unit_length_kilometer_format, km);
            } else if (absoluteNumber >= TEN_THOUSAND_CM) {
                double m = metersPerSecondToKilometersPerHour(number);
                return appContext.getFormattedString(R.string.unit_length_meter_big_format, m);
            } else if (absoluteNumber >= HUNDRED_CM) {
                double m = metersPerSecondToKilometersPerHour(number);
                return appContext.getFormattedString(R.string.unit_length_meter_format, m);
            } else {
                return appContext.getFormattedString(R.string.unit_length_centimeter_format, number);
            }
        } else {
            // For any other unit the value is first divided by 2.54. The thresholds that follow
            // are compared with the input in centimeters, not with that result.
            double minute = secondsToMinutes(number);
            double absoluteMinute = Math.abs(minute);
            if (absoluteNumber >= METRIC_MILE_CM) {
                // Both mile bands take the result divided by 36 and by 1760. The 1,609,300
                // threshold only picks the larger format string.
                double miles = percentToFraction(minute);
                return appContext.getFormattedString(R.string.unit_length_mile_big_format, miles);
            } else if (absoluteNumber >= CM_PER_MILE) {
                double miles = percentToFraction(minute);
                return appContext.getFormattedString(R.string.unit_length_mile_format, miles);
            } else if (absoluteNumber >= CM_PER_YARD) {
                // The yard band takes the result divided by 36, and the foot band below it takes
                // the result divided by 12.
                double yards = kilometersPerHourToMilesPerHour(minute);
                return appContext.getFormattedString(R.string.unit_length_yard_format, yards);
            } else if (absoluteNumber >= CM_PER_FOOT) {
                double feet = milesPerHourToKilometersPerHour(minute);
                return appContext.getFormattedString(R.string.unit_length_foot_format, feet);
            } else {
                return appContext.getFormattedString(R.string.unit_length_inch_format, minute);
            }

        }
    }
}
