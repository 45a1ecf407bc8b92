/*
 * Shows a text or a file in a Compose screen and, when the navigation arguments allow sharing,
 * adds a share action to the toolbar. The navigation arguments build the view model, whose state
 * flow sets the action bar title, the composable content and whether the share item is enabled.
 * Choosing share asks the view model for a file URI and passes it to a system chooser, or shows a
 * toast when the URI is null.
 */
package com.telvivel.welvirix.app.ui2019.profile.settings

import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.shared.navigation.ComposeFragment

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The dispatcher is used only as the context for collecting state in the composable, and defaults
 * to IO.
 */
@Injectable
class DocumentInteractionFragment(private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO) : ComposeFragment() {

    private val navArgs: DocumentInteractionFragmentArgs by navArgs()
    /**
     * The four navigation arguments are passed to the view model factory in this fixed order.
     */
    private val viewModel: DocumentInteractionViewModel by viewModel { parametersOf(navArgs.title, navArgs.contentText, navArgs.contentFilePath, navArgs.shareAvailable) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarController?.isMenuVisible = false
        // The state is read once here, so the title and whether the menu exists are set when the
        // view is created and do not follow later state changes.
        viewModel.state.value.let {
            setActionBarTitle(getString(it.actionBarTitleId))
            if (it.shareAvailable) {
                initMenu()
                // Refresh the share action's enabled state whenever the screen state changes
                viewLifecycleOwner.lifecycleScope.launch {
                    // Invalidating the menu makes onPrepareMenu run again and read the latest
                    // showLoader value; collection runs only while the view is resumed.
                    viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED).collect {
                        requireActivity().invalidateMenu()
                    }
                }
            }
        }
    }

    @Composable
    override fun contentComposable() {
        val collectedState = viewModel.state.collectAsState(defaultDispatcher)
        // remember keeps the same State object across recompositions, and reading it through the
        // delegate recomposes the screen on each new value.
        val state by remember { collectedState }
        showScreen(state)
    }

    private fun initMenu() {
        addMenuProvider(object : MenuProvider {

            override fun onPrepareMenu(menu: Menu) {
                super.onPrepareMenu(menu)
                // The item is disabled while the loader shows; if the item is not found, ?. skips
                // the change.
                menu.findItem(R.id.documentInteractionShareAppBarAction)?.isEnabled = !viewModel.state.value.showLoader
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returning true marks the click as handled, and false leaves other items to other
                // handlers.
                if (menuItem.itemId == R.id.documentInteractionShareAppBarAction) {
                    // On the main thread, where the toast and the chooser belong; the file is
                    // written on the view model's dispatcher.
                    lifecycleScope.launch {
                        // Only the first emitted URI is used, and a null value leads to the toast.
                        viewModel.getSharedFileUri()
                            .first()
                            ?.let { startShareChooser(it) }
                            ?: Toast.makeText(requireContext(), "The log file could not be shared.", Toast.LENGTH_SHORT).show()
                    }
                    return true
                }
                return false
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.profile_settings_document_interaction_menu, menu)
            }
        })
    }

    private fun startShareChooser(logUri: Uri) {
        val logTitle = getString(this@DocumentInteractionFragment.viewModel.state.value.actionBarTitleId)
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            // The read grant in the flags covers URIs in the clip data, so the chosen app can open
            // the stream; the title serves as both the clip label and the subject.
            clipData = ClipData.newRawUri(logTitle, logUri)
            putExtra(Intent.EXTRA_STREAM, logUri)
            putExtra(Intent.EXTRA_SUBJECT, logTitle)
            type = "text/plain"
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }.let {
            Intent.createChooser(it, getString(R.string.button_share_title))
        }
        startActivity(shareIntent)
    }
}
