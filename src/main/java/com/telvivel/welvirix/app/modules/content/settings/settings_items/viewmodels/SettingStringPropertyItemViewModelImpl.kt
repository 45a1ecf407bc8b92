/*
 * Edits a string appliance property as a text field with a send button. The edit text starts from
 * the property's current value and is overwritten by each emission of valueStream. A validator
 * built around that text feeds both the error text and the state of the send command. Running the
 * command writes the text through setValue2, sets userEdited and posts this item on the event bus.
 * resetText restores the text from the property.
 */
package com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels

import android.os.Handler
import app.events.EventBus
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import app.properties.BaseProperty
import app.properties.ReadableProperty
import app.properties.ValueProperty
import reactive.bindings.validation.ValidatedProperty
import reactive.bindings.validation.Validators
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.edit_text.NewEditTextStyle
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import com.telvivel.welvirix.hcpservice.GenericProperty
import rx.Observable

open class SettingStringPropertyItemViewModelImpl @JvmOverloads constructor(
    sectionItemViewModels: List<out ValueItemViewModel>?,
    homeApplianceViewModel: HomeApplianceViewModel,
    genericProperty: GenericProperty<String>,
    resourceHelper: ResourceHelper,
    textValidation: (text: ReadableProperty<String>) -> ValidatedProperty<String> = { text -> ValidatedProperty.create(text, Validators.required()) },
    private val editTextStyle: NewEditTextStyle = NewEditTextStyle.DEFAULT,
    handler: Handler
) : AbstractPropertySettingViewModel<String>(sectionItemViewModels, homeApplianceViewModel, genericProperty, resourceHelper, handler), EditItemViewModel {
    // Seeded once from the property's value at construction time. Later values arrive only through
    // the binding in init.
    private val text: BaseProperty<String> = ValueProperty.create(property.value().get())
    // The validator wraps the same text property that the binding and resetText write to, so all
    // three act on one value.
    private val editTextValidation: ValidatedProperty<String> = textValidation(text)
    private val isTextValid: Observable<Boolean> = editTextValidation.observe()

    private val clickSubject = EventBus.create<Any>()

    // Set once the user has sent an edited value.
    private var userEdited = false

    val viewIdentifier: Int = 0

    init {
        // Each emission replaces whatever text is in the field, including edits the user has not
        // yet sent.
        bindings.subscribeBinding(valueStream) { value ->
            text.set(value)
        }
    }

    override fun text(): BaseProperty<String> = text

    override fun getStyle(): NewEditTextStyle = editTextStyle

    override fun getEventBus(): EventBus<Any> = clickSubject

    // Like TextInputItemViewModel, no length limit is reported.
    override fun getMaxLength(): Int = 0

    override fun resetText() {
        text.set(property.value().get())
    }

    // Each call builds a new source that pairs the send action with isTextValid. The action
    // returns Observable.empty(), so it completes without emitting.
    override fun getCommand(): PresenceStateSource {
        return ObservableStateSource({
            // The flag is set before the write. Then setValue2 sends the current text, and only
            // afterwards is this item posted, so listeners hear of it after the value was handed
            // off.
            userEdited = true
            setValue2(text.get())
            clickSubject.post(this)
            Observable.empty<Any>()
        }, isTextValid)
    }

    // a blank error marks the field as invalid without showing a message
    override fun getErrorText(): Observable<CharSequence?> = isTextValid.map { if (it) null else " " }

    // The button label is the shared send-button string, resolved through valueConverter.
    override fun getTitle3(): Observable<String> =
        Observable.just(valueConverter.getString(R.string.settings_maps_send_button_text))

    // Sending acts at once, with no confirmation step.
    override fun isConfirmationRequired(): Boolean = false

    override fun isValid(): Observable<Boolean> = isTextValid

    override fun getButtonType() = SettingButtonItemViewModel.ButtonType.TRANSPARENT
}
