/*
 * Maps a list of group maps from a REST response into NestFeature groups for one account. Each
 * group is loaded by a key built from its name and the account's nest id, or created. Its active
 * flag is updated, and GroupMemberMapping maps its "homeAppliances" list. syncRelations then
 * compares those members with the stored ones. Members are saved per group, and the group is
 * notified or flushed depending on the result of that comparison.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.NestAccount;
import com.telvivel.welvirix.app.model.dao.NestFeature;
import com.telvivel.welvirix.app.model.dao.NestHomeAppliance;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.extensions.DaoExtensionsKt;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;

public class FeatureListMapper extends BaseMapping<List<NestFeature>, NestAccount> {

    /**
     * Holds the members of the group being mapped; replaced on each loop pass and saved by
     * saveMembers.
     */
    List<NestHomeAppliance> applianceGroupMembers = CollectionUtils.listOf();

    /**
     * Set to true by getOrCreateGroup only when it creates a group; reset at the top of each loop
     * pass so it describes the current group alone.
     */
    private boolean changed = false;

    public FeatureListMapper(DaoManager appContext) {
        super(appContext);
    }

    private NestFeature getOrCreateGroup(String name, NestAccount account) {
        String key = NestFeature.buildPrimaryKey(name, account.getNestId());
        NestFeature group = findGroup(key);
        if (group == null) {
            group = new NestFeature();
            group.setName(name);
            group.setNest(account);
            group.setFeatureKey(key);
            changed = true;
        }

        return group;
    }

    private NestFeature findGroup(String key) {
        NestFeature group = null;

        try {
            group = DaoExtensionsKt.loadSafely(daoSession.getNestFeatureDao(), key);
        } catch (DaoException ignore) {
        }

        return group;
    }

    private void saveMembers() {
        if (!applianceGroupMembers.isEmpty()) {
            daoSession.getNestHomeApplianceDao().insertOrReplaceInTx(applianceGroupMembers);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<NestFeature> map(Object source, NestAccount updateWith) {
        List<Map<String, Object>> groupSource = (List<Map<String, Object>>) source;

        List<NestFeature> groups = CollectionUtils.listOf();
        for (Map<String, Object> groupMap : groupSource) {
            changed = false;
            NestFeature group = getOrCreateGroup((String) groupMap.get("key"), updateWith);

            // A missing or null "active" leaves the stored flag untouched.
            if (groupMap.get("active") != null) {
                group.setActive((Boolean) group.trackChange(group.getActive(), groupMap.get("active")));
            }

            List<Map<String, Object>> members = (List<Map<String, Object>>) groupMap.get("homeAppliances");

            GroupMemberMapping memberMapping = new GroupMemberMapping(appContext);
            applianceGroupMembers = memberMapping.map(members, group);

            // For a group created in this pass, an empty list stands in for its stored members
            // instead of calling getItems.
            if (syncRelations(
                changed ? CollectionUtils.<NestHomeAppliance>listOf() : group.getItems(),
                applianceGroupMembers
            )) {
                group.notifyChange();
            } else {
                group.flushChanges();
            }

            // Members are written per group, inside the loop, not once at the end.
            saveMembers();
            group.clearItems();
            groups.add(group);
        }

        return groups;
    }
}
