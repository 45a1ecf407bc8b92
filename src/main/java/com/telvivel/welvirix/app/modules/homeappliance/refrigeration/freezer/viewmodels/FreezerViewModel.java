/*
 * Freezer view model that reuses FridgeFreezerViewModel for everything except the icon status
 * list, which it narrows to a single entry. The constructor only forwards its arguments unchanged
 * to the parent. The list is built by combining the inherited vacation mode status with the
 * freezer status, and vacation mode takes priority.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.freezer.viewmodels;

import android.content.Context;
import androidx.core.util.Pair;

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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class FreezerViewModel extends FridgeFreezerViewModel {


    public FreezerViewModel(HomeAppliance appliance, HomeAppliance2 data,UnitFormatter2 unitFormatter, DatabaseManager dao,
                            ResourceHelper resourceHelper, Context context,
                            AppContainer bootstrapper, FileStorage fileManager,
                            ServiceApi restClient, TrackingManager trackingManager,
                            HomeApplianceModule module, EventBus eventBus, NotificationSource globalNotificationManager, ModuleDependencies moduleDependencies) {

        super(appliance, data, unitFormatter, dao, resourceHelper, context, bootstrapper,fileManager, restClient, trackingManager,
                module,eventBus,globalNotificationManager, moduleDependencies);
    }

    @Override
    public Observable<List<Pair>> getIconStatuses() {
        // combineLatest emits nothing until both sources have emitted at least once, then builds a
        // new list whenever either of them changes.
        return Observable.combineLatest(getVacationModeStatus(),getFreezerStatus(),
                (vMOpt, fStat )->{
                    List<Pair> result = new ArrayList<>();
                    // Vacation mode wins, so the list holds at most one pair. Example: vMOpt set
                    // and fStat set gives [vMOpt]; vMOpt null and fStat set gives [freezer pair];
                    // both null gives an empty list.
                    if(vMOpt!=null){
                        result.add(vMOpt);
                    } else if(fStat!=null){
                        // The plain status value is wrapped in a one-item Observable so it has the
                        // same shape as the vacation mode pair, with the setpoint temperature
                        // feature's icon as the second element.
                        result.add(new Pair<>(Observable.just(fStat),getFeatureKeyIcon("Refrigeration.Common.Setting.Freezer.SetpointTemperature")));
                    }
                    return result;
                });
    }
}
