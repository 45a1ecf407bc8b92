package com.telvivel.welvirix.app.utils.view

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The view binding of a fragment's view, built with [viewBindingFactory] on the first read after
 * the view exists and dropped when the view is destroyed, so a fragment on the back stack holds no
 * views. Reading it while the fragment has no view throws IllegalStateException.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    val fragment: Fragment,
    val viewBindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            binding = null
                        }
                    })
                }
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }

        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        // In onDestroyView the view's lifecycle is already destroyed while the view is still
        // there: the fragment gets a binding of it, which is not kept.
        return viewBindingFactory(thisRef.requireView()).also {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) binding = it
        }
    }
}
