/*
 * Shows a single text field in a control dialog and keeps it in step with the view model's text.
 * createControlView inflates the layout, picks the input type and end icon, and adds the text and
 * editor listeners; onAttachedToWindow then wires the bindings. Text flows both ways through
 * textProperty: typing sets it from afterTextChanged, and model changes reach the widget through
 * its set, which touches the widget only on the main thread. Touches are screened for tap-jacking
 * on the way in, and clearFocus parks focus on a hidden dummy view.
 */
package com.telvivel.welvirix.app.control_dialogs.views

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.control_dialogs.ControlDialogView
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EditTextControlDialogViewModel
import com.telvivel.welvirix.app.util.ObjectUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.ViewUtils
import com.telvivel.welvirix.app.utils.isTapJackingAttempt
import com.telvivel.welvirix.app.utils.showObscureAlertDialog
import com.telvivel.welvirix.app.widgets.edit_text.NewEditTextStyle
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.greenrobot.eventbus.EventBus
import app.properties.BaseProperty
import app.properties.ValueProperty
import rx.android.schedulers.AndroidSchedulers
import bindings.BindingMode

@SuppressLint("ViewConstructor")
open class EditTextControlDialogView<T : EditTextControlDialogViewModel>(
    context: Context,
    resourceHelper: ResourceHelper,
    viewModel: T,
    private val eventBus: EventBus
) : ControlDialogView<T>(context, resourceHelper, viewModel) {

    /**
     * Assigned in setupListeners and used by onEditorAction to hide the keyboard, so editor
     * actions depend on setupListeners having run.
     */
    private lateinit var inputMethodManager: InputMethodManager

    protected lateinit var editLayout: TextInputLayout
    protected lateinit var editText: TextInputEditText
    protected lateinit var focusDummy: TextView

    /**
     * Bridge between the two-way binding and the widget. A call off the main thread is re-posted
     * there and returns at once, so both the stored value and the widget change only on the main
     * thread.
     */
    private val textProperty: BaseProperty<String> = object : ValueProperty<String>() {
        override fun set(text: String?) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Handler(Looper.getMainLooper()).post { set(text) }
                return
            }
            // Stores only a new value, so repeated sets of the same text do not notify again.
            if (!ObjectUtils.isEqual(text, get())) {
                super.set(text)
            }

            // When the widget already shows this text nothing is posted, which ends the round trip
            // started by afterTextChanged.
            if (!ObjectUtils.isEqual(text, editText.text!!.toString())) {
                Handler(Looper.getMainLooper()).post {
                    val cursorPos = editText.selectionStart
                    editText.setText(text)
                    if (editText.hasFocus()) {
                        // Keeps the caret where it was but within the new text: a caret at 8 with
                        // new text "abc" lands at 3, and null text gives 0.
                        editText.setSelection(Math.min(text?.length ?: 0, cursorPos))
                    }
                }
            }
        }
    }

    private fun initBindings() {
        // Redraws the view whenever validity changes.
        bindings.subscribeBinding(model.editTextViewModel.isValid.asObservable()) {
            invalidate()
        }

        // A positive maxLength caps input, e.g. 20 allows at most 20 characters; zero or less sets
        // an empty filter array, which drops any filter the layout had set.
        if (model.editTextViewModel.maxLength > 0) {
            editText.filters = arrayOf(InputFilter.LengthFilter(model.editTextViewModel.maxLength))
        } else {
            editText.filters = arrayOf()
        }

        bindings.bindTwoWay(
            model.editTextViewModel.text,
            textProperty,
            BindingMode.TWO_WAY
        )

        // Placeholder and error text are computed on the computation scheduler but applied on the
        // main thread, since they write to the layout.
        bindings.subscribeBindingOn(
            model.editTextViewModel.placeholder,
            { item -> editLayout.hint = item },
            rx.schedulers.Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )

        bindings.subscribeBindingOn(
            model.editTextViewModel.displayText.asObservable(),
            { item -> editLayout.error = item },
            rx.schedulers.Schedulers.computation(),
            AndroidSchedulers.mainThread()
        )
    }

    private fun applyEndIcon() {
        editLayout.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
        editLayout.endIconDrawable = theme.getDrawableById(R.drawable.x_small_icon)
    }

    private fun onEditorAction(
        dialog: EditTextControlDialogView<*>,
        v: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // "Next" keeps the keyboard open; every other action hides it
        if (actionId != EditorInfo.IME_ACTION_NEXT) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                dialog.clearFocus()
            }

            dialog.inputMethodManager.hideSoftInputFromWindow(dialog.windowToken, 0)
        }

        // Returning false leaves the editor's default handling of the action in place.
        return false
    }

    protected fun setupListeners() {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Pushes typed text only when it differs, so the setText posted by textProperty
                // does not feed back into it.
                if (!ObjectUtils.isEqual(s.toString(), textProperty.get())) {
                    textProperty.set(s.toString())
                }
            }
        })

        inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        editText.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(this, v, actionId, event)
        }
    }

    /**
     * Runs before setupListeners. The password style swaps the clear icon for the visibility
     * toggle, and is the only style here that turns on filterTouchesWhenObscured.
     */
    protected fun applyInputType() {
        when (model.editTextViewModel.style) {
            NewEditTextStyle.PASSWORD -> {
                editText.inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_PASSWORD

                editLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
                editLayout.filterTouchesWhenObscured = true
            }
            NewEditTextStyle.EMAIL -> {
                editText.inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                applyEndIcon()
            }
            NewEditTextStyle.NUMBER -> {
                editText.inputType = InputType.TYPE_CLASS_NUMBER or
                        InputType.TYPE_NUMBER_VARIATION_NORMAL
                applyEndIcon()
            }
            NewEditTextStyle.PHONE_NUMBER -> {
                editText.inputType = InputType.TYPE_CLASS_PHONE
                applyEndIcon()
            }
            else -> {
                editText.inputType = InputType.TYPE_CLASS_TEXT
                applyEndIcon()
            }
        }
    }

    override fun clearFocus() {
        super.clearFocus()
        editText.clearFocus()
        // The dummy must be focusable before requestFocus, or the request is refused and focus may
        // settle on another view.
        focusDummy.isFocusable = true
        focusDummy.isFocusableInTouchMode = true
        focusDummy.requestFocus()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // applyInputType turns this flag on for the password style, so the tap-jacking check
        // depends on the style chosen.
        val isObscuredTouch = editLayout.filterTouchesWhenObscured
        val isTouchOnEditText = ViewUtils.isPointInView(editLayout, ev.rawX.toInt(), ev.rawY.toInt())

        // The alert is shown but the event is still passed on below; this method never consumes a
        // touch on its own.
        if (isTapJackingAttempt(isObscuredTouch, isTouchOnEditText, ev)) {
            showObscureAlertDialog(eventBus, editLayout)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun createControlView(inflater: LayoutInflater, parent: ViewGroup): View {
        // attachToRoot is false, so the returned view is added by the caller. The !! lookups fail
        // at once if an id is missing from the layout.
        val v = inflater.inflate(R.layout.widgets_edit_text_control_dialog, parent, false)

        editLayout = v.findViewById(R.id.widgetsEditTextControlDialogDefaultEditLayout)!!
        editText = v.findViewById(R.id.widgetsEditTextControlDialogDefaultEditText)!!
        focusDummy = v.findViewById(R.id.widgetsEditTextControlDialogFocusDummy)!!

        // Before the listeners: the input type sets the text again, and textProperty is unset yet.
        applyInputType()
        setupListeners()

        return v
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Bindings are made on attach, after createControlView has set the lateinit views they
        // write to.
        initBindings()
    }
}
