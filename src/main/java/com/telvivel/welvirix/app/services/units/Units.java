/*
 * Groups the two selectable choices for each of four unit kinds.
 */
package com.telvivel.welvirix.app.services.units;

public class Units {

	public enum TemperatureUnit {
		CELSIUS, FAHRENHEIT
	}

	public enum LiquidVolumeUnit {
		MILLILITERS, FLUIDOUNCES
	}

	public enum WeightUnit {
		GRAM, OUNCES
	}

	public enum LengthUnit {
		CENTIMETER, INCH
	}
}
