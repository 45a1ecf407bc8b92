package screen

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * A screen's view model that follows the lifecycle of the screen showing it: the screen may add it
 * as an observer of its lifecycle. Every callback does nothing unless a view model overrides it.
 */
interface ScreenLifecycle : DefaultLifecycleObserver
