/*
 * Builds a FragmentViewBindingDelegate for this fragment with a factory that turns its View into
 * the binding T.
 */
package com.telvivel.welvirix.app.utils.view

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

inline fun <reified T : ViewBinding> Fragment.viewBinding(
    noinline viewBindingFactory: (View) -> T
) =
    FragmentViewBindingDelegate(this, viewBindingFactory)
