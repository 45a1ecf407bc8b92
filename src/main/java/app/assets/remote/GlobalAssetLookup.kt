package app.assets.remote

import app.asset.DGlobalAsset
import app.asset.toGlobalAsset
import com.telvivel.welvirix.app.DependencyProvider
import com.telvivel.welvirix.app.model.dao.GlobalAssetDao
import com.telvivel.welvirix.app.model.dao.GlobalAsset as DaoGlobalAsset
import org.greenrobot.greendao.DaoException
import org.greenrobot.greendao.query.QueryBuilder

class GlobalAssetLookup(private val daoProvider: DependencyProvider) : AssetLookup {

    private fun queryBuilder(): QueryBuilder<DaoGlobalAsset> {
        return daoProvider.provide().daoSession.globalAssetDao.queryBuilder()
    }

    override fun findAsset(key: String, country: String?): DGlobalAsset? {
        // An empty key returns null without building a query.
        if (key.isEmpty()) {
            return null
        }
        val query = queryBuilder()
        query.where(GlobalAssetDao.Properties.Key.eq(if (country.isNullOrBlank()) key else key + country))
        // The stored key is the name followed by the country (GlobalAssetsMapper); with a null or blank
        // country, only the Key property goes into the query.
        if (country != null && country.isNotBlank()) {
            query.where(GlobalAssetDao.Properties.Value.eq(country))
        }
        return try {
            query.uniqueOrThrow().toGlobalAsset()
        } catch (e: DaoException) {
            null
        }
    }
}
