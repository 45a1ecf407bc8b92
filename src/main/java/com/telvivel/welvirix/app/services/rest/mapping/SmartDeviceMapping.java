/*
 * Maps a list of device maps into SmartDevice entities of one account. Each device is found or
 * created by its identifier joined with the account id. Its fields are copied through trackChange,
 * it is linked to the account, and flushChanges is called on it. The returned list follows the
 * response order.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.SmartDevice;
import com.telvivel.welvirix.app.model.dao.SmartDeviceDao;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;
import java.util.Map;

public class SmartDeviceMapping extends BaseMapper<List<SmartDevice>, Account> {
    public SmartDeviceMapping(DatabaseManager component) {
        super(component);
    }

    @Override
    public List<SmartDevice> map(Object o, Account entity) {
        List<Map<String, Object>> response = (List<Map<String, Object>>) o;
        List<SmartDevice> active = CollectionUtils.listOf();
        for (Map<String, Object> deviceMap : response) {
            // Lookup key example: identifier "d1" with account id "42" gives "d142".
            SmartDevice device = findOrCreateDevice((String) deviceMap.get("identifier"),
                    entity.getAccountId());
            device.setIcon((String) device.trackChange(device.getIcon(), deviceMap.get("type")));
            device.setType((String) device.trackChange(device.getType(), deviceMap.get("platform")));
            device.setConnected((Boolean) device.trackChange(device.getConnected(), deviceMap.get("tokenValid")));
            device.setFirmware((String) device.trackChange(device.getFirmware(), deviceMap.get("pushid")));
            device.setInstanceName((String) device.trackChange(device.getInstanceName(), deviceMap.get("name")));
            device.setAccount(entity);
            // Changes are flushed per device inside the loop, so if a later entry fails a cast,
            // the earlier devices have already been flushed.
            device.flushChanges();
            active.add(device);
        }
        return active;
    }

    /**
     * A new device takes the first argument as brand and brand plus the second argument as device
     * id. That is the same string findAccount searched for, so the next sync finds this device. It
     * is not inserted here.
     */
    private SmartDevice findOrCreateDevice(String type, String token) {
        SmartDevice device = findAccount(type + token);
        if (device == null) {
            device = new SmartDevice();
            device.setBrand(type);
            device.setDeviceId(device.getBrand() + token);
        }
        return device;
    }

    /**
     * unique() returns null when nothing matches and throws DaoException when several rows share
     * the key.
     */
    private SmartDevice findAccount(String primaryKey) {
        return component.getDaoSession().getSmartDeviceDao().queryBuilder().where(
                SmartDeviceDao.Properties.primaryKey.eq(primaryKey))
                .unique();
    }
}
