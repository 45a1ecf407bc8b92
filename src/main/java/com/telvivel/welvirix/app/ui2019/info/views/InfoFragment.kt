/*
 * Hosts the info screen. The models from the navigation arguments are passed to InfoVM through
 * Koin parameters, and the composable content renders the VM's view state. When the view is
 * created, it hides the toolbar menu and sets a localized title.
 */
package com.telvivel.welvirix.app.ui2019.info.views

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.info.viewmodels.InfoVM
import com.telvivel.welvirix.app.ui2019.info.views.composables.InfoScreen
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.ComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import resolver.StringResolver

class InfoFragment : ComposeFragment() {
    /**
     * Navigation arguments carrying the info models shown by [InfoScreen]
     */
    private val args: InfoFragmentArgs by navArgs()

    /**
     * VM holding the view state for the [InfoScreen] composable
     */
    private val viewModel: InfoVM by viewModel { parametersOf(args.infoModels.toList()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarController?.isMenuVisible = false
        // Falls back to an empty title when the string resource resolves to null.
        setActionBarTitle(
            StringResolver.resolve(
                requireContext(),
                StringAppValueRes(R.string.generic_information_view_title)
            ) ?: ""
        )
    }

    @Composable
    override fun contentComposable() {
        InfoScreen(viewModel.getViewState)
    }
}
