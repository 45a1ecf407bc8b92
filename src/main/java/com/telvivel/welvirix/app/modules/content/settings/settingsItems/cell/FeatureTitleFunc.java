/*
 * Raw Func1 that maps a value string to the appliance's feature title for that key, turning an
 * enum value stream into display titles.
 */
package com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;

import rx.functions.Func1;

final class FeatureTitleFunc implements Func1 {
	private final HomeApplianceViewModel appliance;

	private FeatureTitleFunc(HomeApplianceViewModel appliance) {
		this.appliance = appliance;
	}

	static Func1 create(HomeApplianceViewModel appliance) {
		return new FeatureTitleFunc(appliance);
	}

	@Override
	public Object call(Object v) {
		// A non-String item in the stream fails this cast.
		return appliance.getFeatureKeyTitle((String) v);
	}
}
