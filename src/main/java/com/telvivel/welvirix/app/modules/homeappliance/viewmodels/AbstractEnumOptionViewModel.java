/*
 * Presents an enumerated option as a pickable list whose members come from the value description's
 * validMembers and whose current value is the String stream from getTime(). Each member key is
 * turned into a title, description or icon through features, and list positions match between
 * getValidValues, getLocalizedValidValues, getValidValueIcons and selectValueAt. Index, icon and
 * localized-list streams are memoized in observableCache under fixed string keys, so repeated
 * calls share one stream. Every cast to EnumValueDescription assumes valueDescription holds an
 * enumeration description.
 */
package com.telvivel.welvirix.app.modules.homeappliance.viewmodels;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;

import tracking.TrackingManager;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.mcp.ItemBindings;
import com.telvivel.welvirix.hcpservice.EnumValueDescription;
import com.telvivel.welvirix.hcpservice.OptionDescription;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import reactive.bindings.property.ReadOnlyValue;

import rx.Observable;
import rx.functions.FuncN;

public abstract class AbstractEnumOptionViewModel extends PropertyViewModel<String> implements ItemBindings {

	/**
	 * Maps an option key to the member that counts as its default ("Off") value; used for
	 * getDefaultValueIndex and, in reverse, for icon lookup. Two pairs of washer options share one
	 * value (IDosingLevel.Off, WaterAndRinsePlus.Off), so looking a value back up by keyOf cannot
	 * tell those pairs apart.
	 */
	private final Map<String, String> defaultValues = MapUtils.mapOf(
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
	 * Package-private, so only subclasses in this package can create instances; all state is set
	 * up by PropertyViewModel.
	 */
	AbstractEnumOptionViewModel(ResourceHelper resources, TrackingManager featureKeyService, HomeApplianceViewModel features, OptionDescription property) {
		super(resources, featureKeyService, features, property);
	}

	@Override
	public Observable<Integer> getCurrentValueIndex() {
		// Emits the position of the latest value inside the latest member list and recomputes when
		// either side changes; List.indexOf yields -1 when the value is not a member. Example:
		// members [Off, Low, High] with value High gives 2.
		return observableCache.getOrCreate(
				"AbstractEnumOptionViewModel.getCurrentValueIndex",
				() -> Observable.combineLatest(
						((EnumValueDescription<?>) valueDescription).validMembers().observe(),
						getTime(),
						List::indexOf
				)
		);
	}

	@Override
	public Observable<Drawable> getCurrentIcon() {
		// switchOnNext follows only the icon stream for the newest value, so a slow icon for an
		// older value can't overwrite a newer one.
		return observableCache.getOrCreate(
				"AbstractEnumOptionViewModel.getCurrentIcon",
				() -> Observable.switchOnNext(
						getTime().map(value -> {
							// A default member is looked up by its option key instead, e.g. value
							// "Cooking.Hob.EnumType.PowerLevel.Off" resolves the icon of
							// "Cooking.Hob.Option.PowerLevel"; any other value is its own icon
							// key.
							String key = new ArrayList<String>(defaultValues.values()).contains(value) ? MapUtils.keyOf(this.defaultValues, value) : value;
							return features.getFeatureKeyIcon(key);
						})
				)
		);
	}

	@Override
	public Observable<String> getCurrentValueTitle() {
		return getTime().map(features::getFeatureKeyTitle);
	}

	@Override
	public Observable<String> getCurrentValueDescription() {
		return getTime().map(features::getFeatureKeyDescription);
	}

	@Override
	public Observable<Spanned> getCurrentValueInfo() {
		return getTime().map(value -> {

					String featureKeyDescription = features.getFeatureKeyDescription(value);
					String featureKeyTitle = features.getFeatureKeyTitle(value);

					// When the value has no description of its own, the property's general
					// description from getDescription() is shown after the bold title instead.
					return resources.formatBoldWithSeparator(featureKeyTitle, TextUtils.isEmpty(featureKeyDescription) ? getDescription() : featureKeyDescription);
				}
		);
	}

	@Override
	public void selectValueAt(int position) {
		// Reads the current snapshot rather than the stream, so the position must refer to the
		// list the user last saw.
		List<String> validValues = ((EnumValueDescription<?>) valueDescription).validMembers().get();
		if (validValues != null) {
			int count = validValues.size();
			// A null list or an out-of-range position does nothing; no error is raised.
			if (position >= 0 && position < count) {
				setValue(validValues.get(position));
			}
		}
	}

	@Override
	public Observable<List<String>> getLocalizedValidValues() {
		// Titles keep the member order, so title i belongs to the value that selectValueAt(i)
		// sets.
		return observableCache.getOrCreate(
				"AbstractEnumOptionViewModel.getLocalizedValidValues",
				() -> ((EnumValueDescription<?>) valueDescription)
						.validMembers().observe()
						.map(localValues -> CollectionUtils.map(localValues, features::getFeatureKeyTitle))
		);
	}

	@Override
	public Observable<String> getFirstLocalizedValue() {
		// Null when there are no valid members.
		return getLocalizedValidValues().map(v -> v.size() > 0 ? v.get(0) : null);
	}

	@Override
	public Observable<String> getLastLocalizedValue() {
		return getLocalizedValidValues().map(v -> {
			int size = v.size();
			return size > 0 ? v.get(size - 1) : null;
		});
	}

	@Override
	public Observable<List<Drawable>> getValidValueIcons() {
		// Each new member list builds a combined stream of per-member icon streams; combineLatest
		// waits until every icon stream has emitted, and switchOnNext drops the stream of an older
		// list.
		return Observable.switchOnNext(
				((EnumValueDescription<?>) valueDescription).validMembers().observe()
						.map(
								values -> Observable.combineLatest(
										CollectionUtils.map(values, features::getFeatureKeyIcon),
										(FuncN<List<Drawable>>) args -> {
											ArrayList<Drawable> result = new ArrayList<>();
											// FuncN hands the latest items in the same order as
											// the icon list, so result index i is the icon of
											// member i.
											for (Object drawable : args) {
												result.add((Drawable) drawable);
											}
											return result;
										}
								)
						)
		);
	}

	@Override
	public Observable<Integer> getDefaultValueIndex() {
		return ((EnumValueDescription<?>) valueDescription).validMembers().observe().map(
				values -> {
					String defaultValue = defaultValues.get(property.getKey());
					// -1 when the option has no entry in defaultValues, and also via indexOf when
					// its default is not among the current members.
					return defaultValue == null ? -1 : values.indexOf(defaultValue);
				}
		);
	}

	@Override
	public Observable<Integer> getValidValueCount() {
		return ((EnumValueDescription<?>) valueDescription).validMembers().observe().map(List::size);
	}

	@Override
	public ReadOnlyValue<List<String>> getValidValues() {
		// Exposes the description's validMembers directly; selectValueAt reads the same value.
		return ((EnumValueDescription<?>) valueDescription).validMembers();
	}

}
