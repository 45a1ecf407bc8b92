/*
 * Builds coroutine dispatchers backed by thread pools and runs suspending blocks while blocking
 * the calling thread.
 */
package app.realm

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking

/**
 * Each call creates a new fixed pool of size threads, three by default.
 */
fun newFixedDispatcher(size: Int = 3): CoroutineDispatcher =
    Executors.newFixedThreadPool(size).asCoroutineDispatcher()

/**
 * Blocks the current thread until the block finishes, then returns the block's result.
 */
fun <T> runBlockingScope(
    context: CoroutineContext = EmptyCoroutineContext,
    block: (suspend CoroutineScope.() -> T),
): T = runBlocking(context, block)
