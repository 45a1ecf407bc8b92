/*
 * Maps a list of scope strings for one SDK client into SDKClientScope entities. A stored entity is
 * reused when a row matches both the client key and the scope text. New entities are only built
 * here, not inserted; SdkClientMapping writes the returned list.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.SDKClientScopeDao;
import com.telvivel.welvirix.app.model.dao.SdkClient;
import com.telvivel.welvirix.app.model.dao.SDKClientScope;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;

public class SdkClientScopeMapping extends BaseMapper<List<SDKClientScope>, SdkClient> {
    public SdkClientScopeMapping(DatabaseManager component) {
        super(component);
    }

    @Override
    public List<SDKClientScope> map(Object o, SdkClient entity) {
        List<String> response = (List<String>) o;
        List<SDKClientScope> scopeList = CollectionUtils.listOf();
        // Output follows the response order, with one entity per string, duplicates included.
        for (String scope : response) {
            SDKClientScope jsonObject = findOrCreateScope(entity, scope);
            scopeList.add(jsonObject);
        }
        // Clears the client's cached scope list so that a later getItems call reads from the store
        // again.
        entity.resetItems();
        return scopeList;
    }

    private SDKClientScope findOrCreateScope(SdkClient sdkClient, String s) {
        SDKClientScope sdkClientScope = daoSession.getSDKClientScopeDao().queryBuilder().where(
                SDKClientScopeDao.Properties.sdkClientPK.eq(sdkClient.getClientId()),
                SDKClientScopeDao.Properties.scope.eq(s))
                .unique();
        if (sdkClientScope == null) {
            sdkClientScope = new SDKClientScope();
            // A new scope keeps the raw string in detail and the string joined with the client
            // name in scope, e.g. "read" for a client named "App" gives "readApp".
            sdkClientScope.setScope(s + sdkClient.getName());
            sdkClientScope.setSdkClient(sdkClient);
            sdkClientScope.setDetail(s);
        }
        return sdkClientScope;
    }
}
