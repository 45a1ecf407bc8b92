/*
 * Captures the arguments of one appliance download request, so that when its promise settles
 * either way, the stored values plus the promise state and outcome reach
 * HomeApplianceManager.processDownloadResult in a single call.
 */
package com.telvivel.welvirix.app.services.appliances;

import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.services.error.Error;

import java.util.HashMap;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.Promise;

/**
 * Holds one request's context for a jdeferred always-callback, which runs on both resolve and
 * reject, and forwards it all to HomeApplianceManager.processDownloadResult.
 */
public final class ApplianceAlwaysCallback implements AlwaysCallback {

    /**
     * All six fields are final and set once in the constructor; onAlways hands them to the owner
     * as they are.
     */
    public final HomeApplianceManager owner;
    public final HomeAppliance2 applianceRecord;
    public final boolean autoConnect;
    public final HashMap params;
    public final int[] codes;
    public final int requestId;

    public ApplianceAlwaysCallback(
            HomeApplianceManager owner,
            HomeAppliance2 applianceRecord,
            boolean autoConnect,
            HashMap params,
            int[] codes,
            int requestId)
    {
        this.owner = owner;
        this.applianceRecord = applianceRecord;
        this.autoConnect = autoConnect;
        this.params = params;
        this.codes = codes;
        this.requestId = requestId;
    }

    @Override
    public final void onAlways(Promise.State state, Object resolve, Object reject) {
        // Both casts run whatever the state is: on resolve the rejected value is normally null,
        // and on reject the resolved one is, and casting null succeeds; any other payload type
        // throws ClassCastException before the owner is called.
        Boolean boolResolve = (Boolean)resolve;
        Error errReject = (Error)reject;
        this.owner.processDownloadResult(this.applianceRecord, this.autoConnect, this.params, this.codes, this.requestId, state, boolResolve, errReject);
    }
}
