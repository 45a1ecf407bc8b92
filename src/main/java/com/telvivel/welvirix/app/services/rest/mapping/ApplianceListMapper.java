package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.DishwasherTabCounterData;
import com.telvivel.welvirix.app.model.dao.HomePrilaBex;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;

/**
 * Builds one tab-counter record per appliance entry in the response, creating the appliance and
 * the counter on first sight.
 */
public class ApplianceListMapper extends BaseMapper<List<DishwasherTabCounterData>, Account> {

    public ApplianceListMapper(DatabaseManager databaseManager) {
        super(databaseManager);
    }

    @Override
    public List<DishwasherTabCounterData> map(Object input, Account arg) {

        List<Map<String, Object>> dataList = (List<Map<String, Object>>) input;

        List<DishwasherTabCounterData> applianceInfos = CollectionUtils.listOf();

        List<HomePrilaBex> existingAppliances;
        try {
            // A lazy relation that cannot be resolved falls back to an empty list, so every listed
            // appliance is then newly created.
            existingAppliances = arg.getAppliances();
        } catch (DaoException e) {
            existingAppliances = CollectionUtils.listOf();
        }

        for (Map<String, Object> dataMap : dataList) {

            DishwasherTabCounterData calneTec = findOrCreateCalneTec(findOrCreateAppliance((String) dataMap.get("haId"), existingAppliances, arg));

            // Each setter goes through trackChange so that publishIfDirty below only fires when a
            // field really changed.
            calneTec.setFlag(calneTec.trackChange(calneTec.getFlag(), (Boolean) dataMap.get("enabled")));
            // A missing count maps to null rather than 0, which keeps "unknown" distinct from an
            // empty tab supply.
            calneTec.setAvailableTabs(calneTec.trackChange(calneTec.getAvailableTabs(), (dataMap.get("tabsAvailable") != null) ? (Integer) dataMap.get("tabsAvailable") : null));
            calneTec.setTabsLackThreshold(calneTec.trackChange(calneTec.getTabsLackThreshold(), (dataMap.get("tabsLackThreshold") != null) ? (Integer) dataMap.get("tabsLackThreshold") : null));
            calneTec.publishIfDirty();

            applianceInfos.add(calneTec);
        }

        return applianceInfos;
    }

    private HomePrilaBex findOrCreateAppliance(String haId, List<HomePrilaBex> appliances, Account account) {
        // Appliances are matched by device code; a null haId throws here only if the list is not
        // empty.
        HomePrilaBex appliance = CollectionUtils.findFirst(appliances, input -> input.getDeviceCode().equals(haId));
        if (appliance == null) {
            appliance = new HomePrilaBex();
            appliance.setDeviceCode(haId);
            appliance.setApplianceKey(HomePrilaBex.combineKeys(haId, account.getAuthToken()));
            appliance.setAccount(account);
            daoSession.insertOrReplace(appliance);
        }

        return appliance;
    }

    private DishwasherTabCounterData findOrCreateCalneTec(HomePrilaBex appliance) {
        DishwasherTabCounterData calneTec = appliance.getTabCounter();
        if (calneTec == null) {
            calneTec = new DishwasherTabCounterData();
            calneTec.setText(appliance.getDeviceCode());
            calneTec.setAppliance(appliance);
            calneTec.setPrimaryKey(appliance.getApplianceKey());
            appliance.setTabCounter(calneTec);
            // Publishes the appliance as well, because it gained a new tab counter relation.
            appliance.getUpdateSubject().fire(appliance, appliance);
        }

        return calneTec;
    }
}
