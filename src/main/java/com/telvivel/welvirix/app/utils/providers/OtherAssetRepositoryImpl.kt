/*
 * Implements OtherAssetRepository by forwarding every call to a static helper in OtherAssetUtils,
 * so each result comes from that class. The only state is the ResourceHelperProvider, used just
 * for option image file paths.
 */
package com.telvivel.welvirix.app.utils.providers

import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.OtherAsset
import com.telvivel.welvirix.app.utils.OtherAssetUtils

class OtherAssetRepositoryImpl(private val resourceHelperProvider: ResourceHelperProvider) : OtherAssetRepository {

    /**
     * The list comes from getHttpAssets, while hasLivingImageAssets calls a different helper,
     * hasNestLink, rather than checking this list for emptiness.
     */
    override fun listLivingImageAssets(account: Account): List<OtherAsset> = OtherAssetUtils.getHttpAssets(account)

    override fun isLivingImageAsset(otherAsset: OtherAsset) = OtherAssetUtils.isLivingImage(otherAsset)

    /**
     * Built by storageKeyFromId, whereas getLivingImageFilePath uses storageKeyFromUrl on the same
     * kind of asset.
     */
    override fun getProgramSpecificOptionImagePath(otherAsset: OtherAsset): String = OtherAssetUtils.storageKeyFromId(otherAsset)

    /**
     * The ResourceHelper is fetched from the provider on each call and passed with the asset to
     * replacePlaceholders.
     */
    override fun getOptionImageFilePath(otherAsset: OtherAsset): String? =
        OtherAssetUtils.replacePlaceholders(otherAsset, resourceHelperProvider.getResourceHelper())

    override fun getLivingImageFilePath(otherAsset: OtherAsset): String = OtherAssetUtils.storageKeyFromUrl(otherAsset)

    /**
     * Both key and account may be null; they reach findAssetById as given.
     */
    override fun findOtherAssetByKey(key: String?, account: Account?): OtherAsset? = OtherAssetUtils.findAssetById(key, account)

    /**
     * Reads through the DaoManager passed in, not through any stored one.
     */
    override fun findOtherAssetInDao(dao: DaoManager, account: Account): OtherAsset? = OtherAssetUtils.loadPartnerAsset(dao, account)

    override fun hasLivingImageAssets(account: Account): Boolean = OtherAssetUtils.hasNestLink(account)

    override fun isProgramSpecificOptionAsset(otherAsset: OtherAsset): Boolean = OtherAssetUtils.isProgramSpecificImage(otherAsset)

    override fun listProgramSpecificOptionImageAssets(account: Account): List<OtherAsset> = OtherAssetUtils.getProgramSpecificImages(account)
}
