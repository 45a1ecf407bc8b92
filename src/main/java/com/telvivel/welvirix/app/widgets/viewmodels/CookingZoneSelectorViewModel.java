/*
 * Contract for a cooking-zone selector: a stream of zone view models, selection by zone id, and
 * streams of enabled state, title, selection flag and target temperature.
 */
package com.telvivel.welvirix.app.widgets.viewmodels;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CookingCommonZoneViewModel;

import java.util.List;

import rx.Observable;

public interface CookingZoneSelectorViewModel<Zone extends CookingCommonZoneViewModel> {

    Observable<List<Zone>> observeZones();

    void selectZone(String zoneId);

    Observable<Boolean> observeZoneEnabled();

    Observable<String> observeZoneTitle();

    Observable<Boolean> observeSelected();

    Observable<Double> observeTargetTemperature();
}
