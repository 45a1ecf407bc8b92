/*
 * Builds the edit-text widget model from a StringModel and keeps the latest text in a property
 * that textStream exposes. Text reaches that property from two places: values arriving through the
 * model's currentValue stream in buildModel, and the user's edits, which come back through
 * onValueChanged because the view model passes itself into EditTextModel as the listener. Anything
 * other than a StringModel gives a single null model.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems

import com.telvivel.welvirix.app.hcappliancecontrol.data.ApplianceControlModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.StringModel
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.ui2019.widgets.controledittext.EditTextModel
import com.telvivel.welvirix.app.ui2019.widgets.controledittext.TextChangedListener
import app.properties.ValueProperty
import rx.Observable

/**
 *  Edit text view model, which extends generic control item view model implementation
 *  with TextChangedListeners features. Its id defaults to the id of the control model.
 *
 */
class EditTextVMImpl(
    private val controlModel: ApplianceControlModel<*>,
    override val id: String = controlModel.info.combinedKey,
    getFeatureKeyTitleUC: GetFeatureKeyTitleUC
) : ApplianceControlItemVMImpl<EditTextModel?>(controlModel, getFeatureKeyTitleUC), TextInputVM, TextChangedListener {

    /**
     * Holds the latest text from either the model or the user, whichever set it last.
     */
    private val text = ValueProperty.create<String>()

    override fun textStream(): Observable<String> {
        return text.observe()
    }

    /**
     * The key is ignored, so every change is stored no matter which field reports it.
     */
    override fun onValueChanged(key: String, text: String) {
        // The qualifier is needed because the parameter named text shadows the property.
        this.text.set(text)
    }

    override fun buildModel(): Observable<EditTextModel?> {
        return (controlModel.model as? StringModel)?.run {

            // Nothing is emitted until current value, writeable flag and title have each emitted
            // once. After that, any change in one of them rebuilds the whole model, and a null
            // current value is shown as an empty string.
            Observable.combineLatest(
                currentValue.map {
                    // Storing each incoming value here means a value pushed from the appliance
                    // overwrites whatever the user typed before.
                    text.set(it)
                    it
                },
                writeable,
                observeFeatureTitle(haId, fmfKey)
            ) { text: String?, writeable: Boolean, title: String ->
                EditTextModel(id, text ?: "", title, writeable, controlModel.onSelect, this@EditTextVMImpl, isVisible())
            }
        } ?: Observable.just(null)
    }
}
