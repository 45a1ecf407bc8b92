/*
 * Builds the state for an appliance's support screen: reactive streams of titles, descriptions and
 * label/value pairs, plus commands that post events on the event bus, open URIs through the
 * notification action router and record analytics. Most values come from the optional model's
 * appliance information (assets looked up by key, live status values) and from use cases for
 * assets, the login id and the purchase date. The section properties are getters, so each read
 * builds a new state object with fresh observables and commands. The purchase date stream is set
 * up once, at construction. When the model is null, streams fall back to null, empty or false
 * values rather than failing.
 */
package com.telvivel.welvirix.app.ui2019.appliances.appliancehotline

import android.app.Application
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.event_bus.OpenPhoneDialerEvent
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.IsSelfServiceLinkAvailableUC
import com.telvivel.welvirix.app.hcpersist.user.usecases.GetLoginIdUC
import com.telvivel.welvirix.app.hcpurchasedate.usecases.GetPurchaseDateUC
import com.telvivel.welvirix.app.model.dao.OtherAsset
import com.telvivel.welvirix.app.notifications.NotificationActionUris
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.utils.DefaultAppFeatureFlags
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.viewmodels.SupportInformationVM
import com.telvivel.welvirix.app.widgets.viewmodels.SupportSectionState
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import reactive.bindings.command.ActionCommand
import reactive.bindings.command.Command
import app.resources.DateFormatter
import app.toggles.FeatureToggleChecker
import org.greenrobot.eventbus.EventBus
import app.homeappliance.data.ApplianceTypedReader
import rx.Observable
import app.appvalues.toPlainString
import java.util.Locale

/**
 * haId is used only for the purchase date lookup; every other lookup uses the model's appliance
 * identifier. The URI builder defaults to NotificationActionUris.
 */
class ApplianceHotlineVM(
    application: Application,
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val actionManager: NotificationActionRouter,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val getLoginIdUC: GetLoginIdUC,
    private val isSelfServiceLinkAvailableUC: IsSelfServiceLinkAvailableUC,
    private val getOtherAssetsUC: GetOtherAssetsUC,
    private val getPropValueUC: ApplianceTypedReader,
    getPurchaseDateUC: GetPurchaseDateUC,
    private val getLongFormattedDateUC: DateFormatter,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    val model: ApplianceModel?,
    haId: String,
    private val notificationActionUtilsProvider: NotificationUriBuilder = NotificationActionUris()
) : BaseViewModel(application) {

    /**
     * A missing model or appliance information yields a single null, so downstream switchMap and
     * combineLatest still receive a value.
     */
    private fun getHotlineOpeningTimeOtherAsset(): Observable<OtherAsset?> =
            model?.applianceInformation?.getOtherAssetObservable("Service.Hotline.Phone.OfficeHoursInfo")
                    ?: Observable.just<OtherAsset?>(null)

    /**
     * Same key that hotlinePhoneCommand reads synchronously, so the button label and the number it
     * dials come from the same asset.
     */
    private fun getPhoneNumberOtherAsset(): Observable<OtherAsset?> =
            model?.applianceInformation?.getOtherAssetObservable("Service.Hotline.Phone.Number")
                    ?: Observable.just<OtherAsset?>(null)

    /**
     * Only whether this asset is null matters; isRemoteDiagnosticsAvailable ignores its content.
     */
    private fun getRemoteDiagnosticsOtherAsset(): Observable<OtherAsset?> =
            model?.applianceInformation?.getOtherAssetObservable("Service.RemoteDiagnostics.Phone.Number")
                    ?: Observable.just<OtherAsset?>(null)

    /**
     * Emits one value: the formatted title, a blank line, then the second string. The brand fills
     * both format arguments and is null when the model is missing.
     */
    private fun customerCareDescription(): Observable<CharSequence> {
        val brand = model?.applianceInformation?.brand
        val title = resourceHelper.getFormattedString(R.string.service_diagnosis_customer_care_title1, brand, brand)
        val description = String.format("%s\n\n%s",
                title,
                resourceHelper.getString(R.string.service_diagnosis_customer_care_title2))
        return Observable.just(description)
    }

    /**
     * switchMap drops the data subscription of a previous asset when a new one arrives. A null
     * asset or a null data stream gives an empty value instead of hiding the stream.
     */
    private fun hotlineOpeningTimeLabel(): Observable<StringAppValue> = getHotlineOpeningTimeOtherAsset().switchMap { oa ->
        oa?.dataObservable?.map { it.toPlainString() } ?: Observable.just(StringAppValueEmpty)
    }

    private fun hotlinePhoneNumberButtonLabel(): Observable<StringAppValue> =
            getPhoneNumberOtherAsset().switchMap {
                it?.dataObservable?.map { it.toPlainString() } ?: Observable.just(StringAppValueEmpty)
            }

    /**
     * Reads the number at tap time, not from the label stream. It dials and tracks only when the
     * model exists and the number is not blank, and it always completes with a single null.
     */
    private fun hotlinePhoneCommand(): Command = ActionCommand { _ ->
        val phoneNumber = model?.applianceInformation?.getOtherAsset("Service.Hotline.Phone.Number")?.value
        if (model != null && !phoneNumber.isNullOrBlank()) {
            eventBus.post(OpenPhoneDialerEvent(phoneNumber))
            trackAnalyticsActionUC.execute("Tap.Appliance.Hotline", model.analyticsDataProvider.toAnalyticsMap())
        }
        Observable.just(null)
    }

    /**
     * Without a model this is a constant false, which makes remote diagnostics unavailable.
     */
    private fun isCustomerServiceConnectionAllowed(): Observable<Boolean> {
        return model?.applianceModel?.observeActive("BSH.Common.Status.CustomerServiceConnectionAllowed")
                ?: false.toObservable()
    }

    /**
     * Unavailable diagnostics map to an empty string, not to a missing value, so the description
     * stream still emits.
     */
    private fun remoteDiagnosticsDescription(): Observable<CharSequence> =
            isRemoteDiagnosticsAvailable().map {
                when (it) {
                    true -> resourceHelper.getSpannedById(R.string.appliance_hotline_remote_diagnostics_support)
                    else -> ""
                }
            }

    /**
     * take(1) handles only the first asset list emitted. Only the first asset's data is turned
     * into a URL URI and executed. An empty list does nothing and records no analytics.
     */
    private fun selfServiceLinkCommand(): Command = ActionCommand { _ ->
        val serviceSectionID = model?.applianceInformation?.identifier
        getOtherAssetsUC.executeRx("Service.SelfService.Link", serviceSectionID).take(1).map { assets ->
            val asset = assets.firstOrNull()
            if (asset != null) {
                notificationActionUtilsProvider.urlUri(asset.data).let {
                    actionManager.executeUri(it)
                }
                trackAnalyticsActionUC.execute("Tap.SelfServiceAndHelp", model?.analyticsDataProvider?.toAnalyticsMap())
            }
        }
    }

    /**
     * Identifiers longer than six characters without a dash are split into groups of four:
     * "abcdefghij" becomes "ABCD EFGH IJ". "ab-cdefgh" and "abcdef" are only uppercased.
     * Locale.ROOT keeps the casing the same on every device locale.
     */
    private fun String.applyInformationStyle(): String {
        return if (length > 6 && !contains("-")) {
            uppercase(Locale.ROOT).chunked(4).joinToString(" ")
        } else {
            uppercase(Locale.ROOT)
        }
    }

    /**
     * Same flow as the self-service command but with the direct-order-booking key. An empty asset
     * list opens nothing.
     */
    private fun bookTechnicianAppointmentCommand(): Command = ActionCommand { _ ->
        getOtherAssetsUC.executeRx("Service.DirectOrderBooking.Link", model?.applianceInformation?.identifier).take(1).map { assets ->
            val asset = assets.firstOrNull()
            if (asset != null) {
                notificationActionUtilsProvider.urlUri(asset.data).let { actionManager.executeUri(it) }
                trackAnalyticsActionUC.execute("Tap.Button.BookAppointment", model?.analyticsDataProvider?.toAnalyticsMap())
            }
        }
    }

    /**
     * The lambda's haId is the model identifier, which shadows the constructor parameter. The
     * email asset is looked up without an identifier. Navigation and tracking happen only when an
     * asset exists.
     */
    private fun contactFormEmailLinkCommand(): Command = ActionCommand { _ ->
        model?.applianceInformation?.identifier?.let { haId ->
            getOtherAssetsUC.executeRx("Service.WelviRix.Hotline.Email.Address").take(1).map { assets ->
                val asset = assets.firstOrNull()
                if (asset != null) {
                    eventBus.post(NavigateToDirectionEvent(
                            ApplianceHotlineFragmentDirections.toContactForm(haId, asset.data)))
                    trackAnalyticsActionUC.execute("Tap.Button.Send", model?.analyticsDataProvider?.toAnalyticsMap())
                }
            }
        }
    }

    /**
     * The list property wins when it is not empty: ["E1", "E2"] gives "E1, E2". Otherwise a
     * non-blank string property is used as is, and anything else gives null. combineLatest emits
     * only after both sources have emitted.
     */
    private fun errorCodesText(): Observable<String?> {
        val listCodes = model?.applianceInformation?.let { applianceInformation ->
            getPropValueUC.observe(applianceInformation.identifier,
                    "BSH.Common.Status.ErrorCodesList", List::class)
        } ?: Observable.just(emptyList<Any?>())

        val errorCodes = model?.applianceInformation?.let { applianceInformation ->
            getPropValueUC.observe(applianceInformation.identifier,
                    "BSH.Common.Status.ErrorCodes", String::class)
        } ?: Observable.just<String?>(null)

        return Observable.combineLatest(listCodes, errorCodes) { ecl: List<*>?, ec: String? ->
            when {
                !ecl.isNullOrEmpty() -> ecl.joinToString()
                ec.isNullOrBlank() -> null
                else -> ec
            }
        }
    }

    /**
     * Unlike the booking command, there is no take(1), so this follows later changes to the asset
     * list.
     */
    fun isDirectOrderBookingLinkAvailable(): Observable<Boolean> =
            getOtherAssetsUC.executeRx("Service.DirectOrderBooking.Link", model?.applianceInformation?.identifier).map { !it.isNullOrEmpty() }

    /**
     * True only when the appliance allows customer service connection and a remote diagnostics
     * phone asset exists.
     */
    fun isRemoteDiagnosticsAvailable(): Observable<Boolean> =
            Observable.combineLatest(isCustomerServiceConnectionAllowed(), getRemoteDiagnosticsOtherAsset()) { diagnosticAllowed, remoteData ->
                diagnosticAllowed && remoteData != null
            }

    val callCenterViewVM: SupportSectionState
        get() {
            // Read on every access. Demo mode hides the contact form even when its toggle is on.
            val contactFormAvailable: Boolean = isFeatureToggleEnabledUC.isEnabled(FeatureToggle.CUSTOMER_SERVICE_CONTACT_FORM) && !DefaultAppFeatureFlags.isDemoMode

            val hotlineTitle = StringAppValueRes(R.string.service_diagnosis_hotline_title)

            // takeIf turns the stream into null when the form is unavailable. Otherwise the button
            // title is empty until an email asset exists.
            val contactFormLinkTitle = getOtherAssetsUC.executeRx("Service.WelviRix.Hotline.Email.Address").map { assets ->
                if (assets.firstOrNull() != null) {
                    StringAppValueRes(R.string.service_diagnosis_customer_service_contact_form_button_title)
                } else {
                    StringAppValueEmpty
                }
            }.takeIf { contactFormAvailable }

            return SupportSectionState(
                    supportSectionTitle = Observable.just(hotlineTitle),
                    supportSectionDescription = customerCareDescription().map { it.toString().toPlainString() },
                    supportSectionDescriptionSecondary = hotlineOpeningTimeLabel(),
                    supportSectionPhone = hotlinePhoneNumberButtonLabel(),
                    supportSectionContactFormLink = if (contactFormAvailable) contactFormLinkTitle else null,
                    supportSectionPhoneButtonCommand = hotlinePhoneCommand(),
                    supportSectionContactFormLinkCommand = contactFormEmailLinkCommand()
            )
        }

    /**
     * Initialized once, in declaration order during construction, so turning the toggle on later
     * has no effect on this instance. Null means the purchase date row stays empty.
     */
    private val purchaseDateObservable = when {
        isFeatureToggleEnabledUC.isEnabled(FeatureToggle.CHANGE_PURCHASE_DATE) -> getPurchaseDateUC.execute(haId, true)
        else -> null
    }

    val directOrderBookingVM: SupportSectionState
        get() {
            // With the toggle off, the description, link and command are all null and the section
            // carries no content.
            val isFeatureAvailable = isFeatureToggleEnabledUC.isEnabled(FeatureToggle.CUSTOMER_SERVICE_DIRECT_ORDER_BOOKING)
            return SupportSectionState(
                    supportSectionDescription = when {
                        isFeatureAvailable -> Observable.just(StringAppValueRes(R.string.service_diagnosis_direct_order_booking_description))
                        else -> null
                    },
                    supportSectionWebLink = when {
                        isFeatureAvailable -> Observable.just(StringAppValueRes(R.string.service_diagnosis_direct_order_booking_button_title))
                        else -> null
                    },
                        supportSectionWebLinkButtonCommand = when {
                            isFeatureAvailable -> bookTechnicianAppointmentCommand()
                            else -> null
                        }
                    )
        }

    /**
     * A null error text becomes an empty description. Use areErrorCodesAvailable to decide whether
     * to show the section.
     */
    val errorCodesVM: SupportInformationVM
        get() = SupportInformationVM(
                title = Observable.just(resourceHelper.getString(R.string.service_diagnosis_errorcodes_section_title)),
                description = errorCodesText().map { it.orEmpty() })

    val remoteDiagnosticsVM: SupportInformationVM
        get() {
            // The pairs emit once the login id has emitted; the identifier is a single styled
            // value, or null without a model.
            val userNumber = getLoginIdUC.executeRx()
            val applianceIdentifier = Observable.just(model?.applianceInformation?.identifier?.applyInformationStyle())
            return SupportInformationVM(
                    title = Observable.just(resourceHelper.getString(R.string.service_diagnosis_remote_diagnosis_title)),
                    description = remoteDiagnosticsDescription().map { it.toString() },
                    textPairs = Observable.combineLatest(userNumber, applianceIdentifier) { s1: String?, s2: String? ->
                        mapOf(
                                resourceHelper.getString(R.string.service_diagnosis_info_loginid_title) to s1,
                                resourceHelper.getString(R.string.service_diagnosis_info_haid_title) to s2
                        )
                    }
            )
        }

    /**
     * Always fully populated. Whether the link exists is exposed separately through
     * isSelfServiceLinkAvailable.
     */
    val troubleshootingVM: SupportSectionState
        get() = SupportSectionState(
                supportSectionTitle = Observable.just(StringAppValueRes(R.string.service_diagnosis_troubleshooting_title)),
                supportSectionDescription = Observable.just(StringAppValueRes(R.string.service_diagnosis_troubleshooting_description)),
                supportSectionWebLink = Observable.just(StringAppValueRes(R.string.service_diagnosis_troubleshooting_self_service_button_title)),
                supportSectionWebLinkButtonCommand = selfServiceLinkCommand()
        )

    /**
     * Also keyed by the model's appliance identifier, so a null model passes a null identifier to
     * the use case.
     */
    val isSelfServiceLinkAvailable: Observable<Boolean>
        get() {
            val serviceSectionID = model?.applianceInformation?.identifier
            return isSelfServiceLinkAvailableUC.execute(serviceSectionID)
        }

    /**
     * False for a null or blank error text, matching the null case of errorCodesText.
     */
    fun areErrorCodesAvailable(): Observable<Boolean> = errorCodesText().map { !it.isNullOrBlank() }

    /**
     * The five pairs emit only after all five sources have emitted. The purchase date is null when
     * the toggle was off at construction or no date is stored. Keys are resolved resource strings,
     * so two titles that resolve to the same text would collapse into one entry.
     */
    val prilaBexVM: SupportInformationVM
        get() {
            val userNumber = getLoginIdUC.executeRx()
            val enumber: Observable<String?> = Observable.just(model?.applianceInformation?.enrollmentId)
            val znumber: Observable<String?> = Observable.just(model?.applianceInformation?.productName?.applyInformationStyle())
            val fdNumber: Observable<String?> = Observable.just(model?.applianceInformation?.modelId?.applyInformationStyle())
            // The date is formatted only when a purchase date exists, and a null date stays null
            // instead of being formatted.
            val purchaseDateText: Observable<String?> = purchaseDateObservable?.map { pd ->
                pd?.purchaseDate?.let(getLongFormattedDateUC::formatDate)
            } ?: Observable.just<String?>(null)
            return SupportInformationVM(
                    title = Observable.just(resourceHelper.getString(R.string.service_diagnosis_appliance_data_title)),
                    description = null,
                    textPairs = Observable.combineLatest(userNumber, enumber, znumber, fdNumber, purchaseDateText) { s1: String?, s2: String?, s3: String?, s4: String?, s5: String? ->
                        mapOf(
                                resourceHelper.getString(R.string.service_diagnosis_info_loginid_title) to s1,
                                resourceHelper.getString(R.string.service_diagnosis_info_enumber_title) to s2,
                                resourceHelper.getString(R.string.service_diagnosis_info_znumber_title) to s3,
                                resourceHelper.getString(R.string.service_diagnosis_info_fdnumber_title) to s4,
                                resourceHelper.getString(R.string.service_diagnosis_info_purchase_date_title) to s5
                        )
                    })
        }
}
