/*
 * Base fragment that renders its screen with Compose: subclasses supply contentComposable, and
 * onCreateView hosts it in a ComposeView with the fragment's NavController exposed through
 * LocalNavController. Creating the view hides the toolbar when the host activity provides a
 * ToolbarController.
 */
package com.telvivel.welvirix.shared.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController

abstract class ComposeFragment : Fragment() {

    @Composable
    abstract fun contentComposable()

    /**
     * The default lifecycleOwner reads viewLifecycleOwner, so calls that use the defaults must
     * come after onCreateView. The menu is shown only while that owner is RESUMED.
     */
    fun addMenuProvider(
        menuProvider: MenuProvider,
        lifecycleOwner: LifecycleOwner = viewLifecycleOwner,
        lifecycleState: Lifecycle.State = Lifecycle.State.RESUMED
    ) = requireActivity().addMenuProvider(menuProvider, lifecycleOwner, lifecycleState)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        toolbarController?.isToolbarVisible = false

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view is detached from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CompositionLocalProvider(LocalNavController provides findNavController()) {
                    contentComposable()
                }
            }
        }
    }

    /**
     * This is null when the activity does not implement ToolbarControllerProvider. requireActivity
     * throws if the fragment is not attached.
     */
    protected val toolbarController: ToolbarController?
        get() = ((requireActivity() as? ToolbarControllerProvider)?.toolbarController)

    @MainThread
    @Suppress("UNUSED")
    open fun setActionBarTitle(title: String?) {
        (activity as? AppCompatActivity)?.supportActionBar?.apply {
            // A null or empty title becomes a single space, so the bar shows blank text.
            this.title = if (title.isNullOrEmpty()) " " else title
        }
    }
}
