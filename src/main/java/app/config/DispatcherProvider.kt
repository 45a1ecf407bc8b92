/*
 * Exposes the IO dispatcher as the single shared coroutine dispatcher.
 */
package app.config

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DispatcherProvider {
    val dispatcher: CoroutineDispatcher get() = Dispatchers.IO
}
