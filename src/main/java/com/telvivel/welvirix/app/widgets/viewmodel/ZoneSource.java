/*
 * A zone source generic over CookingZone subtypes: the zone id is set through a setter, while the
 * value, the list of available zones and the enabled flag are read as Observable streams.
 */
package com.telvivel.welvirix.app.widgets.viewmodel;

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.CookingZone;

import java.util.List;

import rx.Observable;

public interface ZoneSource<Zone extends CookingZone> {
    void setZoneId(String zoneId);

    Observable<Double> getValue();

    Observable<List<Zone>> getZones();

    Observable<Boolean> getEnabledObservable();
}
