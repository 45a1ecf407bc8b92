/*
 * Shows one alert dialog whose header, image, description and buttons come from an
 * AlertDialogViewModel2, with extra parts switched on by the model's subtype: an appliance section
 * for the pairing model and a validated text field for the edit-text model. onCreate fills the
 * views once and records an analytics state, onStart attaches the text watcher and the dismiss
 * listener, and onStop detaches the watcher. The field, the ValidationTextWatcher and the primary
 * button share textValue: edits are copied into it, validation reads it, and the button hands it
 * to the model. Button clicks clear the dismiss listener before dismissing, so dismissAction and
 * the FLAG_SECURE clearing run only when the dialog closes another way.
 */
package com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.annotation.DrawableRes
import app.properties.ValueProperty
import reactive.bindings.validation.ValidatedProperty
import app.ui.binding.AlertDialogBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.base.FullWidthDialog
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.AlertDialogViewModel2
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.EditTextDialogViewModel
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.HomeAppliancePairingAlertDialogViewModel
import com.telvivel.welvirix.app.utils.ViewUtils
import com.telvivel.welvirix.app.utils.isTapJackingAttempt
import com.telvivel.welvirix.app.utils.showObscureAlertDialog
import com.telvivel.welvirix.app.utils.extensions.resolveThemeAttribute
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.google.android.material.textfield.TextInputLayout
import org.greenrobot.eventbus.EventBus
import rx.functions.Action0

internal class AlertDialog(
    context: Context,
    private val viewModel: AlertDialogViewModel2,
    private val eventBus: EventBus,
    private val trackAnalyticsStateUC: TrackStateUC
) : FullWidthDialog(context) {

    /**
     * Inflated when the dialog is constructed, so the views exist before onCreate makes the root
     * the content view.
     */
    private val binding = AlertDialogBinding.inflate(LayoutInflater.from(context))
    /**
     * Holds the field's current text; it stays null when there is no placeholder and no edit has
     * happened yet.
     */
    private val textValue = ValueProperty<String?>()
    /**
     * Built only for an EditTextDialogViewModel and null for any other model, so onStart and
     * onStop skip the field; being lazy, it is first built in onStart, after onCreate has put the
     * placeholder into textValue.
     */
    private val editTextWatcher by lazy {
        when (viewModel) {
            is EditTextDialogViewModel -> {
                ValidationTextWatcher(viewModel)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Given to the pairing model as its pending action; the isShowing check makes a late call do
     * nothing, and because the listener is kept here, dismissAction still runs.
     */
    private val dismissRunnable = Action0 {
        if (isShowing) {
            dismiss()
        }
    }


    /**
     * Each touch is checked against the edit layout using its filterTouchesWhenObscured flag and
     * whether the raw screen point lies inside it; a judged tapjacking attempt posts a warning,
     * but the event is still passed on.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val filterTouchesWhenObscured = binding.editLayout.filterTouchesWhenObscured
        val isPointCoveredByOtherWindows = ViewUtils.isPointInView(binding.editLayout, ev.rawX.toInt(), ev.rawY.toInt())
        if (isTapJackingAttempt(filterTouchesWhenObscured, isPointCoveredByOtherWindows, ev)) {
            showObscureAlertDialog(eventBus, binding.editLayout)
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        populateHeader()
        setupDialogContent()
        setupEditTextDialogContent()

        // The analytics state is recorded only when displayText is non-null.
        viewModel.displayText?.let {
            trackAnalyticsStateUC.execute(it, viewModel.trackingData)
        }
    }

    override fun onStart() {
        super.onStart()

        editTextWatcher?.let {
            binding.editText.addTextChangedListener(it)
            it.validate()
        }

        // Set again on each start; it runs the model's dismissAction and clears any FLAG_SECURE
        // that afterTextChanged set.
        setOnDismissListener {
            viewModel.dismissAction?.invoke()
            window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onStop() {
        super.onStop()

        // Removing here pairs with adding in onStart, so a restart does not register the watcher
        // twice.
        editTextWatcher?.let {
            binding.editText.removeTextChangedListener(it)
        }
    }

    private fun populateHeader() {
        binding.headerText.let { view ->
            view.text = viewModel.title?.extract(view.context)
            // A non-null default image is drawn at the start of the header text.
            val defImage = viewModel.defaultImage?.extract(view.context)
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(defImage, null, null, null)
        }

        val img = viewModel.image?.extract(context)
        binding.imageView.apply {
            setImageDrawable(img)
            // With no image the view is GONE, so it takes no space in the layout.
            visibility = if (img == null) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        binding.descriptionText.text = viewModel.description?.extract(context)

        // Only the pairing model shows the appliance group, and it gets dismissRunnable so it can
        // close the dialog itself.
        if (viewModel is HomeAppliancePairingAlertDialogViewModel) {
            binding.applianceGroup.visibility = View.VISIBLE
            binding.applianceTypeText.text = viewModel.getTypeTextValue().extract(context)
            binding.applianceVibText.text = viewModel.getVibText()?.extract(context)
            binding.applianceIcon.setImageDrawable(viewModel.getIconValue().extract(context))
            viewModel.setPendingAction(dismissRunnable)
        }
    }

    private fun setupDialogContent() {
        val primaryButton = binding.primaryButton
        // For the edit-text model the primary button is always shown, ignores primaryAction and
        // passes the current text, or "" when textValue is null.
        if (viewModel is EditTextDialogViewModel) {
            primaryButton.setOnClickListener {
                viewModel.textChangedAction.invoke(textValue.get() ?: "")
                // Clearing the listener first keeps dismissAction from running after the button's
                // own action.
                setOnDismissListener(null)
                dismiss()
            }
        } else if (viewModel.primaryAction == null) {
            primaryButton.visibility = View.GONE
        } else {
            primaryButton.visibility = View.VISIBLE
            primaryButton.setOnClickListener {
                viewModel.primaryAction?.invoke()
                setOnDismissListener(null)
                dismiss()
            }
        }
        primaryButton.text = viewModel.confirmButtonName?.extract(primaryButton.context)

        val secondaryButton = binding.secondaryButton
        // The secondary button is shown only with a secondaryAction, and its text is set only in
        // that case.
        if (viewModel.secondaryAction == null) {
            secondaryButton.visibility = View.GONE
        } else {
            secondaryButton.visibility = View.VISIBLE
            secondaryButton.setOnClickListener {
                viewModel.secondaryAction?.invoke()
                setOnDismissListener(null)
                dismiss()
            }
            secondaryButton.text = viewModel.secondaryButtonName?.extract(secondaryButton.context)
        }
    }

    private fun setupEditTextDialogContent() {
        if (viewModel is EditTextDialogViewModel) {
            binding.editLayout.apply {
                visibility = View.VISIBLE
                hint = viewModel.primaryButtonName?.extract(context)

                // minLength is used as the end icon mode; the value 1 equals
                // TextInputLayout.END_ICON_PASSWORD_TOGGLE, which the checks below also key on to
                // filter touches and mask the text, and END_ICON_CLEAR_TEXT gets the custom clear
                // icon and spoken label.
                endIconMode = viewModel.minLength
                if (endIconMode == TextInputLayout.END_ICON_CLEAR_TEXT) {
                    @DrawableRes val drawableId = R.drawable.x_small_icon
                    endIconDrawable = DrawableAppValueRes(drawableId).extract(context)
                    endIconContentDescription = resources.getString(R.string.new_edit_text_clear_all_button_voiceover)
                }

                // Guard the password input against tapjacking
                if (viewModel.minLength == 1) {
                    filterTouchesWhenObscured = true
                }

                setEndIconTintList(ColorStateList.valueOf(context.resolveThemeAttribute(R.attr.primaryColor)))
            }

            // The placeholder becomes both the initial field text and textValue, so the first
            // validation in onStart checks it.
            val placeholder = viewModel.placeholder?.extract(context)
            textValue.set(placeholder)
            binding.editText.apply {
                setText(placeholder)

                // A maxLength of 0 or below means no limit; otherwise the filter array is replaced
                // by this single length filter.
                if (viewModel.maxLength > 0) {
                    val filterArray = arrayOf<InputFilter>(InputFilter.LengthFilter(viewModel.maxLength))
                    filters = filterArray
                }

                if (viewModel.minLength == 1) {
                    inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                    transformationMethod = PasswordTransformationMethod.getInstance()
                }

                requestFocus(text?.length ?: 0)
            }
        } else {
            binding.editLayout.visibility = View.GONE
        }
    }

    inner class ValidationTextWatcher(viewModel: EditTextDialogViewModel) : TextWatcher {
        /**
         * Null when the model has no inputSink; validate then does nothing and the primary button
         * keeps its enabled state.
         */
        private val validation: ValidatedProperty<String?>? = viewModel.inputSink?.let { validator -> ValidatedProperty.create(textValue, validator) }

        /**
         * The messages of the rules the text fails now, kept from the validation's stream.
         */
        private var currentErrors: List<String> = emptyList()

        init {
            // Keeps currentErrors in step with the validation, turning a null emission into an
            // empty list.
            validation?.errorMessages()?.subscribe { currentErrors = it ?: emptyList() }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // textValue is updated before validate so the check reads the new text.
            textValue.set(s.toString())
            validate()
            // Block screenshots while the entered text is shown in plain form
            if (binding.editText.transformationMethod == null) {
                window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }

        /**
         * Runs from onStart and after each edit, enabling the primary button only while the text
         * passes validation.
         */
        fun validate() {
            validation?.let {
                val primaryButton = binding.primaryButton
                val isValid = it.get()
                val editLayout = binding.editLayout

                // Update the error state only when it does not match the validation result
                if (editLayout.isErrorEnabled == isValid || editLayout.error != currentErrors.firstOrNull()) {
                    // Example: the text becomes valid while an error is shown, so isErrorEnabled
                    // (true) equals isValid (true); the error is turned off and set to the first
                    // remaining message or null.
                    editLayout.isErrorEnabled = !isValid
                    editLayout.error = currentErrors.firstOrNull()
                }

                primaryButton.isEnabled = isValid
            }
        }
    }
}
