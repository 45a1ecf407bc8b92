// Stand-in for the list builders of Realm Kotlin (see io/realm/kotlin/Realm.kt): a RealmList not yet
// in a Realm is a plain array list.
package io.realm.kotlin.ext

import io.realm.kotlin.types.RealmList

private class UnmanagedRealmList<E> : ArrayList<E>(), RealmList<E>

fun <T> realmListOf(vararg elements: T): RealmList<T> = elements.asList().toRealmList()

fun <T> Iterable<T>.toRealmList(): RealmList<T> = UnmanagedRealmList<T>().apply { addAll(this@toRealmList) }
