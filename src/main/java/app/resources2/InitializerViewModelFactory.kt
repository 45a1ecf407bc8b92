/*
 * Builds view models by matching the requested class exactly against the registered entries, so a
 * subclass or superclass of an entry's class never matches, and no match throws
 * IllegalArgumentException.
 */
package app.resources2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

internal class InitializerViewModelFactory(
    private vararg val initializers: InitializerEntry<*>
) : ViewModelProvider.Factory {

    /**
     * Every matching entry's initializer runs in order, and all but the last result are discarded.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        // The last initializer registered for the class wins.
        val viewModel = initializers.fold<_, ViewModel?>(null) { result, item ->
            if (item.clazz == modelClass) item.initializer(extras) as? ViewModel else result
        }
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
        return viewModel as T
    }
}
