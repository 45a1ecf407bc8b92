/*
 * Formats appliance values as text, following the unit settings the appliance itself reports. The
 * constructor binds each unit setting the appliance has to the inherited temperatureUnit,
 * liquidVolumeUnit and weightUnit values. The format methods dispatch on ValueType to the
 * inherited per-quantity formatters. formatObservable maps a stream of numbers, format handles one
 * number, and formatList re-formats a whole list whenever the relevant unit emits.
 */
package com.telvivel.welvirix.app.services.units;

import androidx.annotation.Nullable;

import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.ValueType;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class UnitFormatter2 extends UnitFormatter {

	private final HomeAppliance appliance;

	public UnitFormatter2(final ResourceHelper resourceHelper, final HomeAppliance appliance) {
		super(resourceHelper);
		this.appliance = appliance;
		// Called after the field is assigned because the observe methods read this.appliance.
		applyUnitSettings(appliance);
	}

	private void applyUnitSettings(HomeAppliance appliance) {
		observeTemperatureUnit(appliance);
		observeLiquidVolumeUnit(appliance);
		observeWeightUnit(appliance);
	}

	private void observeWeightUnit(final HomeAppliance appliance) {
		// Appliances without this setting leave the inherited weight unit untouched.
		if (appliance.hasProperty("BSH.Common.Setting.WeightUnit")) {
			ReadOnlyValue value = this.appliance.getHomeApplianceDescription().getProperty("BSH.Common.Setting.WeightUnit").value();
			disposables.bind(value.observe(), (Action1<Object>) status -> {
				// Only the two known enum strings change the unit; any other value, including
				// null, keeps the previous one.
				if ("BSH.Common.EnumType.WeightUnit.Gram".equals(status)) {
					weightUnit.set(Units.WeightUnit.GRAM);
				} else if ("BSH.Common.EnumType.WeightUnit.Ounces".equals(status)) {
					weightUnit.set(Units.WeightUnit.OUNCES);
				}
			});

		}
	}

	private void observeLiquidVolumeUnit(final HomeAppliance appliance) {
		if (appliance.hasProperty("BSH.Common.Setting.LiquidVolumeUnit")) {
			ReadOnlyValue value = this.appliance.getHomeApplianceDescription().getProperty("BSH.Common.Setting.LiquidVolumeUnit").value();
			disposables.bind(value.observe(), (Action1<Object>) status -> {
				// Same rule as for weight: MilliLiter and FluidOunces switch the unit, and other
				// values are ignored.
				if ("BSH.Common.EnumType.LiquidVolumeUnit.MilliLiter".equals(status)) {
					liquidVolumeUnit.set(Units.LiquidVolumeUnit.MILLILITERS);
				} else if ("BSH.Common.EnumType.LiquidVolumeUnit.FluidOunces".equals(status)) {
					liquidVolumeUnit.set(Units.LiquidVolumeUnit.FLUIDOUNCES);
				}
			});
		}
	}

	private void observeTemperatureUnit(final HomeAppliance appliance) {
		if (appliance.hasProperty("BSH.Common.Setting.TemperatureUnit")) {
			ReadOnlyValue value = this.appliance.getHomeApplianceDescription().getProperty("BSH.Common.Setting.TemperatureUnit").value();
			disposables.bind(value.observe(), (Action1<Object>) status -> {
				// Celsius and Fahrenheit switch the unit; any other status leaves it as it was.
				if ("BSH.Common.EnumType.TemperatureUnit.Celsius".equals(status)) {
					temperatureUnit.set(Units.TemperatureUnit.CELSIUS);
				} else if ("BSH.Common.EnumType.TemperatureUnit.Fahrenheit".equals(status)) {
					temperatureUnit.set(Units.TemperatureUnit.FAHRENHEIT);
				}
			});
		}
	}

	public <T extends Number> Observable<String> formatObservable(final Observable<T> src, final ValueType valueType, final boolean addUnit) {
		// A null source yields a stream with one null text instead of failing.
		if (src == null) {
			return Observable.just((String) null);
		}

		if (valueType == ValueType.TEMPERATURE_FAHRENHEIT) {
			return formatFahrenheitObservable(src, addUnit);
		} else if (valueType == ValueType.TEMPERATURE_CELSIUS) {
			return formatCelsiusObservable(src, addUnit);
		} else if (valueType == ValueType.LIQUID_VOLUME) {
			return formatLiquidVolumeObservable(src, addUnit);
		} else if (valueType == ValueType.WEIGHT) {
			return formatWeightObservable(src, addUnit);
		} else if (valueType == ValueType.TIME_SPAN) {
			// Null elements stay null rather than being formatted.
			return src.map(value -> (value != null) ? formatTimeSpan(value, addUnit) : null);
		} else if (valueType == ValueType.PERCENT) {
			return formatPercentObservable(src, addUnit);
		} else if (valueType == ValueType.SPEED) {
			return formatSpeedObservable(src, addUnit);
		} else {
			// LENGTH and other types have no branch here and are shown with toString, so 12.5
			// becomes "12.5".
			return src.map(value -> (value != null) ? value.toString() : null);
		}
	}

	@Nullable
	public String format(final Number src, final ValueType valueType, final boolean addUnit) {
		if (src == null) {
			return null;
		}

		// Every branch except TIME_SPAN and the default receives the value as a double; those two
		// use the original Number.
		double value = src.doubleValue();
		if (valueType == ValueType.TEMPERATURE_FAHRENHEIT) {
			return formatFahrenheit(value, addUnit);
		} else if (valueType == ValueType.TEMPERATURE_CELSIUS) {
			return formatCelsius(value, addUnit);
		} else if (valueType == ValueType.LIQUID_VOLUME) {
			return formatLiquidVolume(value, addUnit);
		} else if (valueType == ValueType.WEIGHT) {
			return formatWeight(value, addUnit);
		} else if (valueType == ValueType.TIME_SPAN) {
			return formatTimeSpan(src, addUnit);
		} else if (valueType == ValueType.PERCENT) {
			return formatPercent(value, addUnit);
		} else if (valueType == ValueType.SPEED) {
			return formatSpeed(value, addUnit);
		} else if (valueType == ValueType.LENGTH) {
			return formatLength(value, addUnit);
		} else {
			// Unlisted types use toString of the original Number, so an Integer 3 prints "3"
			// rather than "3.0".
			return src.toString();
		}
	}

	public <T extends Number> Observable<List<FormattedValue>> formatList(List<T> src, final ValueType valueType, final boolean addUnit) {
		// Types without a unit setting use a single null emission, so the list is formatted
		// exactly once.
		Observable unitObserver = Observable.just((Object) null);
		if (valueType == ValueType.TEMPERATURE_CELSIUS || valueType == ValueType.TEMPERATURE_FAHRENHEIT) {
			unitObserver = temperatureUnit.observe();
		} else if (valueType == ValueType.LIQUID_VOLUME) {
			unitObserver = liquidVolumeUnit.observe();
		} else if (valueType == ValueType.WEIGHT) {
			unitObserver = weightUnit.observe();
		}
		// Each unit emission re-formats the whole list; the emitted value is ignored and only
		// triggers formatting again.
		return unitObserver.map(o -> CollectionUtils.map(src, value -> {
			if (value != null) {
				// The raw number is kept next to its text, and null elements become null entries
				// rather than being dropped.
				return new FormattedValue<>(value, format(value, valueType, addUnit));
			} else {
				return null;
			}
		}));
	}
}
