/*
 * Maps the member list of one NestFeature group into NestHomeAppliance rows. Each member is loaded
 * by a key built from its haId and the group's feature key. Otherwise it is created and linked to
 * the appliance with that identifier under the group's account. Its active flag is updated through
 * trackChange. A linked appliance then gets this member as its version label value and is
 * notified. Nothing is inserted here, because FeatureListMapper saves the returned list.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.model.dao.HomePrilaBexDao;
import com.telvivel.welvirix.app.model.dao.NestFeature;
import com.telvivel.welvirix.app.model.dao.NestHomeAppliance;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.extensions.DaoExtensionsKt;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;

public class GroupMemberMapping extends BaseMapping<List<NestHomeAppliance>, NestFeature> {

    public GroupMemberMapping(DaoManager appContext) {
        super(appContext);
    }

    /**
     * A DaoException from the load counts as not found.
     */
    private NestHomeAppliance findMember(String key) {
        NestHomeAppliance member = null;

        try {
            member = DaoExtensionsKt.loadSafely(daoSession.getNestHomeApplianceDao(), key);
        } catch (DaoException ignored) {
        }

        return member;
    }

    /**
     * The group's nest and account are read for every member, so both must be set even when the
     * member already exists.
     */
    private NestHomeAppliance getOrCreateMember(NestFeature group, String applianceId) {
        String key = NestHomeAppliance.createPrimaryKey(applianceId, group.getFeatureKey());
        NestHomeAppliance member = findMember(key);

        String accountId = group.getNest().getAccount().getAccountId();

        if (member == null) {
            member = new NestHomeAppliance();
            member.setName(applianceId);
            member.setHome(group);

            // The query matches both identifier and account, so an appliance with the same haId
            // under another account is not picked. unique() gives null when none match, leaving
            // the member without an appliance.
            HomeAppliance2 appliance =
                daoSession.getHomePrilaBexDao()
                    .queryBuilder()
                    .where(HomePrilaBexDao.Properties.identifier.eq(applianceId))
                    .where(HomePrilaBexDao.Properties.accountPk.eq(accountId))
                    .unique();

            member.setApplianceType(appliance);
            member.setId(key);

            group.clearItems();
        }

        return member;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<NestHomeAppliance> map(Object source, NestFeature updateWith) {
        List<Map<String, Object>> membersData = (List<Map<String, Object>>) source;

        List<NestHomeAppliance> members = CollectionUtils.listOf();
        for (Map<String, Object> memberData : membersData) {
            String deviceId = (String) memberData.get("haId");

            NestHomeAppliance member = getOrCreateMember(updateWith, deviceId);

            // A missing "active" key passes null to trackChange as the new value.
            member.setActive(
                (Boolean) member.trackChange(member.getActive(), memberData.get("active"))
            );

            member.notifyChange();

            // A new member whose haId matched no appliance has no id to resolve, and no session.
            HomeAppliance2 appliance =
                member.getApplianceTypeId() != null ? member.getApplianceType() : null;
            if (appliance != null) {
                appliance.setVersionLabel(
                    appliance.trackChange(appliance.getVersionLabel(), member)
                );

                appliance.notifyChange();
            }

            members.add(member);
        }

        return members;
    }
}
