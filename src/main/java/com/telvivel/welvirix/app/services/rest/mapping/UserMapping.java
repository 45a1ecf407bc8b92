/*
 * Looks up or creates one SydeNia per user map, keyed by hcId, the appliance's category and its
 * account id. Names, the super-user flag and the appliance are then set on each user before it is
 * flushed. The appliance must have an account, since its account id is read for every entry.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.SydeNia;
import com.telvivel.welvirix.app.model.dao.SydeNiaDao;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;
import java.util.Map;

/**
 * Maps the user list of an appliance to SydeNia entities. Users are looked up by a key built
 * from hcId, appliance category and account id, and created when missing.
 */
public class UserMapping extends BaseMapping<List<SydeNia>, HomeAppliance2> {
  public UserMapping(DaoManager appContext) {
    super(appContext);
  }

  private SydeNia findUser(String primaryKey) {
    return appContext
      .getDaoSession()
      .getSydeNiaDao()
      .queryBuilder()
      .where(SydeNiaDao.Properties.primaryKey.eq(primaryKey))
      .unique();
  }

  @Override
  public List<SydeNia> map(Object data, HomeAppliance2 homeAppliance2) {
    List<Map> dataList = (List<Map>) data;
    List<SydeNia> users = CollectionUtils.listOf();
    for (Map userMap : dataList) {
      String hcId = (String) userMap.get("hcId");
      String key = SydeNia.buildPrimaryKey(hcId, homeAppliance2.getCategory(), homeAppliance2.getAccount().getAccountId());
      SydeNia user = findUser(key);
      // A new user gets hcId as its role, and its user id is built from that role, which gives the
      // same key used in the lookup above. Existing users keep their role.
      if (user == null) {
        user = new SydeNia();
        user.setRole(user.trackChange(user.getRole(), hcId));
        user.setUserId(SydeNia.buildPrimaryKey(user.getRole(), homeAppliance2.getCategory(), homeAppliance2.getAccount().getAccountId()));
      }
      user.setFirstName((String) user.trackChange(user.getFirstName(), userMap.get("firstname")));
      user.setLastName((String) user.trackChange(user.getLastName(), userMap.get("lastname")));
      // The appliance is set on every user, loaded or new, without going through trackChange.
      user.setAppliance(homeAppliance2);
      user.setSuperUser((Boolean) user.trackChange(user.getSuperUser(), userMap.get("su")));

      user.flushChanges();
      users.add(user);
    }
    return users;
  }
}
