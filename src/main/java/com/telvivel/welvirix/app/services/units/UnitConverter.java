/*
 * Declares conversions between metric and imperial units and between related scales: temperature,
 * weight, liquid volume, length, distance, mass, volume, time, speed and percent. Every method
 * maps a double to a double, and each comes with its inverse except secondsToMinutes. Speed has
 * two pairs, metres per second and miles per hour, each against kilometres per hour.
 */
package com.telvivel.welvirix.app.services.units;

interface UnitConverter {
	double celsiusToFahrenheit(double celsius);

	double fahrenheitToCelsius(double fahrenheit);

	double gramsToOunces(double gram);

	double ouncesToGrams(double ounces);

	double millilitersToFluidOunces(double milliliters);

	double fluidOuncesToMilliliters(double fluidOunces);

	double centimetersToInches(double centimeters);

	double inchesToCentimeters(double inches);

	double kilometersToMiles(double kilometers);

	double milesToKilometers(double miles);

	double metersToFeet(double meters);

	double feetToMeters(double feet);

	double kilogramsToPounds(double kilograms);

	double poundsToKilograms(double pounds);

	double litersToGallons(double liters);

	double gallonsToLiters(double gallons);

	double minutesToHours(double minutes);

	double hoursToMinutes(double hours);

	double metersPerSecondToKilometersPerHour(double metersPerSecond);

	double kilometersPerHourToMetersPerSecond(double kilometersPerHour);

	double milesPerHourToKilometersPerHour(double milesPerHours);

	double kilometersPerHourToMilesPerHour(double kilometersPerHour);

	double percentToFraction(double percent);

	double fractionToPercent(double fraction);

	double secondsToMinutes(double seconds);
}
