/*
 * Maps a list of household maps onto stored or new NestHousehold entities for one NestAccount,
 * syncing each household's appliance entries. For each item, it finds or creates the household,
 * tracks name and active flag, maps the appliances, writes them, and compares them with the stored
 * members. The sync result sorts each household into one of two lists. After the loop, households
 * in the unchanged list call notifyChange and those in the changed list call flushChanges. The two
 * lists are instance fields that are never cleared, so repeated calls on one instance include
 * households from earlier calls.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.NestAccount;
import com.telvivel.welvirix.app.model.dao.NestHousehold;
import com.telvivel.welvirix.app.model.dao.NestHouseholdAppliance;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.extensions.DaoExtensionsKt;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;

public class HouseholdMapping extends BaseMapping<List<NestHousehold>, NestAccount> {

    /**
     * Set when the household being mapped was just created; reset before each household.
     */
    private boolean hasNewHousehold = false;
    private final List<NestHousehold> unchangedHouseholds = CollectionUtils.listOf();
    private final List<NestHousehold> changedHouseholds = CollectionUtils.listOf();

    public HouseholdMapping(DaoManager appContext) {
        super(appContext);
    }

    private NestHousehold findOrCreateHousehold(NestAccount parent, String household) {
        // The key is built from the household id and the parent's nest id, so the same household
        // id under different accounts gives different keys.
        String nestId = NestHousehold.buildKey(household, parent.getNestId());
        NestHousehold nestHousehold = findHousehold(nestId);
        if (nestHousehold == null) {
            // A new household stores the raw id as location, the account as parent and the built
            // key as nest id, and raises hasNewHousehold for the current item.
            nestHousehold = newHousehold(nestId, household, parent);
            hasNewHousehold = true;
        }
        return nestHousehold;
    }

    private NestHousehold newHousehold(String nestId, String householdId, NestAccount household) {
        NestHousehold nestHousehold = new NestHousehold();
        nestHousehold.setLocation(householdId);
        nestHousehold.setHousehold(household);
        nestHousehold.setNestId(nestId);
        return nestHousehold;
    }

    @Override
    public List<NestHousehold> map(Object src, NestAccount input) {

        List<Object> households = (List<Object>) src;

        List<NestHousehold> entities = CollectionUtils.listOf();
        for (Object item : households) {
            Map<String, Object> householdMap = (Map<String, Object>) item;
            String householdId = (String) householdMap.get("householdId");
            // The flag must be reset here, before the lookup, or a new household earlier in the
            // list would make later stored households skip loading their members.
            hasNewHousehold = false;
            NestHousehold nestHousehold = findOrCreateHousehold(input, householdId);
            nestHousehold.setName(nestHousehold.trackChange(nestHousehold.getName(),
                    (String) householdMap.get("name")));
            // The "primary" entry becomes the active flag.
            nestHousehold.setActive(nestHousehold.trackChange(nestHousehold.getActive(),
                    (Boolean) householdMap.get("primary")));

            List<NestHouseholdAppliance> entries = new HouseholdApplianceMapping(appContext)
                    .map(householdMap.get("homeAppliances"), nestHousehold);

            // If there is a new household, do not query unnecessary from the dao
            List<NestHouseholdAppliance> existingEntries = hasNewHousehold ?
                    CollectionUtils.listOf() : nestHousehold.getMembers();
            // Entries are written before the sync; an empty list skips the database call.
            if(!entries.isEmpty())
                daoSession.getNestHouseholdApplianceDao().insertOrReplaceInTx(entries);

            // A true result sends the household to the unchanged list, false to the changed list.
            boolean entriesEqual = syncRelations(existingEntries, entries);
            nestHousehold.clearMembers();
            if (entriesEqual) {
                unchangedHouseholds.add(nestHousehold);
            } else{
                changedHouseholds.add(nestHousehold);
            }
            entities.add(nestHousehold);
        }
        // Notifications and flushes wait until every household in the list has been mapped.
        for (NestHousehold household : unchangedHouseholds) {
            household.notifyChange();
        }
        for (NestHousehold household : changedHouseholds) {
            household.flushChanges();
        }
        return entities;
    }

    private NestHousehold findHousehold(String nestId) {
        NestHousehold schedule;
        try {
            // A DaoException from loading is treated as not found, so the caller creates a new
            // household.
            schedule = DaoExtensionsKt.loadSafely(daoSession.getNestHouseholdDao(), nestId);
        } catch (DaoException interfaceEx) {
            schedule = null;
        }
        return schedule;
    }
}
