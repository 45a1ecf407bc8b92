/*
 * Turns a list of scope strings into SDKClientScope entities for one SdkClient, reusing a stored
 * scope found by client id and scope string or building a new one. The entities are returned
 * unsaved, and the client's items are reset after the list is built.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.SDKClientScopeDao;
import com.telvivel.welvirix.app.model.dao.SdkClient;
import com.telvivel.welvirix.app.model.dao.SDKClientScope;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.List;

public class ClientScopeMapping extends BaseMapping<List<SDKClientScope>, SdkClient> {

    public ClientScopeMapping(DaoManager appContext) {
        super(appContext);
    }

    private SDKClientScope findOrCreateClientScope(SdkClient parent, String clientScope) {
        // The lookup matches on both the parent's client id and the scope column compared with the
        // raw scope string.
        SDKClientScope sdkClientScope = (SDKClientScope) daoSession.getSDKClientScopeDao().queryBuilder().where(
                SDKClientScopeDao.Properties.sdkClientPK.eq(parent.getClientId()),
                SDKClientScopeDao.Properties.scope.eq(clientScope)).unique();

        if (sdkClientScope == null)
            sdkClientScope = newClientScope(clientScope, parent);

        return sdkClientScope;
    }

    private SDKClientScope newClientScope(String scope, SdkClient sdkClient) {
        SDKClientScope sdkClientScope = new SDKClientScope();
        // The scope column gets the client id appended to the scope, so "read" for client "c1"
        // becomes "readc1"; the raw string goes into detail.
        sdkClientScope.setScope(scope + sdkClient.getClientId());
        sdkClientScope.setSdkClient(sdkClient);
        sdkClientScope.setDetail(scope);
        return sdkClientScope;
    }

    @Override
    public List<SDKClientScope> map(Object src, SdkClient sdkClient) {
        List<String> clientScopes = (List<String>) src;

        List<SDKClientScope> entities = CollectionUtils.listOf();
        // Each string is resolved on its own, so a scope that repeats in the input and is not yet
        // stored yields two separate new objects.
        for (String clientScope : clientScopes) {
            SDKClientScope sdkClientScope;
            sdkClientScope = findOrCreateClientScope(sdkClient, clientScope);
            entities.add(sdkClientScope);
        }
        // resetItems runs after all scopes are resolved and before the list is returned.
        sdkClient.resetItems();
        return entities;
    }
}
