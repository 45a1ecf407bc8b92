/*
 * Displays a list of appliance documents as setting items. The view model comes from an injected
 * factory or, failing that, one built from the navigation arguments: the document array and the
 * document type. Once the view exists, a menu is added, layout animations are turned off and the
 * action bar title is set. On each resume, the items are rebuilt and handed to the view through an
 * adapter.
 */
package com.telvivel.welvirix.app.ui2019.appliances.documents

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.menu.ResourceMenuProvider
import app.ui.binding.ApplianceDocumentsBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.services.filemanagement.DocumentAssetLoader
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Titled
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.viewBinding
import org.greenrobot.eventbus.EventBus

class ApplianceDocumentsFragment(
    private val pdfDownloadHelper: DocumentAssetLoader,
    private val resourceHelper: ResourceHelper,
    eventBus: EventBus,
    viewModelProviderFactory: ApplianceDocumentsViewModelFactory? = null
) :
    BaseFragment(R.layout.fragment_appliance_documents), Titled {

    private val binding by viewBinding(ApplianceDocumentsBinding::bind)

    private val args by navArgs<ApplianceDocumentsFragmentArgs>()

    // Falls back to a factory built from the navigation arguments when none is injected
    private val viewModel: ApplianceDocumentsViewModel by viewModels(factoryProducer = {
        viewModelProviderFactory ?: ApplianceDocumentsViewModelFactory(
            eventBus,
            pdfDownloadHelper,
            resourceHelper,
            args.applianceDocumentsArray.toList(),
            args.documentType
        )
    })

    override val title: String get() = "ApplianceDocuments"

    /**
     * Items are rebuilt on every resume, not only at creation, so returning to the screen shows
     * the view model's current items.
     */
    override fun onResume() {
        super.onResume()
        bindSettingItems()
    }

    private fun bindSettingItems() {
        // The view model receives the documents view itself when it builds the items.
        val items = viewModel.getSettingItems(binding.documentsView)
        binding.documentsView.setSettingsItemsViewViewModel(
            SettingItemListAdapter(items, resourceHelper)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addMenuProvider(
            ResourceMenuProvider(R.menu.appliance_documents_menu)
        )
        // Clearing the LayoutTransition turns off automatic animations when the item views change.
        binding.documentsView.layoutTransition = null
        // The action bar gets its text from the view model, which differs from the fixed string
        // returned by title.
        setActionBarTitle(viewModel.getScreenTitle())
    }
}
