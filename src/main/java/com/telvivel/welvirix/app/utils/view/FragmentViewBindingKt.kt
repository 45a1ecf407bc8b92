package com.telvivel.welvirix.app.utils.view

import android.view.View
import androidx.fragment.app.Fragment
import v2.c_2

/**
 * Returns a delegate built from this fragment and the factory.
 */
inline fun <reified T : c_2> Fragment.viewBinding(
    noinline viewBindingFactory: (View) -> T
) =
    FragmentViewBindingDelegate(this, viewBindingFactory)
