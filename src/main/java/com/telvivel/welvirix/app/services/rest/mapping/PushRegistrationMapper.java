/*
 * Turns a list of push registration maps into SmartDevice entities for one account. Each entry's
 * identifier is joined with the account id to find a stored device or build a new one. Its fields
 * are copied with trackChange, and it is linked to the account and flushed. The collected devices
 * are returned; no DAO insert happens in this class.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.SmartDevice;
import com.telvivel.welvirix.app.model.dao.SmartDeviceDao;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;
import java.util.Map;

public class PushRegistrationMapper extends BaseMapping<List<SmartDevice>, Account>
{
    public PushRegistrationMapper(DaoManager daoManager)
    {
        super(daoManager);
    }

    private SmartDevice findByIdentifier(String id)
    {
        final SmartDeviceDao dao = appContext.getDaoSession().getSmartDeviceDao();
        return dao.queryBuilder().where(SmartDeviceDao.Properties.primaryKey.eq(id)).unique();
    }

    /**
     * The key is deviceId directly followed by accountId, e.g. "d1" and "a9" give "d1a9". A new
     * device keeps the raw identifier in brand and the composite key in deviceId, and is not
     * persisted here.
     */
    private SmartDevice findOrCreatePushDevice(String deviceId, String accountId)
    {
        final SmartDevice pushDevice = findByIdentifier(deviceId + accountId);
        if (pushDevice == null)
        {
            final SmartDevice newDevice = new SmartDevice();
            newDevice.setBrand(deviceId);
            newDevice.setDeviceId(newDevice.getBrand() + accountId);

            return newDevice;
        }
        return pushDevice;
    }

    @Override
    public List<SmartDevice> map(Object o, Account account)
    {
        final List<SmartDevice> tokens = CollectionUtils.listOf();

        // Expects a list of maps; a null identifier makes a key starting with the text "null",
        // since string concatenation writes null that way.
        final List<Map<String, Object>> data = (List<Map<String, Object>>) o;

        for (Map<String, Object> datum : data)
        {
            SmartDevice pushDevice = findOrCreatePushDevice((String) datum.get("identifier"), account.getAccountId());

            // Response fields land in differently named properties: type to icon, platform to
            // type, tokenValid to connected, pushid to firmware, name to instanceName; each cast
            // fails if the value has another type.
            pushDevice.setIcon((String) pushDevice.trackChange(pushDevice.getIcon(), datum.get("type")));
            pushDevice.setType((String) pushDevice.trackChange(pushDevice.getType(), datum.get("platform")));
            pushDevice.setConnected((Boolean) pushDevice.trackChange(pushDevice.getConnected(), datum.get("tokenValid")));
            pushDevice.setFirmware((String) pushDevice.trackChange(pushDevice.getFirmware(), datum.get("pushid")));
            pushDevice.setInstanceName((String) pushDevice.trackChange(pushDevice.getInstanceName(), datum.get("name")));

            pushDevice.setAccount(account);

            pushDevice.flushChanges();

            tokens.add(pushDevice);
        }

        return tokens;
    }
}
