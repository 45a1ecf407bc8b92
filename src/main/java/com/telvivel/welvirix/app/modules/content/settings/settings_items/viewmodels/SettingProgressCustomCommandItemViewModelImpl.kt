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

    /**
     * Always enabled. Whether the command can run is left to canExecute.
     */
    override fun isEnabled() = true.toObservable()
    override fun getButtonType() = SettingButtonItemViewModel.ButtonType.TRANSPARENT
    override fun getTitle2(): Observable<String> = buttonTitle
    override fun getPercentText(): Observable<String> = percentText

    /**
     * Each read returns a new wrapper. canExecute passes straight through to buttonCommand.
     */
    override fun getCommand(): PresenceStateSource =
        object : PresenceStateSource {
            override fun execute(): Observable<*> {
                // Marked before delegating, so the flag is set even if the wrapped command fails.
                // Both overloads do this.
                this@SettingProgressCustomCommandItemViewModelImpl.isCommandExecuted = true
                return buttonCommand.execute()
            }

            override fun execute(value: Any): Observable<*> {
                this@SettingProgressCustomCommandItemViewModelImpl.isCommandExecuted = true
                return buttonCommand.execute(value)
            }

            override fun canExecute(): Observable<Boolean> = buttonCommand.canExecute()
        }

    override fun getProgress(): Observable<Int> =
        property.value().observe().map { it?.run { toInt() } ?: 0 }

    override fun isConfirmationRequired(): Boolean {
        return true
    }
}
