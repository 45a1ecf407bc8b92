/*
 * Declares numeric unit conversions, each taking one double and returning a double, covering
 * temperature, time, mass, volume, length, area and data size. UnitFormatting extends this
 * interface, so any implementation of it must supply every conversion here.
 */
package com.telvivel.welvirix.app.services.unit_conversion;

/**
 * Inputs and results are plain doubles with no unit attached, so the unit of a value is carried
 * only by which method the caller chooses.
 */
public interface UnitConversionFunctions {

	double fahrenheitToCelsius(double value);

	double toWholeMinutes(double value);

	double celsiusToFahrenheit(double value);

	double gramsToKilograms(double value);

	double ouncesToPounds(double value);

	double toWholeHours(double value);

	double ouncesToGrams(double value);

	double millilitersToLiters(double value);

	double fluidOuncesToGallons(double value);

	double inchesToCentimeters(double value);

	double millilitersToFluidOunces(double value);

	double squareMetersToSquareYards(double value);

	double inchesToFeet(double value);

	double centimetersToInches(double value);

	double inchesToMiles(double value);

	double centimetersToKilometers(double value);

	double inchesToYards(double value);

	double centimetersToMeters(double value);

	double squareMetersToSquareKilometers(double value);

	double squareYardsToSquareMiles(double value);

	double gramsToOunces(double value);

	double bytesToKilobytes(double value);

	double bytesToMegabytes(double value);

	double gramsToTons(double value);

	double bytesToGigabytes(double value);

	double bytesToTerabytes(double value);

	double toWholeDays(double value);

	double toWholeYears(double value);

	double ouncesToShortTons(double value);

}
