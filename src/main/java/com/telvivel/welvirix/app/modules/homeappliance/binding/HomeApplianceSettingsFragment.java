/*
 * Shows a home appliance's settings as a grouped list that stays empty until the module reports it
 * is initialized. On resume it binds two streams. The connection-state stream swaps the list for a
 * disconnected overlay and sets or clears a global notice. The initialized stream builds one
 * HomeApplianceSettingsAdapter from the module, app services and the subclass's titles and groups,
 * then calls its init. The group and child callbacks delegate to that adapter and return empty
 * values while it is null, and shutdown drops every binding and then shuts the adapter down.
 */
package com.telvivel.welvirix.app.modules.homeappliance.binding;

import static rx.android.schedulers.AndroidSchedulers.mainThread;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.modules.fragment.SettingsModuleFragment;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceSettingsAdapter;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel;
import com.telvivel.welvirix.app.settings.generic.items.SettingCell;
import com.telvivel.welvirix.hcpservice.ConnectionState;
import com.telvivel.welvirix.hcpservice.HomeAppliance;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.schedulers.Schedulers;

public abstract class HomeApplianceSettingsFragment<T extends HomeApplianceModule<V>, V extends HomeApplianceViewModel> extends SettingsModuleFragment<T, V> {

    private final static Logger log = LoggerFactory.getLogger(HomeApplianceSettingsFragment.class);

    /**
     * Null until homeApplianceInitialized runs with a module present, and every list callback
     * checks it. shutdown does not clear it, so a later initialized signal reuses the same
     * adapter.
     */
    @Nullable
    private HomeApplianceSettingsAdapter homeApplianceSettingsViewModel;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bottomOverlayImageView.setImageDrawable(resourceHelper.getDrawableById(R.drawable.appliance_settings_disconnected_icon));
        iconTextView.setIcon(resourceHelper.getDrawableById(R.drawable.warning_icon));
    }

    @Override
    public void onResume() {
        // Bindings are made before super.onResume(). With no module nothing is bound and the list
        // stays empty.
        T module = getModule();
        if (module != null) {
            HomeAppliance homeAppliance = module.getHomeAppliance();

            binder.bindScheduled(homeAppliance.connectionState().observe(), connectionState -> {
                // Only CONNECTED shows the list and clears the notice with null. Every other state
                // hides the list, shows the overlay and sets the not-connected notice.
                boolean connected = connectionState == ConnectionState.CONNECTED;
                listView.setVisibility(connected ? View.VISIBLE : View.GONE);
                bottomOverlay.setVisibility(connected ? View.GONE : View.VISIBLE);
                globalInfo.set(connected ? null : resourceHelper.getString(R.string.settings_modules_appliance_not_connected));
            }, Schedulers.computation(), mainThread());

            binder.bindAction(module.getInitialized().observeOn(mainThread()), this::homeApplianceInitialized);
        }
        super.onResume();
    }

    @Override
    public String groupTitle(int groupIndex) {
        // Before the adapter exists the list reads as empty: blank title, zero groups, zero
        // children and null cells.
        return homeApplianceSettingsViewModel != null ? homeApplianceSettingsViewModel.groupTitle(groupIndex) : "";
    }

    @Override
    public int groupCount() {
        return homeApplianceSettingsViewModel != null ? homeApplianceSettingsViewModel.groupCount() : 0;
    }

    @Override
    public int childCount(int groupIndex) {
        return homeApplianceSettingsViewModel != null ? homeApplianceSettingsViewModel.childCount(groupIndex) : 0;
    }

    @Nullable
    @Override
    public SettingCell getSettingsViewModel(int groupIndex, int childIndex) {
        return homeApplianceSettingsViewModel != null ? homeApplianceSettingsViewModel.getSettingsViewModel(groupIndex, childIndex) : null;
    }

    @Override
    public void shutdown() {
        // Releases the connection and initialized bindings made in onResume before the adapter is
        // shut down, and the field keeps the adapter afterwards.
        binder.unsubscribeAll();
        if (homeApplianceSettingsViewModel != null) {
            homeApplianceSettingsViewModel.shutdown();
        }
    }

    protected void homeApplianceInitialized() {
        // Runs on every initialized emission. The adapter is built only on the first run that
        // finds a module, and getTitles and getGroups are read only at that moment.
        if (homeApplianceSettingsViewModel == null) {
            AppContainer container = AppContainer.getInstance();
            T module = getModule();
            if (module != null) {
                // reloadListView is passed in as a callback, giving the adapter a way back into
                // this fragment's list.
                homeApplianceSettingsViewModel = new HomeApplianceSettingsAdapter(getContext().getApplicationContext(),
                        container.getRestService(),
                        eventBus,
                        module.getHomeAppliance(),
                        module.getHomePrilaBex(),
                        module.getHomeApplianceModuleUnitContext(),
                        module.getViewModel(),
                        resourceHelper,
                        trackingManager,
                        getTitles(),
                        getGroups(),
                        this::reloadListView
                );
            }
        }

        if(homeApplianceSettingsViewModel != null){
            // init is called on every emission, including those after the first, so repeated
            // initialized signals run it again on the same adapter.
            homeApplianceSettingsViewModel.init();
        }
    }


    public abstract String[] getTitles();

    public abstract List<String[]> getGroups();

}
