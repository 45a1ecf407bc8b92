/*
 * Turns one appliance's connection, version and network data into display strings for an
 * information cell. The constructor reads the basic info, Wi-Fi settings and network details once,
 * and only when both the appliance and its description exist. The plain getters then format those
 * stored values, and each returns null when its value was never loaded or is empty. Two observable
 * methods instead follow the appliance live: one reports the connection state and type, the other
 * the backend-connected status. The layout id is fixed and does not depend on the appliance.
 */
package com.telvivel.welvirix.app.settings.generic.items;

import android.content.Context;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.StringUtils;
import com.telvivel.welvirix.hcpservice.COMBasicInfo;
import com.telvivel.welvirix.hcpservice.ConnectionState;
import com.telvivel.welvirix.hcpservice.ConnectionType;
import com.telvivel.welvirix.hcpservice.HomeAppliance;
import com.telvivel.welvirix.hcpservice.HomeApplianceDescription;
import com.telvivel.welvirix.hcpservice.NetworkAddress;
import com.telvivel.welvirix.hcpservice.NetworkDetails;
import com.telvivel.welvirix.hcpservice.WifiSettings;

import java.util.List;

import rx.Observable;

/**
* Supplies the connection, version and network information of a HomeAppliance.
*/
public class ApplianceInformation extends AbstractSettingCell {
    /**
     * These three values are filled only in the constructor and never refreshed. They stay null
     * when the appliance or its description is null, and the getters read that null as "no data".
     */
    private List<WifiSettings> wifiSettings;
    private List<NetworkDetails> networkDetails;
    private COMBasicInfo basicInfo;
    private final int viewId = R.id.setting_home_connect_information_contact;
    private final HomeAppliance appliance;
    private final HomeAppliance2 applianceModel;

    public ApplianceInformation(Context context, ResourceHelper resources, HomeAppliance appliance, HomeAppliance2 applianceModel) {
        super(context, resources);
        this.appliance = appliance;
        this.applianceModel = applianceModel;

        // Basic info comes from appliance.comInfo() rather than from the description, yet it is
        // still loaded only when a description exists.
        if (appliance != null) {
            HomeApplianceDescription desc = appliance.getHomeApplianceDescription();

            if (desc != null) {
                basicInfo = appliance.comInfo().get();
                wifiSettings = desc.wifiSettings().get();
                networkDetails = desc.networkDetails().get();
            }
        }
    }

    public HomeAppliance getAppliance() {
        return appliance;
    }

    public HomeAppliance2 getApplianceModel() {
        return applianceModel;
    }

    /**
     * combineLatest waits until both connection state and connection type have emitted, then
     * re-emits on every change of either. Disconnection takes precedence: a LOCAL type with a
     * state other than CONNECTED still yields the disconnected text.
     */
    public Observable<String> observeConnectionText() {
        return Observable.combineLatest(appliance.connectionState().observe(), appliance.connectionType().observe(), (ConnectionState state, ConnectionType type) -> {
            int resource;

            if(state != ConnectionState.CONNECTED)
                resource = R.string.settings_modules_applianceinformation_connectionstatus_disconnected;
            else if(type == ConnectionType.LOCAL)
                resource = R.string.settings_modules_applianceinformation_connectiontype_local;
            else
                resource = R.string.settings_modules_applianceinformation_connectiontype_cloud;

            return resources.getString(resource);
        });
    }

    public Observable<String> observeBackendStatus() {
        // Without the backend-connected property, the method emits a single empty string and
        // completes, so subscribers still get one value.
        if (appliance.hasProperty("BSH.Common.Status.BackendConnected")) {
            return appliance.getHomeApplianceDescription()
                    .<Boolean>getProperty("BSH.Common.Status.BackendConnected")
                    .value()
                    .observe()
                    .map(isConnected -> {
                        int resId = R.string.settings_modules_applianceinformation_backend_connection_false;

                        // A null value counts as not connected, and checking for null first keeps
                        // the Boolean from being unboxed while null.
                        if (isConnected != null && isConnected) {
                            resId = R.string.settings_modules_applianceinformation_backend_connection_true;
                        }

                        return resources.getString(resId);
                    });
        } else {
            return Observable.just("");
        }
    }

    /**
     * Example: version "1.2", no software version and device description version "3" give "1.2-"
     * followed by the not-available text and then " (3)". Returns null when no basic info was
     * loaded.
     */
    public String getVersionText() {
        String version = null;
        if (basicInfo != null) {
            String mainVersion = basicInfo.getVersion();
            if (mainVersion == null) {
                mainVersion = resources.getString(R.string.settings_appliances_information_not_available);
            }
            String softwareVersion = basicInfo.getSoftwareVersion();
            if (softwareVersion == null) {
                softwareVersion = resources.getString(R.string.settings_appliances_information_not_available);
            }
            version = mainVersion + "-" + softwareVersion + " (" + appliance.getHomeApplianceDescription().getDeviceDescriptionVersion() + ")";
        }
        return version;
    }

    public String getShipSki() {
        String ski = null;
        if (basicInfo != null) {
            String tmp = basicInfo.getShipSki();
            // Null and empty keys both give null. A non-empty key goes to
            // StringUtils.insertSeparator with group size 4 and a space.
            if (tmp != null && tmp.length() > 0)
                ski = StringUtils.insertSeparator(tmp, 4, ' ');
        }
        return ski;
    }

    public String getShipPin() {
        String pin = null;
        if (basicInfo != null) {
            String tmp = basicInfo.getShipPin();
            // Like getShipSki, an empty pin is reported as null, but the pin is returned
            // unformatted.
            if (tmp != null && tmp.length() > 0)
                pin = tmp;
        }
        return pin;
    }

    public String getApplianceName() {
        return applianceModel.getAlias();
    }

    public String getSerialNumber() {
        return basicInfo != null ? basicInfo.getSerialNumber() : null;
    }

    public String getFdNumber() {
        return basicInfo != null ? basicInfo.getFdString() : null;
    }

    public String getENumber() {
        return basicInfo != null ? basicInfo.geteNumber() : null;
    }

    public String getMacAddress() {
        return basicInfo != null ? basicInfo.getMac() : null;
    }

    public String getSsid() {
        // Only the first Wi-Fi entry is read. A null or empty list gives null.
        return wifiSettings != null && wifiSettings.size() > 0 ? wifiSettings.get(0).getSsid() : null;
    }

    /** We assume that DHCP is enabled when IPv4 is null */
    public String getDhcpText() {
        String text = null;
        // Returns null, not a yes/no label, when the list is null or empty. Otherwise only the
        // first entry decides.
        if (wifiSettings != null) {

            if (wifiSettings.size() > 0) {
                WifiSettings wifi = wifiSettings.get(0);
                NetworkAddress networkAddress = wifi.getIpv4();

                int resId = R.string.settings_modules_applianceinformation_dhcpenabled_yes_label;

                if (networkAddress != null) {
                    resId = R.string.settings_modules_applianceinformation_dhcpenabled_no_label;
                }

                text = resources.getString(resId);
            }
        }
        return text;
    }

    /** Returns IP address or null if there are no network details */
    public String getIpAddress() {
        // These four getters all read the first network details entry, and return null only when
        // the list is null or empty.
        return networkDetails != null && networkDetails.size() > 0 ? networkDetails.get(0).getIpv4().get().getAddress() : null;
    }

    /** Returns prefix size or null if there are no network details */
    public String getPrefixSize() {
        // The numeric prefix goes through String.valueOf, so a prefix of 24 becomes "24".
        return networkDetails != null && networkDetails.size() > 0 ? String.valueOf(networkDetails.get(0).getIpv4().get().getPrefixSize()) : null;
    }

    /** Returns gateway address or null if there are no network details */
    public String getGatewayAddress() {
        return networkDetails != null && networkDetails.size() > 0 ? networkDetails.get(0).getIpv4().get().getGatewayAddress() : null;
    }

    /** Returns DNS address or null if there are no network details */
    public String getDnsAddress() {
        return networkDetails != null && networkDetails.size() > 0 ? networkDetails.get(0).getIpv4().get().getDnsAddress() : null;
    }

    @Override
    public int getLayoutId() {
        return viewId;
    }
}
