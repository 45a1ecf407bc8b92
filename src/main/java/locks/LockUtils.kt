@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package locks

import java.util.concurrent.locks.ReentrantLock

import kotlin.internal.InlineOnly

/**
 * Creates a new instance of [ReentrantLock].
 */
@InlineOnly
internal inline fun createLock(): ReentrantLock {
    return ReentrantLock()
}

/**
 * Performs the given [block] of code synchronized on [lock] object.
 */
@InlineOnly
internal inline fun <T> withMonitor(lock: Any, block: () -> T): T {
    // The monitor is released however block exits, including by exception.
    return synchronized(lock, block)
}


/**
 * Acquires the lock and executes [block], then releases the lock after [block] is finished.
 *
 * [ReentrantLock.unlock] will be called automatically even if [block] threw exception.
 */
@InlineOnly
internal inline fun <T> ReentrantLock.withLockAndCheckCancel(block: () -> T): T {
    // Acquired before try, so if lock() throws, unlock never runs on a lock this thread does not
    // hold.
    lock()
    try {
        return block()
    } finally {
        unlock()
    }
}
