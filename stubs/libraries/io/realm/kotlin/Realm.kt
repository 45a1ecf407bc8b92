// Stand-in for Realm Kotlin (io.realm.kotlin:library-base): its compiler plugin doesn't fit the
// project's Kotlin and its natives serve one platform only. Only the members the app calls: an
// in-memory store of objects per class, shared by every Realm opened on the same path; write runs
// one transaction at a time and keeps its changes only if the block returns.
package io.realm.kotlin

import io.realm.kotlin.internal.platform.appFilesDirectory
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.types.RealmObject
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal typealias Objects = Map<KClass<*>, List<RealmObject>>

class Realm private constructor(private val configuration: RealmConfiguration) {
    private class Store(val lock: Mutex = Mutex(), val objects: MutableStateFlow<Objects> = MutableStateFlow(emptyMap()))

    private val store = stores.getOrPut(configuration.path) { Store() }

    fun <T : RealmObject> query(clazz: KClass<T>, query: String = "TRUEPREDICATE"): RealmQuery<T> =
        RealmQuery(store.objects, clazz, query)

    suspend fun <R> write(block: MutableRealm.() -> R): R = store.lock.withLock {
        val transaction = MutableRealm(configuration.schema, store.objects.value)
        transaction.block().also { store.objects.value = transaction.objects.toMap() }
    }

    companion object {
        private val stores = ConcurrentHashMap<String, Store>()

        fun open(configuration: RealmConfiguration): Realm = Realm(configuration)
    }
}

class MutableRealm internal constructor(private val schema: Set<KClass<out RealmObject>>, objects: Objects) {
    internal val objects = objects.toMutableMap()

    fun <T : RealmObject> copyToRealm(instance: T): T = instance.also {
        require(it::class in schema) { "${it::class.simpleName} is not part of the schema" }
        objects[it::class] = objects[it::class].orEmpty() + it
    }

    fun deleteAll() = objects.clear()
}

class RealmConfiguration private constructor(internal val path: String, internal val schema: Set<KClass<out RealmObject>>) {
    class Builder(private val schema: Set<KClass<out RealmObject>>) {
        private var directory = appFilesDirectory()
        private var name = "default.realm"

        // Nothing is kept on disk, so there is never an old schema to migrate.
        fun deleteRealmIfMigrationNeeded() = this

        fun directory(path: String) = apply { directory = path }

        fun name(name: String) = apply { this.name = name }

        fun build() = RealmConfiguration(File(directory, name).absolutePath, schema)
    }
}
