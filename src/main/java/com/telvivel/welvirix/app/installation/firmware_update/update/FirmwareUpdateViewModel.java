/*
 * Holds the appliance module for one UUID and derives from it the boolean streams that drive the
 * update flow, plus the fixed notes list and the command that allows a local update. initialize
 * copies module lookups into an observable value, and each public stream starts from that value
 * with nulls filtered out. switchMap makes each stream follow the newest module and drop the inner
 * streams of the previous one. Two flags record state for the screens: whether the
 * update-successful event is visible, and whether the user has allowed the update.
 */
package com.telvivel.welvirix.app.installation.firmware_update.update;

import android.content.Context;
import androidx.annotation.NonNull;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.hcpservice.Access;
import com.telvivel.welvirix.hcpservice.CommandDescription;
import com.telvivel.welvirix.hcpservice.ConnectionState;
import com.telvivel.welvirix.hcpservice.ConnectionType;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.HomeApplianceDescription;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import rx.Observable;

public class FirmwareUpdateViewModel extends BaseViewModel {

    private final ModuleManager homeAppliance;
    /**
     * Starts with no module; observeAppliance filters the empty state so the stream lambdas can
     * use the module directly.
     */
    private final ObservableValue<HomeApplianceModule> appliance = BaseObservable.create();
    /**
     * Starts false and is fed from the appliance's success-event visibility once the module is
     * initialized.
     */
    private final ObservableValue<Boolean> eventVisibleSubject = BaseObservable.create(false);
    /**
     * Starts false and becomes true only in allowLocalUpdate; the activity uses it to drop its
     * flow observers.
     */
    private final ObservableValue<Boolean> allowUpdateSubject = BaseObservable.create(false);
    private final UUID applianceId;
    private final List<String> notes;

    public FirmwareUpdateViewModel(DatabaseManager databaseManager, ResourceHelper resourceHelper, Context context, @NonNull ModuleManager homeAppliance, @NonNull UUID applianceId) {
        super(databaseManager, resourceHelper, context);

        // The three note texts are resolved once at construction, so getNotes always returns these
        // three strings in this order.
        notes = new ArrayList<>(Arrays.asList(
                resourceHelper.getString(R.string.firmware_update_installation_notes_point1),
                resourceHelper.getString(R.string.firmware_update_installation_notes_point2),
                resourceHelper.getString(R.string.firmware_update_installation_notes_point3)));

        // Both fields are assigned before initialize runs, because initialize uses them
        // immediately.
        this.applianceId = applianceId;
        this.homeAppliance = homeAppliance;

        initialize();
    }

    public ObservableValue<Boolean> getAllowUpdateSubject() {
        return allowUpdateSubject;
    }

    @Override
    public void initialize() {
        // Each module emitted for the ID is cast to HomeApplianceModule, so a module of another
        // type would throw here.
        binder.bind(homeAppliance.observeModuleById(applianceId), module -> this.appliance.set((HomeApplianceModule) module));
        // first() means initialization is awaited only for the first non-null module. When it
        // signals, the success-event binding reads whatever module the value holds at that moment.
        binder.bindAction(observeAppliance().first().switchMap(HomeApplianceModule::getInitialized),
                () -> binder.bind(appliance.get().getViewModel().isEventVisible("BSH.Common.Event.SoftwareUpdateSuccessful"), eventVisibleSubject::set));
    }

    public List<String> getNotes() {
        return notes;
    }

    /**
     * Does nothing if no module has arrived yet or it has no home appliance object. Otherwise it
     * sends the allow command with value true and sets the allowed flag immediately after issuing
     * the command.
     */
    public void allowLocalUpdate() {
        final HomeApplianceModule appliance = this.appliance.get();
        if (appliance != null) {
            HomeAppliance homeAppliance = appliance.getHomeAppliance();
            if (homeAppliance != null) {
                homeAppliance.executeCommand("BSH.Common.Command.AllowSoftwareUpdateLocalWiFi", true, null);
                allowUpdateSubject.set(true);
            }
        }
    }

    /**
     * Example: event visible and state CONNECTED gives true; event visible but any other
     * connection state gives false, which makes the activity finish the flow.
     */
    public Observable<Boolean> observeUpdateAvailable() {
        return observeAppliance().switchMap(model -> {
            HomeAppliance homeAppliance = model.getHomeAppliance();
            if (homeAppliance != null && homeAppliance.getHomeApplianceDescription() != null) {
                return Observable.combineLatest(model.getViewModel().isEventVisible("BSH.Common.Event.SoftwareUpdateAvailable"), homeAppliance.connectionState().observe(),
                        (isEventVisible, connectionState) -> isEventVisible && connectionState == ConnectionState.CONNECTED);
            }
            return Observable.just(false);
        });
    }

    /**
     * Exposes the flag that initialize feeds, so it stays false until the module has been
     * initialized.
     */
    public Observable<Boolean> observeUpdateSuccessful() {
        return eventVisibleSubject.observe();
    }

    /**
     * Example: available true with access READ gives false, while WRITE or READWRITE gives true. A
     * missing appliance, description or command emits a single false.
     */
    public Observable<Boolean> observeCanAllowUpdate() {
        return observeAppliance().switchMap(model -> {
            HomeAppliance homeAppliance = model.getHomeAppliance();
            if (homeAppliance != null) {
                HomeApplianceDescription homeApplianceDescription = homeAppliance.getHomeApplianceDescription();
                if (homeApplianceDescription != null) {
                    CommandDescription<?> command = homeApplianceDescription.getCommand("BSH.Common.Command.AllowSoftwareUpdateLocalWiFi");
                    if (command != null) {
                        // The command must be available and writable
                        return Observable.combineLatest(command.available().observe(), command.access().observe(),
                                (available, access) -> available && (access == Access.READWRITE || access == Access.WRITE));
                    }
                }
            }
            return Observable.just(false);
        });
    }

    /**
     * True only for ConnectionType.LOCAL; any other type, or no home appliance, gives false.
     */
    public Observable<Boolean> observeConnectedLocal() {
        return observeAppliance().switchMap(model -> {
            final HomeAppliance homeAppliance = model.getHomeAppliance();
            if (homeAppliance != null) {
                return homeAppliance.connectionType().observe().map(connectionType -> connectionType == ConnectionType.LOCAL);
            }
            return Observable.just(false);
        });
    }

    private Observable<HomeApplianceModule> observeAppliance() {
        return appliance.observe().filter(module -> module != null);
    }
}
