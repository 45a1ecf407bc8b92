/*
 * Wraps an inflated Material text field in a ConstraintLayout and keeps the field's text and the
 * textState property in step in both directions: typing flows through a TextWatcher into
 * textState, and values set on textState are written back to the field on the main thread. A style
 * value picks the input type and end icon, and the password style also drives the window's secure
 * flag on attach and detach. Focus changes of the inner field fan out to an ordered listener list,
 * and the first entry shows or hides the soft keyboard. Touches are checked before dispatch, and a
 * hidden dummy view takes focus on clearFocus.
 */
package com.telvivel.welvirix.app.widgets.edit_text

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.utils.isTapJackingAttempt
import com.telvivel.welvirix.app.utils.showObscureAlertDialog
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.EditTextBinding
import app.properties.BaseProperty
import app.properties.ValueProperty
import rx.functions.Action0

class NewEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated layout directly into this view.
     */
    private val binding = EditTextBinding.inflate(LayoutInflater.from(context), this)

    private val resourceHelper = AppBootstrapper.getInstance().resourceHelper
    private val eventBus = AppBootstrapper.getInstance().eventBus
    private val focusChangeListeners = ArrayList<View.OnFocusChangeListener>()
    /**
     * The window is null whenever the context is not itself an Activity instance, and the
     * secure-flag methods then do nothing.
     */
    private val window: Window? by lazy { (context as? Activity)?.window }
    private var inputMethodManager: InputMethodManager? = null
    private var doneAction: Action0? = null
    /**
     * Kept so the secure-flag methods can tell whether this is a password field.
     */
    private var style: NewEditTextStyle = NewEditTextStyle.DEFAULT

    @JvmField
    var textState: BaseProperty<String> = object : ValueProperty<String>() {
        override fun set(value: String?) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Handler(Looper.getMainLooper()).post { set(value) }
                return
            }
            // The value is stored only when it differs from the current one.
            if (value != get()) {
                super.set(value)
            }
            // Typing reaches here through afterTextChanged with a value equal to the field's text,
            // so no write is posted and the two sides do not loop. A null value never equals the
            // interpolated text, so it always posts setText(null).
            if (value != "${binding.editText.text}") {
                // The write is posted to the main looper, one message later. Calls from other
                // threads are posted as a whole first, so a value may be set from any thread.
                Handler(Looper.getMainLooper()).post {
                    // This write fires afterTextChanged again, which calls set with the same value
                    // and stops at both checks.
                    setText(value)
                }
            }
        }
    }

    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val styledAttributes = context.obtainStyledAttributes(
                attrs, com.telvivel.welvirix.app.AppStyleables.Styleables.NewEditText
            )
            // Attribute index 1 holds an ordinal into NewEditTextStyle, with 0 when absent. An
            // ordinal outside the enum's range throws ArrayIndexOutOfBoundsException.
            style = NewEditTextStyle.values()[styledAttributes.getInt(1, 0)]
            setStyle(style)
            setHint(styledAttributes.getString(0))
            styledAttributes.recycle()
        }

        // center text vertically
        binding.editText.measure(0, 0)
        val editTextHeight = binding.editText.measuredHeight.toFloat()
        // The leftover height is split evenly. For example, a 48-unit control height and a 40-unit
        // measured height give 4 top and bottom. A field taller than the control gives a negative
        // value.
        val paddingHeight =
            (resourceHelper.getDimension(R.dimen.control_height) - editTextHeight).toInt() / 2
        val paddingStart = binding.editText.paddingStart
        val paddingEnd = binding.editText.paddingEnd
        binding.editText.setPadding(paddingStart, paddingHeight, paddingEnd, paddingHeight)

        inputMethodManager = ContextCompat.getSystemService(context, InputMethodManager::class.java)
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                textState.set(s?.toString())
            }
        })
        // Registered here, so it runs before any listener added by callers. Keyboard handling is
        // skipped while disabled.
        addFocusChangeListener(OnFocusChangeListener { _, hasFocus ->
            if (isEnabled) {
                if (!hasFocus) {
                    hideKeyboard()
                } else {
                    showKeyboard()
                }
            }
        })
        // Only the inner field's focus events reach the listeners, in the order they were added.
        binding.editText.onFocusChangeListener =
            OnFocusChangeListener { view: View?, hasFocus: Boolean ->
                for (listener in focusChangeListeners) {
                    listener.onFocusChange(view, hasFocus)
                }
            }
        // The dummy is made focusable only by clearFocus and gives that up as soon as focus leaves
        // it, so normal navigation does not land on it.
        binding.editDummy.onFocusChangeListener =
            OnFocusChangeListener { view: View, hasFocus: Boolean ->
                if (!hasFocus) {
                    view.isFocusable = false
                    view.isFocusableInTouchMode = false
                }
            }
        binding.editText.setOnEditorActionListener(
            TextView.OnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    // Returning false leaves moving to the next field to the system, and the
                    // keyboard stays up.
                    EditorInfo.IME_ACTION_NEXT -> {
                        // ignore
                        return@OnEditorActionListener false
                    }
                    // After the done action runs, control falls through, so done and every other
                    // action hide the keyboard and are consumed.
                    EditorInfo.IME_ACTION_DONE -> {
                        runDoneAction()
                    }
                }
                hideKeyboard()
                return@OnEditorActionListener true
            })
    }

    private fun runDoneAction() {
        // Action0.call returns Unit, so clearFocus runs only when no done action is set.
        doneAction?.call() ?: clearFocus()
    }

    /**
     * Clears the secure flag on the hosting window if this is a password field.
     */
    private fun clearWindowSecureFlag() {
        if (NewEditTextStyle.PASSWORD != style) {
            return
        }
        window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Sets the secure flag on the hosting window if this is a password field.
     */
    private fun setWindowSecureFlag() {
        if (NewEditTextStyle.PASSWORD != style) {
            return
        }
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    private fun configureEndIcon() {
        // Every style except password uses the clear-text icon.
        binding.editLayout.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
        binding.editLayout.endIconDrawable = resourceHelper.getDrawableById(R.drawable.x_small_icon)
    }

    private fun applyEmailStyle() {
        binding.editText.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        configureEndIcon()
    }

    private fun applyNoSuggestionsStyle() {
        binding.editText.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
                // The visible-password variation shows the text plainly, and the flag asks the
                // keyboard not to offer suggestions.
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        configureEndIcon()
    }

    private fun applyNumberStyle() {
        binding.editText.inputType = InputType.TYPE_CLASS_NUMBER
        configureEndIcon()
    }

    private fun applyPasswordStyle() {
        binding.editText.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.editLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
        // The cursor moves to the end of any existing text. Filtering obscured touches also turns
        // on the stricter tap-jacking check in dispatchTouchEvent.
        binding.editText.setSelection(binding.editText.text?.length ?: 0)
        this.setFilterTouchesWhenObscured(true)
    }

    private fun applyPhoneStyle() {
        binding.editText.inputType = InputType.TYPE_CLASS_PHONE
        configureEndIcon()
    }

    private fun applyDefaultStyle() {
        binding.editText.setTextColor(resourceHelper.getThemeColor(R.attr.onBackgroundColor1))
        configureEndIcon()
    }

    fun hideKeyboard() {
        // Uses this view's window token, so it has no effect while the view is not attached.
        inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Add a new focus change listener. Listeners will be informed about focus change events of the
     * underlying input edit text in the order they were added.
     */
    @MainThread
    fun addFocusChangeListener(listener: View.OnFocusChangeListener) {
        focusChangeListeners.add(listener)
    }

    fun showKeyboard() {
        // If the field was not yet focused, this raises the focus event that calls showKeyboard
        // again. The second requestFocus finds the field already focused and stops.
        binding.editText.requestFocus()
        inputMethodManager?.showSoftInput(binding.editText, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun clearFocus() {
        super.clearFocus()
        binding.editText.clearFocus()
        // Focus is parked on the dummy so that it does not move straight back to the inner field.
        binding.editDummy.isFocusable = true
        binding.editDummy.isFocusableInTouchMode = true
        binding.editDummy.requestFocus()
    }

    /**
     * Remove the specified focus listener.
     */
    @MainThread
    fun removeFocusChangeListener(listener: View.OnFocusChangeListener?) {
        focusChangeListeners.remove(listener)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The alert is shown when the check reports an attempt, but the event is still dispatched
        // either way.
        if (isTapJackingAttempt(filterTouchesWhenObscured, true, event)) {
            showObscureAlertDialog(eventBus, this)
        }
        return super.dispatchTouchEvent(event)
    }

    fun getText(): String {
        return binding.editText.text?.toString() ?: ""
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The secure flag is held only while this view is attached, and only for the password
        // style.
        setWindowSecureFlag()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearWindowSecureFlag()
    }

    fun setDoneAction(doneAction: Action0?) {
        if (doneAction != null) {
            // A null action leaves the existing imeOptions unchanged.
            binding.editText.imeOptions = EditorInfo.IME_ACTION_DONE
        }
        this.doneAction = doneAction
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        val editText = binding.editText
        editText.isEnabled = enabled
        if (enabled) {
            // Enabled fields use the same color as the default style, and disabled fields use a
            // third theme color.
            editText.setTextColor(resourceHelper.getThemeColor(R.attr.onBackgroundColor1))
        } else {
            editText.setTextColor(resourceHelper.getThemeColor(R.attr.onBackgroundColor3))
        }
    }

    fun setErrorText(textError: CharSequence?) {
        val editLayout = binding.editLayout
        // The layout is touched only when the error text changes. Null and empty text both switch
        // the error display off.
        if (editLayout.error != textError) {
            editLayout.error = textError
            if (textError != null && textError.isNotEmpty()) {
                editLayout.isErrorEnabled = true
            } else {
                editLayout.isErrorEnabled = false
            }
        }
    }

    fun setHint(hint: String?) {
        binding.editLayout.hint = hint
    }

    fun setInputMaxLength(inputMaxLength: Int) {
        // A limit of zero or less replaces the filters with an empty array, which also drops any
        // other filters on the field.
        binding.editText.filters = if (inputMaxLength > 0) {
            arrayOf(InputFilter.LengthFilter(inputMaxLength))
        } else {
            arrayOf()
        }
    }

    fun setStyle(style: NewEditTextStyle) {
        this.style = style
        when (style) {
            NewEditTextStyle.PASSWORD -> {
                applyPasswordStyle()
            }
            NewEditTextStyle.EMAIL -> {
                applyEmailStyle()
            }
            NewEditTextStyle.PHONE_NUMBER -> {
                applyPhoneStyle()
            }
            NewEditTextStyle.NUMBER -> {
                applyNumberStyle()
            }
            NewEditTextStyle.DEFAULT -> {
                applyDefaultStyle()
            }
            NewEditTextStyle.NO_SUGGESTIONS -> {
                applyNoSuggestionsStyle()
            }
        }
    }

    fun setText(text: String?) {
        // The cursor is kept only while focused, and it is clamped to the new length. For example,
        // a cursor at 5 with new text "abc" lands at 3, and null text puts it at 0.
        val cursorPos = binding.editText.selectionStart
        binding.editText.setText(text)
        if (hasFocus()) {
            binding.editText.setSelection((text?.length ?: 0).coerceAtMost(cursorPos))
        }
    }
}
