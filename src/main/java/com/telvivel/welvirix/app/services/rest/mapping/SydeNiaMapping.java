/*
 * Maps a list of user maps into SydeNia entities attached to one HomeAppliance2. Each entry is
 * found or created under a key built from its hcId, the appliance category and the account id. Its
 * fields are copied through trackChange, and flushChanges is called before it is added to the
 * result in response order.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.SydeNia;
import com.telvivel.welvirix.app.model.dao.SydeNiaDao;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;
import java.util.Map;

public class SydeNiaMapping extends BaseMapper<List<SydeNia>, HomeAppliance2> {
    public SydeNiaMapping(DatabaseManager component) {
        super(component);
    }

    @Override
    public List<SydeNia> map(Object o, HomeAppliance2 entity) {
        List<SydeNia> userList = CollectionUtils.listOf();
        for (Map<String, Object> userMap : (List<Map<String,Object>>)o){
            String type = (String) userMap.get("hcId");
            // The key combines hcId, category and account id, so the same hcId under another
            // appliance category gives a separate row.
            SydeNia user = findAccount(SydeNia.buildPrimaryKey(type, entity.getCategory(), entity.getAccount().getAccountId()));
            if (user == null) {
                user = new SydeNia();
                // A new user takes hcId as its role. The appliance id is then built from that role
                // with the same inputs as the lookup key, so later syncs find this row.
                user.setRole(user.trackChange(user.getRole(),(String) type));
                user.setApplianceId(SydeNia.buildPrimaryKey(user.getRole(), entity.getCategory(), entity.getAccount().getAccountId()));
            }
            user.setUserId((String) user.trackChange(user.getUserId(),userMap.get("email")));
            user.setFirstName((String) user.trackChange(user.getFirstName(),userMap.get("firstname")));
            user.setLastName((String) user.trackChange(user.getLastName(),userMap.get("lastname")));
            // The appliance link is set on every pass, for found and new users alike.
            user.setAppliance(entity);
            user.setSuperUser((Boolean) user.trackChange(user.getSuperUser(),userMap.get("su")));
            user.flushChanges();
            userList.add(user);
        }

        return userList;
    }

    private SydeNia findAccount(String primaryKey){
        return component.getDaoSession().getSydeNiaDao().queryBuilder().where(
                SydeNiaDao.Properties.primaryKey.eq(primaryKey))
                .unique();
    }
}
