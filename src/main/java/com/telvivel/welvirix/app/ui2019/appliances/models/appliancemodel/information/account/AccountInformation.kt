package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.information.account

import com.telvivel.welvirix.app.model.dao.OtherAsset
import rx.Observable

/**
 * Account-level data for one appliance: its primary key, other-asset entries looked up by key, and
 * feature flags.
 */
interface AccountInformation {
    /**
     * the primary key for this device
     * @return the primary key
     */
    fun getPrimaryKey(): String


    /**
     * Observes certain information on the account others can provide
     * @param key the key to observe
     * @return the observed information
     */
    fun observeOtherAssetData(key: String): Observable<String?>

    /**
     * Observes certain information on the account others can provide
     * @param key the key to observe
     * @return the observed information
     */
    fun observeOtherAsset(key: String): Observable<OtherAsset?>

    /**
     * Gets the data for a key directly (not an observable)
     * @param key the key to request
     * @return the value if existing
     */
    fun getOtherAsset(key: String): OtherAsset?

    /**
     * Returns whether or not the new inventory list feature is available for this appliance
     * @return the availability
     */
    fun observeHasInventoryList(): Observable<Boolean>
}
