/*
 * Turns the appliance document list into button rows for a settings-style screen and handles taps
 * on those rows. getSettingItems turns each entry into an ApplianceDocumentModel and then wraps it
 * in a SimpleButtonItemViewModel. Each model's title and description come from string resources
 * chosen by the entry's content type and document type, and its click action depends on the
 * content type. Tapping a PDF row starts a download through DocumentAssetLoader and shows a
 * snackbar on the given view until the download is done or cancelled. Tapping a web row posts an
 * OpenWebPageEvent on the event bus.
 */
package com.telvivel.welvirix.app.ui2019.appliances.documents

import android.app.Application
import android.view.View
import app.presence.ObservableStateSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.OpenWebPageEvent
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel
import com.telvivel.welvirix.app.services.filemanagement.DocumentAssetLoader
import com.telvivel.welvirix.app.services.rest.data.ApplianceDocumentRestData
import com.telvivel.welvirix.app.services.rest.mapping.documents.ContentType
import com.telvivel.welvirix.app.services.rest.mapping.documents.DocumentType
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsView
import com.google.android.material.snackbar.Snackbar
import org.greenrobot.eventbus.EventBus
import rx.Observable

class ApplianceDocumentsViewModel constructor(
    application: Application,
    private val pdfDownloadHelper: DocumentAssetLoader,
    private val resourceHelper: ResourceHelper,
    private val applianceDocumentsData: List<ApplianceDocumentRestData>,
    private val eventBus: EventBus,
    private val documentType: DocumentType
) : BaseViewModel(application) {
    private fun startPdfDownload(pdfUrl: String, view: View) {
        // The snackbar is shown before the download starts, so its cancel action is available for
        // the whole download. The done callback only dismisses it.
        val downloadingPdfSnackBar = createDownloadSnackbar(pdfUrl, view)
        pdfDownloadHelper.download(pdfUrl).done { origPath ->
            dismissSnackbarOnDone(downloadingPdfSnackBar, origPath)
        }
    }

    private fun dismissSnackbarOnDone(downloadingPdfSnackBar: Snackbar, origPath: String?) {
        downloadingPdfSnackBar.dismiss()
    }

    /**
     * Keeps the input order and yields one model per entry. Content type picks the builder, and
     * document type picks the strings inside it.
     */
    private fun createDocumentItems(
        applianceDocumentsData: List<ApplianceDocumentRestData>,
        view: View
    ) = applianceDocumentsData
        .map { documentData ->
            when (documentData.contentType) {
                ContentType.PDF -> createPdfDocumentModel(documentData, view)
                ContentType.WEB -> createWebDocumentModel(documentData)
            }
        }

    private fun createPdfDocumentModel(
        applianceDocumentsData: ApplianceDocumentRestData,
        view: View
    ): ApplianceDocumentModel {
        // The lambda captures this entry and the anchor view, so each row downloads its own url
        // and shows its snackbar on that view.
        val stateSource = ObservableStateSource { onPdfDocumentClick(applianceDocumentsData, view) }
        // Only USERMANUAL picks the manual strings. FOSS and UNDEFINED entries both get the FOSS
        // document strings, and a null string lookup becomes empty text.
        if (applianceDocumentsData.documentType == DocumentType.USERMANUAL) {
            return ApplianceDocumentModel(
                resourceHelper.getString(R.string.user_manual_entry_pdf_manual_title) ?: "",
                resourceHelper.getString(R.string.user_manual_entry_pdf_manual_description) ?: "",
                stateSource
            )
        } else {
            return ApplianceDocumentModel(
                resourceHelper.getString(R.string.foss_document_entry_pdf_foss_document_title) ?: "",
                resourceHelper.getString(R.string.foss_document_entry_pdf_foss_document_description) ?: "",
                stateSource
            )
        }
    }

    private fun onPdfDocumentClick(
        applianceDocumentsData: ApplianceDocumentRestData,
        view: View
    ): Observable<Any> {
        startPdfDownload(applianceDocumentsData.url, view)
        // Starting the download is the whole effect of the click. The returned Observable emits
        // nothing.
        return Observable.empty()
    }

    private fun createWebDocumentModel(applianceDocumentsData: ApplianceDocumentRestData): ApplianceDocumentModel {
        val stateSource = ObservableStateSource { onWebDocumentClick(applianceDocumentsData) }
        // Same type split as the PDF builder but with the html strings. For example, a WEB entry
        // of type FOSS gets the html FOSS title.
        if (applianceDocumentsData.documentType == DocumentType.USERMANUAL) {
            return ApplianceDocumentModel(
                resourceHelper.getString(R.string.user_manual_entry_html_manual_title) ?: "",
                resourceHelper.getString(R.string.user_manual_entry_html_manual_description) ?: "",
                stateSource
            )
        } else {

            return ApplianceDocumentModel(
                resourceHelper.getString(R.string.foss_document_entry_html_foss_document_title) ?: "",
                resourceHelper.getString(R.string.foss_document_entry_html_foss_document_description) ?: "",
                stateSource
            )
        }
    }

    private fun onWebDocumentClick(applianceDocumentsData: ApplianceDocumentRestData): Observable<Any> {
        openWebPage(applianceDocumentsData.url)
        return Observable.empty()
    }

    private fun createSettingItem(applianceDocumentModel: ApplianceDocumentModel): SettingItem2 {
        // Title and description are wrapped as single-value Observables. Every row gets the same
        // link button label whatever its document or content type.
        return SimpleButtonItemViewModel(
            listOf(),
            Observable.just(applianceDocumentModel.title),
            Observable.just(null),
            Observable.just(applianceDocumentModel.description),
            Observable.just(true),
            Observable.just(true),
            Observable.just(
                resourceHelper.getString(R.string.user_manual_entry_link_button_title)
            ),
            applianceDocumentModel.clickAction,
            SettingButtonItemViewModel.ButtonType.EXTERNAL_LINK,
            R.id.setting_control_library_item,
            null
        )
    }

    private fun openWebPage(webPageUrl: String) {
        // Opening the page is left to whatever handles OpenWebPageEvent on this bus.
        eventBus.post(OpenWebPageEvent(webPageUrl))
    }

    private fun createDownloadSnackbar(pdfUrl: String, view: View): Snackbar {
        // -2: shown until dismissed
        val downloadingPdfSnackBar = Snackbar.make(view, R.string.content_pdf_download_inprogress, -2)
        with(downloadingPdfSnackBar) {
            // Cancel tells the loader to skip this url and dismisses this same snackbar.
            setAction(R.string.global_button_cancel) { clickedView ->
                cancelPdfDownload(pdfUrl, downloadingPdfSnackBar, clickedView)
            }
            setActionTextColor(resourceHelper.getThemeColor(R.attr.primaryColor))
            show()
        }
        return downloadingPdfSnackBar
    }

    private fun cancelPdfDownload(
        pdfUrl: String,
        downloadingPdfSnackBar: Snackbar,
        view: View
    ) {
        pdfDownloadHelper.skip(pdfUrl)
        downloadingPdfSnackBar.dismiss()
    }

    /**
     * Uses the constructor's documentType, not the types of the entries. UNDEFINED and a null
     * resource lookup both give an empty title.
     */
    fun getScreenTitle() =
        when (documentType) {
            DocumentType.USERMANUAL -> resourceHelper.getString(R.string.user_manuals_screen_title)
            DocumentType.FOSS -> resourceHelper.getString(R.string.foss_documents_screen_title)
            DocumentType.UNDEFINED -> ""
        } ?: ""

    /**
     * The given settings view becomes the snackbar anchor for every PDF row, and each call builds
     * fresh models and click lambdas.
     */
    fun getSettingItems(view: SettingsItemsView): List<SettingItem2> {
        return createDocumentItems(
            applianceDocumentsData,
            view
        ).map { documentModel -> createSettingItem(documentModel) }
    }
}
