package app.resources2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * Builder for ViewModel factories.
 */
class InitializerBuilder {
    /**
     * Kept in insertion order. Several entries for one class are allowed, and the factory uses the
     * last.
     */
    private val initializers = mutableListOf<InitializerEntry<*>>()

    /**
     * Add a viewmodel factory method that depends on [CreationExtras].
     *
     * @param clazz the class of the viewmodel that [initializer] constructs.
     * @param initializer a lambda taking [CreationExtras] and returning a new viewmodel
     * initialized with that data.
     */
     fun  <VM : ViewModel> addInitializer(
        clazz: KClass<VM>,
        initializer: (CreationExtras) -> VM
    ) {
        // Stores the Java class so the factory can compare it with modelClass.
        initializers.add(InitializerEntry(clazz.java, initializer))
    }

    /**
     * Create a [ViewModelProvider.Factory] from the configuration in this [InitializerBuilder].
     *
     * @return a [ViewModelProvider.Factory] that delegates construction of viewmodels to functions specified in
     * [addInitializer].
     */
    fun build(): ViewModelProvider.Factory {
        // Copies the list, so initializers added after build do not reach that factory.
        return InitializerViewModelFactory(*initializers.toTypedArray())
    }
}
