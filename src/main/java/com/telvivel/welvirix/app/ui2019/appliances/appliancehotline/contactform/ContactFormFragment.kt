/*
 * Hosts the appliance hotline contact form as a Compose screen. It hides the toolbar menu and
 * passes the navigation arguments and the app version to a view model built by Koin. A back press
 * moves the form back one step while an earlier step exists.
 */
package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform

import android.os.Bundle
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.contactform.compose.views.ContactFormStepScreen
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.shared.navigation.ComposeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ContactFormFragment : ComposeFragment() {

    private val navArgs by navArgs<ContactFormFragmentArgs>()
    /**
     * The lazy factory reads appVersion, so the view model must not be read before onViewCreated
     * assigns it, or the lateinit read throws.
     */
    private val viewModel: ContactFormViewModel by viewModel { parametersOf(navArgs.email, navArgs.haId, appVersion) }
    private lateinit var appVersion: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appVersion = ResourceHelper.readAppVersion(context)
        toolbarController?.isMenuVisible = false
    }

    @Composable
    override fun contentComposable() {
        // Back handling is enabled only while hasPreviousStep() is true, so on the first step the
        // press goes to the default back handling.
        BackHandler(viewModel.hasPreviousStep()) { viewModel.goToPreviousStep() }
        ContactFormStepScreen(viewModel)
    }
}
