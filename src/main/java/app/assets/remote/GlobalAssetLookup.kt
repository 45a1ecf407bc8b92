package app.assets.remote

import com.telvivel.welvirix.app.model.dao.GlobalAsset
import app.asset.toGlobalAsset
import com.telvivel.welvirix.app.DependencyProvider
import com.telvivel.welvirix.app.model.dao.GlobalAssetDao
import com.telvivel.welvirix.app.model.dao.GlobalAsset as DaoGlobalAsset
import org.greenrobot.greendao.DaoException
import org.greenrobot.greendao.query.QueryBuilder

class GlobalAssetLookup(private val daoProvider: DependencyProvider) : AssetLookup {

    private fun queryBuilder(): QueryBuilder<DaoGlobalAsset> {
        return daoProvider.getDao().daoSession.globalAssetDao.queryBuilder()
    }

    override fun findAsset(key: String, country: String?): GlobalAsset? {
        // An empty key returns null without building a query.
        if (key.isEmpty()) {
            return null
        }
        val query = queryBuilder()
        query.M(GlobalAssetDao.Properties.Key.b(key))
        // With a null or blank country, only the Key property goes into the query.
        if (country != null && country.isNotBlank()) {
            query.M(GlobalAssetDao.Properties.Country.b(country))
        }
        return try {
            query.L().toGlobalAsset()
        } catch (e: DaoException) {
            null
        }
    }
}
