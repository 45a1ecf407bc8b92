/*
 * Stores the flat teaser list in a local Realm file, teasers.realm, under the given directory. One
 * Realm is opened at construction and shared by every call; reads stream query results and writes
 * run in transactions.
 */
package com.telvivel.welvirix.app.hcteasers.sources.cache

import com.telvivel.welvirix.app.hcteasers.sources.cache.model.CTeaser
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@RuntimeAnnotation
open class TeasersRealmApi(cachePath: String){

    private val modelClasses = setOf(
        CTeaser::class,
        CTeaser.SubTeaser::class,
        CTeaser.Data::class,
        CTeaser.Data.Action::class,
        CTeaser.Data.Resource::class
    )
    /**
     * A schema change deletes the stored file instead of migrating, so cached teasers are dropped.
     */
    private val realmConfiguration = RealmConfiguration.Builder(modelClasses)
        .deleteRealmIfMigrationNeeded()
        .directory(cachePath)
        .name("teasers.realm")
        .build()

    private val realm = Realm.open(realmConfiguration)

    suspend fun deleteTeasers() {
        realm.write { deleteAll() }
    }

    fun getTeasers(): Flow<List<CTeaser>> {
        return realm
            .query(CTeaser::class, "TRUEPREDICATE")
            .asFlow()
            .map { it.list.toList() }
    }

    // Replaces the whole cache content with the given teasers
    suspend fun setTeasers(teasers: List<CTeaser>) {
        realm.write {
            // Clearing and inserting share one transaction, so observers see a single change.
            deleteAll()
            teasers.forEach { copyToRealm(it) }
        }
    }
}
