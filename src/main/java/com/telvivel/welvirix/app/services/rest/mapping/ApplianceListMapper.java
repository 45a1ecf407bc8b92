/*
 * Turns a list of per-appliance tab counter entries, each a map with "haId", "enabled",
 * "tabsAvailable" and "tabsLackThreshold", into one DishwasherTabCounterData per entry for the
 * given account. Each entry finds the account's appliance whose category equals the haId, creating
 * and inserting one if absent, then finds or attaches its counter record, copies the three values
 * through trackChange and flushes the changes; the records are returned in input order.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.DishwasherTabCounterData;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;

public class ApplianceListMapper extends BaseMapper<List<DishwasherTabCounterData>, Account> {

    public ApplianceListMapper(DatabaseManager databaseManager) {
        super(databaseManager);
    }

    @Override
    public List<DishwasherTabCounterData> map(Object input, Account arg) {

        List<Map<String, Object>> dataList = (List<Map<String, Object>>) input;

        List<DishwasherTabCounterData> applianceInfos = CollectionUtils.listOf();

        List<HomeAppliance2> existingAppliances;
        // If the account's appliance relation cannot be resolved, the list starts empty, so every
        // haId in the input gets a newly inserted appliance.
        try {
            existingAppliances = arg.getAppliances();
        } catch (DaoException e) {
            existingAppliances = CollectionUtils.listOf();
        }

        for (Map<String, Object> dataMap : dataList) {

            DishwasherTabCounterData calneTec = findOrCreateCalneTec(findOrCreateAppliance((String) dataMap.get("haId"), existingAppliances, arg));

            calneTec.setTabsCounterEnabled(calneTec.trackChange(calneTec.getTabsCounterEnabled(), (Boolean) dataMap.get("enabled")));
            // An absent count is passed to trackChange as null, and a present one must be an
            // Integer or the cast throws.
            calneTec.setAvailableTabs(calneTec.trackChange(calneTec.getAvailableTabs(), (dataMap.get("tabsAvailable") != null) ? (Integer) dataMap.get("tabsAvailable") : null));
            calneTec.setLackThreshold(calneTec.trackChange(calneTec.getLackThreshold(), (dataMap.get("tabsLackThreshold") != null) ? (Integer) dataMap.get("tabsLackThreshold") : null));
            calneTec.flushChanges();

            applianceInfos.add(calneTec);
        }

        return applianceInfos;
    }

    private HomeAppliance2 findOrCreateAppliance(String haId, List<HomeAppliance2> appliances, Account account) {
        HomeAppliance2 appliance = CollectionUtils.findFirst(appliances, input -> input.getCategory().equals(haId));
        if (appliance == null) {
            appliance = new HomeAppliance2();
            appliance.setCategory(haId);
            // The key joins the haId and the account id, so the same haId under two accounts gives
            // two distinct appliances.
            appliance.setApplianceKey(HomeAppliance2.concatKeys(haId, account.getAccountId()));
            appliance.setAccount(account);
            daoSession.insertOrReplace(appliance);
        }

        return appliance;
    }

    private DishwasherTabCounterData findOrCreateCalneTec(HomeAppliance2 appliance) {
        DishwasherTabCounterData calneTec = appliance.getDishwasherCounterData();
        if (calneTec == null) {
            calneTec = new DishwasherTabCounterData();
            calneTec.setName(appliance.getCategory());
            calneTec.setAppliance(appliance);
            // The counter record shares the appliance key as its primary key and is announced
            // through the appliance's change subject.
            calneTec.setPrimaryKey(appliance.getApplianceKey());
            appliance.setDishwasherCounterData(calneTec);
            appliance.getChangeSubject().send(appliance, appliance);
        }

        return calneTec;
    }
}
