// Stand-in for Realm Kotlin's RealmInstant implementation (see io/realm/kotlin/Realm.kt): seconds
// and nanoseconds since the epoch.
package io.realm.kotlin.internal

import io.realm.kotlin.types.RealmInstant

data class RealmInstantImpl(override val epochSeconds: Long, override val nanosecondsOfSecond: Int) : RealmInstant
