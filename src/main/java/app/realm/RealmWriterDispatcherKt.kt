/*
 * Runs Realm writes on a dedicated Android thread.
 */
package app.realm

import android.os.Handler
import android.os.HandlerThread
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * Each call starts a new HandlerThread named after id, and coroutines sent to it run one at a time
 * on its looper.
 */
fun createRealmWriterDispatcher(id: String): CoroutineDispatcher =
    HandlerThread("RealmWriter[$id]").apply { start() }.let { Handler(it.looper) }
        .asCoroutineDispatcher()
