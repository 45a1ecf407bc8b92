/*
 * Fridge-freezer view model for the refrigerator main module, which changes only how the overview
 * status icons are chosen. Every other behaviour comes from FridgeFreezerViewModel, to which the
 * constructor passes its arguments unchanged.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.main.viewmodel;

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

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RefrigerationMainViewModel extends FridgeFreezerViewModel {

    public RefrigerationMainViewModel(HomeAppliance homeAppliance, HomeAppliance2 prilaBex,
                                      UnitFormatter2 unitFormatter, DatabaseManager globalActions,
                                      ResourceHelper resourceHelper, Context context,
                                      AppContainer bootstrapper, FileStorage fileManager, ServiceApi restClient,
                                      TrackingManager trackingManager, HomeApplianceModule homeApplianceModule,
                                      EventBus eventBus, NotificationSource notificationSource,
                                      ModuleDependencies moduleDependencies) {
        super(homeAppliance, prilaBex, unitFormatter, globalActions, resourceHelper, context, bootstrapper, fileManager, restClient,
                trackingManager, homeApplianceModule, eventBus, notificationSource, moduleDependencies);
    }


    @Override
    public Observable<List<Pair>> getIconStatuses() {
        // combineLatest emits only after both sources have emitted at least once, and it emits
        // again whenever either one changes. A non-null vacation status is added as it is and
        // hides the temperature. Otherwise a non-null temperature is paired with the setpoint
        // temperature icon. When both are null the list is empty, so for example (null, 4) yields
        // one temperature pair, while (status, 4) yields only the vacation entry.
        return Observable.combineLatest(getVacationModeStatus(), getRefrigeratorStatus(), (vacationModeStatus, temperatureStatus) -> {
            List iconList = new ArrayList<>();
            if (vacationModeStatus != null) {
                iconList.add(vacationModeStatus);
            } else if (temperatureStatus != null) {
                iconList.add(new Pair(Observable.just(temperatureStatus),
                        getFeatureKeyIcon("Refrigeration.Common.Setting.Refrigerator.SetpointTemperature")));
            }
            return iconList;
        });
    }
}
