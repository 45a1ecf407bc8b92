// Stand-in for Realm Kotlin's platform files directory (see io/realm/kotlin/Realm.kt): on the JVM,
// the working directory. The stand-in keeps nothing on disk; the path only names a store.
package io.realm.kotlin.internal.platform

fun appFilesDirectory(): String = System.getProperty("user.dir")
