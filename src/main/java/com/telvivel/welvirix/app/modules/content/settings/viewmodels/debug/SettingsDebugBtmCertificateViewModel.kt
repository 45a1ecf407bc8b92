/*
 * Builds a fixed list of four debug settings items: a header, a numeric text input bound to the
 * developer settings' refresh rate property, and two buttons that show a certificate file, one
 * created with getDevCerts true and one with false. A button's command fetches
 * BtmCertificateFileSource from Koin when it is clicked. It reads the chosen file line by line
 * into a string, then posts a NavigateToDirectionEvent on the EventBus that opens the document
 * interaction destination with that text and a title picked by the flag. If reading fails with an
 * IOException, the failure is logged and an empty string is shown instead.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.debug

import com.telvivel.welvirix.app.NavGraphDirections
import reactive.bindings.command.Command
import app.devsettings.DeveloperSettings

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.TextInputItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel
import com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.usecases.BtmCertificateFileSource
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.edit_text.NewEditTextStyle
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel

import app.logging2.loggerOf

import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import rx.Observable

/**
 * View model for the BTM certificate debug settings.
 */
class SettingsDebugBtmCertificateViewModel(
        private val resourceHelper: ResourceHelper,
        private val userSettings: DeveloperSettings,
        private val eventBus: EventBus,
        private val sectionItemViewModels: List<ValueItemViewModel>
) : ContentSettingsViewModel, KoinComponent {

    /**
     * Observable.just takes an already built list, so every call to this method creates new item
     * view models and a new command for each button. Subscribers get that single list and then
     * completion.
     */
    override fun getSettingItems(): Observable<List<SettingItem2>> =
        Observable.just(listOf(
                createHeaderViewModel(),
                createRefreshRateViewModel(),
                createBtmCertificateShowLogsViewModel(getDevCerts = true),
                createBtmCertificateShowLogsViewModel(getDevCerts = false)
        ))

    /**
     * The class holds no subscriptions or open resources, so there is nothing to release.
     */
    override fun shutdown() = Unit

    private fun createHeaderViewModel() = HeaderItemViewModel(
            sectionItemViewModels,
            Observable.just(resourceHelper.getString(R.string.settings_debug_btm_certificate_header_title)),
            Observable.just(null),
            Observable.just(true)
    )

    /**
     * Edits go straight into userSettings.btmCertificateRefreshRateProperty with the NUMBER input
     * style. In the slot where the notification limit screen passes its integer check, this item
     * passes a constant true.
     */
    private fun createRefreshRateViewModel() = TextInputItemViewModel(
            sectionItemViewModels,
            Observable.just(resourceHelper.getString(R.string.settings_debug_btm_certificate_custom_refresh_rate_title)),
            Observable.just(null),
            Observable.just(resourceHelper.getString(R.string.settings_debug_btm_certificate_custom_refresh_rate_description)),
            Observable.just(true),
            Observable.just(true),
            userSettings.btmCertificateRefreshRateProperty,
            NewEditTextStyle.NUMBER,
            Observable.just(true),
            R.id.setting_btm_certificate_custom_refresh_rate,
            null
    )

    /**
     * The getDevCerts flag chooses three things: which file is requested, the button label and the
     * title of the document screen.
     */
    private fun createBtmCertificateShowLogsViewModel(getDevCerts: Boolean): SettingButtonItemViewModel {
        // Reads the selected certificate file and opens its content in the document view
        val showLogsCommand = Command {
            // runBlocking holds the clicking thread until the whole file is read. fileContent is
            // either the file text or an empty string, because only IOException is caught here;
            // any other exception leaves the command.
            val fileContent = try {
                runBlocking {
                    val content = StringBuilder()
                    // The file source is looked up through Koin on each click rather than taken in
                    // the constructor.
                    val btmCertificateFileSource: BtmCertificateFileSource = get()
                    val file = btmCertificateFileSource.getCertificateFile(getDevCerts)
                    // Both use blocks close the stream, even if reading throws part way through.
                    FileInputStream(file).use { stream ->
                        val reader = BufferedReader(InputStreamReader(stream))
                        reader.use {
                            var line: String?
                            do {
                                // readLine returns null at the end of input, and that ends the
                                // loop. It strips line terminators, and each non-null line gets
                                // "\n" added back. For example, a file holding "a\r\nb" becomes
                                // "a\nb\n", and an empty file becomes "".
                                line = reader.readLine()
                                line?.let { content.apply { append(line).append("\n") } }
                            } while (line != null)
                        }
                    }
                    content.toString()
                }
            } catch (e: IOException) {
                // Only the exception message is logged; the document screen still opens, showing
                // an empty body.
                loggerOf(this@SettingsDebugBtmCertificateViewModel).error("Failed to generate BtmCertificate file: %s", e.message)
                ""
            }
            // The event is posted in both outcomes, after reading has finished. Whatever receives
            // NavigateToDirectionEvent does the actual navigation.
            eventBus.post(
                    NavigateToDirectionEvent(
                            destination = NavGraphDirections.navigateToDocumentInteraction(
                                    if (getDevCerts) R.string.settings_debug_btm_certificate_dev_pem_file_title
                                    else R.string.settings_debug_btm_certificate_prod_pem_file_title,
                                    fileContent)
                    )
            )
            // Command has to return an Observable. All the work is already done at this point, so
            // an empty one that completes at once is returned.
            Observable.empty<Unit>()
        }
        // Both buttons use the same TRANSPARENT style, the same view id and the same button text
        // resource; only the title differs by flag.
        return SimpleButtonItemViewModel(
                sectionItemViewModels,
                Observable.just(resourceHelper.getString(
                        if (getDevCerts) R.string.settings_debug_btm_certificate_show_dev_pem_file_title
                        else R.string.settings_debug_btm_certificate_show_prod_pem_file_title
                )),
                Observable.just(null),
                Observable.just(null),
                Observable.just(true),
                Observable.just(true),
                Observable.just(resourceHelper.getString(R.string.settings_user_expand_additional_info_button)),
                showLogsCommand,
                SettingButtonItemViewModel.ButtonType.TRANSPARENT,
                R.id.setting_btm_certificate_show_pem_file_button,
                null
        )
    }
}
