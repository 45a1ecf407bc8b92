package com.telvivel.welvirix.app.services.unit_conversion;

/**
 * Each method converts from the unit in its parameter name to the unit in its method name. The
 * pairs in both directions must stay consistent with each other.
 */
public interface UnitConversionFunctions {

	double toCelsius(double fahrenheit);

	double toFahrenheit(double celsius);

	double toKelvin(double celsius);

	double toKilograms(double pounds);

	double toPounds(double kilograms);

	double toOunces(double grams);

	double toGrams(double ounces);

	double toLitres(double milliLitres);

	double toGallons(double litres);

	double toMillilitres(double litres);

	double toFluidOunces(double millilitres);

	double toCubicYards(double cubicFeet);

	double toFeet(double millimetres);

	double toInches(double millimetres);

	double toMiles(double kilometres);

	double toKilometres(double miles);

	double toYards(double metres);

	double toCubicFeet(double litres);

	double toCubicMetres(double litres);

	double toCubicInches(double litres);

	double toPints(double litres);

	double toQuarts(double litres);

	double toStones(double kilograms);

	double toTons(double metricTonnes);

	double toDegreesFromRadians(double radians);

	double toMilesPerHour(double metresPerSecond);

	double toKilometresPerHour(double metresPerSecond);

	double toMetresPerSecond(double kilometresPerHour);

	/**
	 * Takes Celsius like toKelvin, not Fahrenheit.
	 */
	double toRankine(double temperatureCelsius);

}
