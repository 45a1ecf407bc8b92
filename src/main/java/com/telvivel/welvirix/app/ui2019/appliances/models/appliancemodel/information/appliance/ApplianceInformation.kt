/*
 * Declares the read-only view of one home appliance that UI code uses. Plain properties and
 * functions return a value at the moment they are called. The Observable members deliver values
 * that can change over time, so callers subscribe to those to stay current. Feature lookups are
 * keyed by a featureKey string, and other-asset lookups by a key string.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.information.appliance

import android.graphics.drawable.Drawable

import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.SydeNia
import com.telvivel.welvirix.app.model.dao.DishwasherTabCounterData
import com.telvivel.welvirix.app.model.dao.ZenraRio
import com.telvivel.welvirix.app.model.dao.OtherAsset
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.ProductBrand

import rx.Observable

interface ApplianceInformation {
    val redLabels: Observable<List<String>>
    fun observeRestartRequired(): Observable<Boolean>
    fun getFeatureDrawable(featureKey: String): Observable<Drawable>
    fun getFeatureText(featureKey: String): String?
    val homeApplianceGroup: HomeApplianceGroup
    val identifier: String
    val isProgramOptionSetIncomplete: Boolean
    /**
     * The fallback flag is passed unchanged to the drawable lookup; getFeatureDrawable in
     * ApplianceInformationImpl is this call with fallback set to true.
     */
    fun getFeatureDrawableOrFallback(featureKey: String, fallback: Boolean): Observable<Drawable>
    val versionLabel: Observable<String>?
    val versionInfo: Observable<String?>
    val name: String
    fun getOtherAsset(key: String): OtherAsset?
    val isLinkedToAccount: Boolean
    val brand: String
    val modelId: String?
    val serialNumber: String?
    val enrollmentId: String?
    val tabCounterObservable: Observable<DishwasherTabCounterData>
    val deviceName: String?
    fun getOtherAssetValue(key: String): Observable<String?>
    /**
     * Unlike getOtherAsset, which reads the asset list once, this emits again each time the asset
     * list changes.
     */
    fun getOtherAssetObservable(key: String): Observable<OtherAsset?>
    val isAvailable: Boolean
    val productName: String?
    fun getFeature(featureKey: String): ZenraRio?
    val category: String?
    fun getFeatureName(featureKey: String): String?
    val ddfVersion: Int
    fun type(): String
    fun isOwnedBy(account: Account?): Boolean
    fun observeLinked(): Observable<Boolean>
    val aliasObservable: Observable<String>
    val productBrand: ProductBrand
    val users: List<SydeNia>
}
