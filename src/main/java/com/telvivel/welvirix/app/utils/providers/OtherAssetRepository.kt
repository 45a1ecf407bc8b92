/*
 * Declares lookups on OtherAsset records tied to an Account: listing and classifying living-image
 * and program-specific option assets, deriving their paths, and finding one asset by key or
 * through a DaoManager.
 */
package com.telvivel.welvirix.app.utils.providers

import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.OtherAsset

interface OtherAssetRepository {

    fun listLivingImageAssets(account: Account): List<OtherAsset>

    fun isLivingImageAsset(otherAsset: OtherAsset): Boolean

    fun getProgramSpecificOptionImagePath(otherAsset: OtherAsset): String
    /**
     * Unlike the other two path getters, this one may return null.
     */
    fun getOptionImageFilePath(otherAsset: OtherAsset): String?
    fun getLivingImageFilePath(otherAsset: OtherAsset): String

    fun findOtherAssetByKey(key: String?, account: Account?): OtherAsset?
    fun findOtherAssetInDao(dao: DaoManager, account: Account): OtherAsset?
    fun hasLivingImageAssets(account: Account): Boolean

    fun isProgramSpecificOptionAsset(otherAsset: OtherAsset): Boolean

    fun listProgramSpecificOptionImageAssets(account: Account): List<OtherAsset>
}
