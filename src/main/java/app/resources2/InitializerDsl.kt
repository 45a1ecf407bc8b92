package app.resources2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider

/**
 * Add a viewmodel factory method to an [InitializerBuilder]
 */
inline fun <reified VM : ViewModel> InitializerBuilder.addInitializer(
    noinline initializer: (CreationExtras) -> VM
) {
    // VM is reified, so the class comes from the type argument.
    addInitializer(VM::class, initializer)
}

/**
 * Construct a [ViewModelProvider.Factory] from the initializers added in [builder].
 */
inline fun viewModelFactory(
    builder: InitializerBuilder.() -> Unit
): ViewModelProvider.Factory {
    // Each call uses a new builder, so factories never share initializers.
    return InitializerBuilder().apply(builder).build()
}
