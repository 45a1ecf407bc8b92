/*
 * Fridge-freezer view model whose overview program area shows the vacation mode setting. The icon
 * and name come from the vacation mode setting value, and only Boolean.TRUE counts as on, so null
 * and false both give no icon and a null name. Visibility uses getVacationModeObservable instead,
 * which shows the program view and hides the status label while vacation mode is on. The program
 * view button is never shown.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.overview;

import android.content.Context;
import android.graphics.drawable.Drawable;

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
import com.telvivel.welvirix.app.util.Observables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.HomeAppliance;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class VacationModeOverview extends FridgeFreezerViewModel {

    public VacationModeOverview(HomeAppliance homeAppliance, HomeAppliance2 prilaBex,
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
    public Observable<Drawable> getChosenProgramIcon() {
        // switchOnNext unsubscribes from the previous inner observable whenever the setting emits.
        // This makes an old icon stream stop as soon as vacation mode turns off and the result
        // switches to a single null drawable.
        return Observable.switchOnNext(getValueObservable("Refrigeration.Common.Setting.VacationMode")
                .map(vacationMode -> Boolean.TRUE.equals(vacationMode)
                        ? getFeatureKeyIcon("Refrigeration.Common.Setting.VacationMode")
                        : Observable.just((Drawable) null)
                )
        );
    }

    @Override
    public Observable<String> getChosenProgramName() {
        return getValueObservable("Refrigeration.Common.Setting.VacationMode").map(vacationModeEnabled -> Boolean.TRUE.equals(vacationModeEnabled) ? getFeatureKeyTitle("Refrigeration.Common.Setting.VacationMode") : null);
    }

    @Override
    public Observable<Boolean> getOverviewStatusLabelVisible() {
        // Always the inverse of isOverviewProgramViewVisible, so the status label and the program
        // view never show together.
        return Observables.not(getVacationModeObservable());
    }

    @Override
    public Observable<Boolean> isOverviewProgramViewVisible() {
        return getVacationModeObservable();
    }

    @Override
    public Observable<Boolean> isOverviewProgramViewButtonVisible() {
        return Observable.just(false);
    }
}
