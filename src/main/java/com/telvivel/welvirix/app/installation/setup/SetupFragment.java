/*
 * Retained fragment that builds a WifiConnectionSetupPresenter from the app-wide AppContainer
 * services and shuts it down in onDestroy. onCreate fetches the Wi-Fi and connectivity system
 * services and passes them to the presenter, together with the container's services, the login
 * controller's user, the appliance and the module registry. setRetainInstance(true) keeps this
 * fragment, and so its presenter, across activity recreation. The appliance is read only in
 * onCreate, so setAppliance must be called before onCreate for the value to reach the presenter.
 * getPresenter returns null until onCreate has run.
 */
package com.telvivel.welvirix.app.installation.setup;

import android.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.services.discovery.DeviceInfo;

public class SetupFragment extends Fragment {

    private final AppContainer component = AppContainer.getInstance();
    private final ModuleManager moduleRegistry = AppContainer.getInstance().getModuleManager();

    private DeviceInfo appliance;
    private WifiConnectionSetupPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);

        // The WifiManager is taken from the application context rather than the activity, so the
        // service does not hold on to the activity.
        WifiManager wifiManager =
                (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        presenter = new WifiConnectionSetupPresenter(component.getDatabaseManager(), component.getResourceHelper(), component.getRestService(), getActivity(), wifiManager, connectivityManager, component.getApplianceDiscovery(), component.getLoginController().getUser(), component.getEventBus(), component.getDataSyncManager(), component.getStorageHelper(), component.getScreenTracker(), appliance, moduleRegistry, component.getModuleDependencies(), component.getPermissionService()
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.shutdown();
    }

    public void setAppliance(DeviceInfo appliance) {
        this.appliance = appliance;
    }

    @androidx.annotation.Nullable
    public SetupBaseView getPresenter() {
        return presenter;
    }
}
