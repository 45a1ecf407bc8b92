/*
 * A Double-valued CircularSliderModel that adds check-box options and an observable description,
 * both read by TemperatureItemRenderer's tail view.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.StopWatchOption;

import java.util.List;

import rx.Observable;

public interface TemperatureModel extends CircularSliderModel<Double> {

    List<StopWatchOption> getOptions();

    Observable<CharSequence> observeDescription();

}
