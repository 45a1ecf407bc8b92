/*
 * Turns a list of household strings into NestHouseholdAppliance rows linked to one NestHousehold.
 * Each row is loaded by a key built from the string and the household's nest id, or created
 * unsaved, and it is flushed before being returned.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.NestHousehold;
import com.telvivel.welvirix.app.model.dao.NestHouseholdAppliance;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.extensions.DaoExtensionsKt;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class HouseholdApplianceMapping extends BaseMapping<List<NestHouseholdAppliance>, NestHousehold> {

    public HouseholdApplianceMapping(DaoManager appContext) {
        super(appContext);
    }

    /**
     * A DaoException from the load counts as not found, and the caller then creates the row.
     */
    private NestHouseholdAppliance findProperty(String key) {
        NestHouseholdAppliance appliance = null;

        try {
            appliance = DaoExtensionsKt.loadSafely(daoSession.getNestHouseholdApplianceDao(), key);
        } catch (DaoException ignored) {
        }

        return appliance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<NestHouseholdAppliance> map(Object source, NestHousehold updateWith) {
        List<String> households = (List<String>) source;
        List<NestHouseholdAppliance> out = CollectionUtils.listOf();

        for (String household : households) {
            String key = NestHouseholdAppliance.buildKey(household, updateWith.getNestId());
            NestHouseholdAppliance appliance = findProperty(key);

            if (appliance == null) {
                appliance = new NestHouseholdAppliance();
                appliance.setLabel(household);
                appliance.setHouseholdId(key);
                appliance.setAppliance(updateWith);
            }

            // For a new row the link was just set, so trackChange sees the same value on both
            // sides. For a stored row it records a move to this household.
            appliance.setAppliance(
                appliance.trackChange(appliance.getAppliance(), updateWith)
            );

            // Runs once per string, not once per call.
            updateWith.clearMembers();
            appliance.flushChanges();
            out.add(appliance);
        }

        return out;
    }
}
