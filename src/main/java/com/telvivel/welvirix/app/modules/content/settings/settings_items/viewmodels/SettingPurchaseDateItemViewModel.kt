/*
 * Shows a purchase-date setting row whose third title is the stored date in long format, or a
 * button label when no date is stored. The button command posts a date-picker request seeded with
 * a shared Calendar. The picked date is saved through the set use case on the io scheduler, and
 * success or failure feedback is posted on the main thread. The Calendar is updated when a stored
 * date is emitted and after each successful save, so the picker opens on the latest known date.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ShowDateTimePickerEvent
import com.telvivel.welvirix.app.event_bus.ShowFeedbackViewEvent
import com.telvivel.welvirix.app.hcpurchasedate.usecases.GetPurchaseDateUC
import com.telvivel.welvirix.app.hcpurchasedate.usecases.SetPurchaseDateUC
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.extensions.FeedbackType
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import app.resources.DateFormatter
import org.greenrobot.eventbus.EventBus
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import app.properties.BaseProperty
import app.purchasedate.PurchaseDate
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers
import java.util.Calendar

class SettingPurchaseDateItemViewModel(
    sectionItemViewModels: List<ValueItemViewModel>?,
    enabledObservable: BaseProperty<Boolean>,
    isVisibleObservable: Observable<Boolean>,
    resourceHelper: ResourceHelper,
    getPurchaseDateUC: GetPurchaseDateUC,
    private val setPurchaseDateUC: SetPurchaseDateUC,
    private val getLongFormattedDateUC: DateFormatter,
    private val homeApplianceId: String,
    private val eventBus: EventBus,
    trackingKey: String?
) : ConfirmableSettingViewModel(
    sectionItemViewModels,
    Observable.just(resourceHelper.getString(R.string.settings_modules_purchasedate_title)),
    Observable.just(null),
    Observable.just(
        resourceHelper.getString(R.string.settings_modules_purchasedate_description)
    ),
    enabledObservable.observe(),
    isVisibleObservable,
    R.id.app_common_setting_purchase_date,
    trackingKey
), SettingButtonItemViewModel {

    override fun getButtonType(): SettingButtonItemViewModel.ButtonType =
        SettingButtonItemViewModel.ButtonType.ENUM

    /**
     * Built once at construction, and read only by getTitle3, which maps each emission to the
     * displayed text.
     */
    private val purchaseDateObservable: Observable<PurchaseDate?> =
        getPurchaseDateUC.execute(homeApplianceId, true)

    /**
     * Same property whose observe() stream is passed to the superclass as the enabled state, so
     * setting it here enables the row itself.
     */
    private val enabledObservable: BaseProperty<Boolean> = enabledObservable

    private val buttonTitle: String? =
        resourceHelper.getString(R.string.settings_modules_purchasedate_button_title)

    /**
     * Mutable and shared by the picker event, getTitle3 and onDateSelected, so each of them can
     * move the date the picker starts on.
     */
    private val sharedCalendar: Calendar = Calendar.getInstance()

    // Opens the date picker; the picked date is then stored through the use case.
    private val buttonCommandAction: Func1<Any?, Observable<*>> = Func1 {
        eventBus.post(
            ShowDateTimePickerEvent(
                sharedCalendar,
                { cal: Calendar -> onDateSelected(cal) },
                null,
                false,
                true
            )
        )
        // The command finishes at once; the chosen date comes back only through the onDateSelected
        // callback.
        Observable.empty<Any>()
    }

    override fun getCommand(): PresenceStateSource =
        ObservableStateSource(buttonCommandAction)

    override fun getTitle3(): Observable<String?> {
        return purchaseDateObservable.map { purchaseDate ->
            this.enabledObservable.set(true)
            // A null PurchaseDate or a null date inside it falls through to buttonTitle; otherwise
            // the Calendar is moved to the stored date before formatting.
            purchaseDate?.purchaseDate?.let {
                sharedCalendar.time = it
                getLongFormattedDateUC.formatDate(sharedCalendar.time)
            } ?: buttonTitle
        }
    }

    private fun onDateSelected(cal: Calendar) {
        val date = cal.time
        // The subscription is not kept, so it is not cancelled if the row goes away before the
        // save finishes.
        setPurchaseDateUC.execute(homeApplianceId, date)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { purchaseDate ->
                purchaseDate?.run {
                    eventBus.post(
                        ShowFeedbackViewEvent(
                            StringAppValueRes(R.string.settings_modules_purchasedate_feedback_success),
                            FeedbackType.SUCCESS
                        )
                    )
                    // Only reached on success, so after a failed save (null result) the picker
                    // still opens on the previous date.
                    sharedCalendar.time = cal.time
                } ?: eventBus.post(
                    ShowFeedbackViewEvent(
                        StringAppValueRes(R.string.settings_modules_purchasedate_feedback_failure),
                        FeedbackType.ERROR
                    )
                )
            }
    }
}
