/*
 * Maps a nullable dao GlobalAsset to DGlobalAsset, returning null only for a null receiver: name
 * goes to key and category to value, each null becoming an empty string, and value goes to
 * country.
 */
package app.asset

import com.telvivel.welvirix.app.model.dao.GlobalAsset as DaoGlobalAsset

fun DaoGlobalAsset?.toGlobalAsset(): DGlobalAsset? {
    return this?.let {
        DGlobalAsset(
            key = name ?: "",
            value = category ?: "",
            country = value
        )
    }
}
