/*
 * Adapts the fridge-freezer view model to wine coolers by overriding two of its queries, and
 * leaves construction to the superclass. getMapNames returns a fixed set of chiller setting keys
 * for the left, right and common zones. Those keys cover Celsius and Fahrenheit setpoints, preset
 * and humidity. getIconStatuses walks three wine compartments and pairs each reported setpoint's
 * temperature value with its icon, emitting the finished list once. Both methods build new
 * collections on every call, so callers never share them.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.winecooler.viewmodel;

import android.content.Context;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.actionhandler.ModuleDependencies;
import com.telvivel.welvirix.app.e.notifications.NotificationSource;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.fridgefreezer.FridgeFreezerViewModel;
import com.telvivel.welvirix.app.services.cache.FileStorage;
import com.telvivel.welvirix.app.services.rest.ServiceApi;
import com.telvivel.welvirix.app.services.units.UnitFormatter2;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeAppliance;

import androidx.core.util.Pair;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WineCoolerViewModel extends FridgeFreezerViewModel {

    public WineCoolerViewModel(final HomeAppliance homeAppliance, final HomeAppliance2 data,
            final UnitFormatter2 unitFormatter2, final DatabaseManager dao, final ResourceHelper resourceHelper,
            final Context context, final AppContainer bootstrapper, final FileStorage fileManager,
            final ServiceApi restClient, final TrackingManager analyticsManager, final HomeApplianceModule module,
            final EventBus eventBus, final NotificationSource notificationSource,
            final ModuleDependencies actionManager) {
        // Passes every dependency straight through unchanged; the wine cooler adds no state of its
        // own.
        super(homeAppliance, data, unitFormatter2, dao, resourceHelper, context, bootstrapper, fileManager, restClient,
                analyticsManager, module, eventBus, notificationSource, actionManager);
    }

    /**
     * This returns a set of the mapped setting keys, each added once. There are twelve adds and
     * twelve distinct keys.
     */
    @Override
    public Set<String> getMapNames() {
        // A new HashSet is made on each call, so a caller that changes the result does not affect
        // later calls.
        Set<String> keySet = new HashSet<>();
        keySet.add("Refrigeration.Common.Setting.ChillerLeft.SetpointTemperature");
        keySet.add("Refrigeration.Common.Setting.ChillerLeft.SetpointTemperatureFahrenheit");
        keySet.add("Refrigeration.Common.Setting.ChillerCommon.SetpointTemperature");

        keySet.add("Refrigeration.Common.Setting.ChillerRight.SetpointTemperature");
        keySet.add("Refrigeration.Common.Setting.ChillerRight.SetpointTemperatureFahrenheit");
        keySet.add("Refrigeration.Common.Setting.ChillerCommon.SetpointTemperatureFahrenheit");

        keySet.add("Refrigeration.Common.Setting.ChillerLeft.Preset");
        keySet.add("Refrigeration.Common.Setting.ChillerRight.Preset");
        keySet.add("Refrigeration.Common.Setting.ChillerCommon.Preset");

        keySet.add("Refrigeration.Common.Setting.ChillerLeft.Humidity");
        keySet.add("Refrigeration.Common.Setting.ChillerRight.Humidity");
        keySet.add("Refrigeration.Common.Setting.ChillerCommon.Humidity");

        return keySet;
    }


    @Override
    public Observable<List<Pair>> getIconStatuses() {
        // Holds at most three pairs, one per compartment found. If none of the six keys exist, the
        // list stays empty and is still emitted.
        List<Pair> list = new ArrayList<>();
        // Celsius and Fahrenheit keys alternate, one pair per compartment
        String[] keys = {
                "Refrigeration.Common.Setting.WineCompartment.SetpointTemperature",
                "Refrigeration.Common.Setting.WineCompartment.SetpointTemperatureFahrenheit",
                "Refrigeration.Common.Setting.WineCompartment2.SetpointTemperature",
                "Refrigeration.Common.Setting.WineCompartment2.SetpointTemperatureFahrenheit",
                "Refrigeration.Common.Setting.WineCompartment3.SetpointTemperature",
                "Refrigeration.Common.Setting.WineCompartment3.SetpointTemperatureFahrenheit"
        };

        // Steps by two so that keys[i] is a compartment's Celsius key and keys[i + 1] its
        // Fahrenheit key. The array length must stay even, or keys[i + 1] runs past the end.
        for (int i = 0; i < keys.length; i += 2) {
            if (hasProperty(keys[i]) || hasProperty(keys[i + 1])) {
                // The Celsius key is preferred for the icon when both exist. For example, if only
                // the WineCompartment2 Fahrenheit key is present, the second pass picks that key.
                String key = hasProperty(keys[i]) ? keys[i] : keys[i + 1];
                // getTemperatureValue always receives both keys of the pair, whichever one exists.
                list.add(new Pair(getTemperatureValue(keys[i], keys[i + 1]), getFeatureKeyIcon(key)));
            }
        }
        // Emits the list once and completes, so later property changes show only when this method
        // is called again.
        return Observable.just(list);
    }
}
