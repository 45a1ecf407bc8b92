// Stand-in for AndroidViewBinding of androidx.compose.ui:ui-viewbinding, which no registry serves
// here. Only the member the app calls: a composable that inflates a view binding once, shows its
// root through AndroidView and runs the update block on it at every recomposition.
package androidx.compose.ui.viewinterop

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.viewbinding.ViewBinding

private class BindingHolder<T : ViewBinding> {
    var binding: T? = null
}

@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    modifier: Modifier = Modifier,
    update: T.() -> Unit = {},
) {
    val holder = remember { BindingHolder<T>() }
    AndroidView(
        factory = { context ->
            // The binding is inflated against a detached parent so its root gets layout params,
            // and is never attached to it.
            val binding = factory(LayoutInflater.from(context), FrameLayout(context), false)
            holder.binding = binding
            binding.root
        },
        modifier = modifier,
        update = { holder.binding?.update() },
    )
}
