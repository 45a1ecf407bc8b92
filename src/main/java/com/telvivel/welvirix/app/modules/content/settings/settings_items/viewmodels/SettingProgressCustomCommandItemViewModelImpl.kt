/*
 * Backs a settings row that shows a progress bar from a numeric property alongside a button whose
 * title, percent text and command are all supplied by the caller. The command is wrapped so that
 * triggering it also marks the row as changed.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import com.telvivel.welvirix.hcpservice.GenericProperty
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import app.presence.PresenceStateSource
import rx.Observable

class SettingProgressCustomCommandItemViewModelImpl(
        sectionItemViewModels: List<ValueItemViewModel>?,
        homeApplianceViewModel: HomeApplianceViewModel,
        genericProperty: GenericProperty<Number>,
        resourceHelper: ResourceHelper,
        private val buttonTitle: Observable<String>,
        private val buttonCommand: PresenceStateSource,
        private val percentText: Observable<String>
) : AbstractPropertySettingViewModel<Number>(
        sectionItemViewModels,
        homeApplianceViewModel,
        genericProperty,
        resourceHelper
), ProgressButtonItemViewModel {

    override fun isEnabled() = true.toObservable()
    override fun getButtonType() = SettingButtonItemViewModel.ButtonType.TRANSPARENT
    override fun getTitle3(): Observable<String> = buttonTitle
    override fun getPercentText(): Observable<String> = percentText

    /**
     * A new wrapper is returned on each call. defaultState and stateFor set changed before
     * delegating, while initialState only delegates and leaves changed untouched.
     */
    override fun getCommand(): PresenceStateSource =
        object : PresenceStateSource {
            override fun defaultState(): Observable<*> {
                this@SettingProgressCustomCommandItemViewModelImpl.changed = true
                return buttonCommand.defaultState()
            }

            override fun stateFor(value: Any): Observable<*> {
                this@SettingProgressCustomCommandItemViewModelImpl.changed = true
                return buttonCommand.stateFor(value)
            }

            override fun initialState(): Observable<Boolean> = buttonCommand.initialState()
        }

    /**
     * A null value gives 0, and toInt drops any fraction, so 42.7 shows as 42.
     */
    override fun getProgress(): Observable<Int> =
        property.value().observe().map { it?.run { toInt() } ?: 0 }

    override fun isConfirmationRequired(): Boolean {
        return true
    }
}
