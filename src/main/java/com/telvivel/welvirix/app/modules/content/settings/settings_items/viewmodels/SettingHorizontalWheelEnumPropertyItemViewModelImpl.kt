/*
 * Backs a settings row for a string enum property that opens a selection dialog over the
 * property's valid members. The row's title, dialog icon and first/last labels all derive from the
 * current value and the member list. They are turned into display titles or icons through the
 * injected use cases. A pick in the dialog comes back through onValueSelected. It either posts a
 * confirmation alert or applies the value and closes the dialog.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import com.telvivel.welvirix.app.control_dialogs.ControlDialogViewModel
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumDialogViewModel
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.FeatureKeyTitleProvider
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import com.telvivel.welvirix.hcpservice.EnumValueDescription
import com.telvivel.welvirix.hcpservice.GenericProperty
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import app.toggles.FeatureToggleChecker
import org.greenrobot.eventbus.EventBus
import app.presence.ObservableStateSource
import rx.Observable

class SettingHorizontalWheelEnumPropertyItemViewModelImpl(
        sectionItemViewModels: List<ValueItemViewModel>?,
        homeApplianceViewModel: HomeApplianceViewModel,
        genericProperty: GenericProperty<String>,
        resourceHelper: ResourceHelper,
        private val eventBus: EventBus,
        private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
        private val getFeatureKeyDescriptionUC: FeatureKeyTitleProvider,
        private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
        private val isFeatureToggleEnabledUC: FeatureToggleChecker,
        handler: Handler = Handler(Looper.getMainLooper())
) : AbstractPropertySettingViewModel<String>(
        sectionItemViewModels,
        homeApplianceViewModel,
        genericProperty,
        resourceHelper,
        handler
), SettingButtonItemViewModel {

    private val homeApplianceIdentifier: String = homeApplianceViewModel.homeApplianceIdentifier
    /**
     * Built once at construction and reused by every getCommand click. It must stay below
     * homeApplianceIdentifier, since getFeatureKeyTitle() and getFeatureDescription() read that
     * field immediately here.
     */
    private val dialogViewModel: ControlDialogViewModel = run {
        val currentValueIcon = getCurrentValueIcon()
        val enumValueDescription = property.valueDescription as EnumValueDescription<String?>
        EnumDialogViewModel(
                resourceHelper,
                eventBus,
                getFeatureKeyTitle(),
                getFeatureDescription(),
                enumValueDescription.validMembers(),
                { it?.let { key -> getFeatureKeyTitleUC.getTitle(homeApplianceIdentifier, key) } },
                getValueObservable(),
                { enumValue -> onValueSelected(enumValue) },
                getLastEnumValue(),
                getFirstEnumValue(),
                currentValueIcon
        )
    }

    /**
     * Emits the display title of the current value key each time the value changes; a null value
     * maps to null instead of a lookup.
     */
    override fun getTitle3() = getValueObservable().map { it?.let { key -> getFeatureKeyTitleUC.getTitle(homeApplianceIdentifier, key) } }
    /**
     * Clicking only posts the prebuilt dialog to the event bus and returns an empty stream, so the
     * click itself produces no state; isEnabled gates it.
     */
    override fun getCommand() = ObservableStateSource({
        eventBus.post(ShowControlDialogEvent(dialogViewModel))
        Observable.empty<Any>()
    }, isEnabled)
    override fun getButtonType() = SettingButtonItemViewModel.ButtonType.ENUM
    /**
     * The Kotlin elvis operator binds tighter than >, so this reads (size ?: 0) > 1: a property
     * with zero or one valid member stays hidden even when the base says visible.
     */
    override fun isVisible() = (property.valueDescription as EnumValueDescription<String?>).let { Observable.combineLatest(super.isVisible(), it.validMembers().observe()) { isVisible, list -> isVisible && list?.size ?: 0 > 1 } }

    override fun isConfirmationRequired() = true
    fun onValueChanged(value: String?) {}

    private fun getEnumValue(isFirst: Boolean): Observable<String> {
        return (property.valueDescription as EnumValueDescription<String?>)
                .validMembers()
                .run {
                    // Emptiness is checked once, when the dialog is built: a list empty then
                    // yields a constant empty string that never updates, otherwise each emitted
                    // list maps to the title of its first or last member.
                    when (get().isNotEmpty()) {
                        true -> observe().map { getFeatureKeyTitleUC.getTitle(homeApplianceIdentifier, if (isFirst) it.first() else it.last()) }
                        else -> "".toObservable()
                    }
        }
    }

    /**
     * A confirmation is considered only when the toggle is on and the pick differs from the
     * current value. If confirmation data exists, an alert is posted and the dialog stays open; in
     * every other case the value is applied and the dialog closed.
     */
    private fun onValueSelected(enumValueKey: String?) {
        if (featureToggles.isEnabled(FeatureToggle.CONFIRMATION_MESSAGES_FA_SERVICE)
                && enumValueKey != value) getConfirmationData(enumValueKey)?.let {
                eventBus.post(ShowAlertDialogEvent(buildValueConfirmDialog(enumValueKey, it)))
        } ?: submitAndClose(enumValueKey) else submitAndClose(enumValueKey)
    }

    /**
     * A null key applies nothing but still closes the dialog.
     */
    private fun submitAndClose(enumValueKey: String?) {
        enumValueKey?.run(::applyValue)
        dialogViewModel.close()
    }

    /**
     * Looks up by the chosen key first, falling back to the property key when the key is null or
     * its lookup returns null.
     */
    private fun getConfirmationData(enumValueKey: String?) = enumValueKey?.run { talsaLia.execute(appliance.homeApplianceIdentifier, this) } ?: talsaLia.execute(appliance.homeApplianceIdentifier, property.key)

    private fun getCurrentValueIcon(): Observable<Drawable> {
        // switchMap drops the icon request for a superseded value, so only the latest value's icon
        // reaches the dialog; a null value emits a null drawable.
        return getValueObservable().switchMap {
            it?.let { key -> getFeatureKeyIconUC.executeRx(homeApplianceIdentifier, key, property.key) } ?: Observable.just(null)
        }
    }

    private fun getFeatureKeyTitle() = getFeatureKeyTitleUC.executeRx(homeApplianceIdentifier, property.key)
    private fun getFeatureDescription() = getFeatureKeyDescriptionUC.executeRx4(homeApplianceIdentifier, property.key)
    private fun getFirstEnumValue() = getEnumValue(isFirst = true)
    private fun getLastEnumValue() = getEnumValue(isFirst = false)
}
