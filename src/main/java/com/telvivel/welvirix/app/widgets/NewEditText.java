/*
 * Wraps an EditText with an action button, an underline, an error label and an invisible focus
 * dummy, and exposes the text as textProperty. Typing flows from afterTextChanged into
 * textProperty, and setting the property writes back to the EditText only when the two texts
 * differ. The KeyboardType from XML or setStyle picks the input type and the button's role: a
 * reveal toggle for passwords, otherwise a clear button while focused and an edit button when not.
 * Focus changes fan out to registered listeners, the first of which repaints the underline and
 * icon and shows or hides the keyboard. Validity, text, error and placeholder survive through a
 * Bundle.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import androidx.annotation.ColorInt;
import androidx.annotation.MainThread;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.AppStyleables;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * A text input widget with an action button, an underline and an error text.
 */
public class NewEditText extends RelativeLayout {
    /**
     * The superclass's own view state is nested in the Bundle under this key, next to the widget's
     * fields.
     */
    private static final String SAVED_STATE_KEY = "SavedInstanceState";
    private static final String VALID_KEY = "Valid";
    private static final String TEXT_KEY = "Text";
    private static final String ERROR_TEXT_KEY = "ErrorText";
    private static final String PLACEHOLDER_TEXT_KEY = "PlaceholderText";

    private TextView errorView;
    android.widget.EditText editText;
    private ImageButton actionButton;
    private View underline;
    @ColorInt
    private int highlightColor;

    /**
     * Replaced by the ordinal in XML attribute index 1, or later by setStyle.
     */
    private KeyboardType style = KeyboardType.DEFAULT;
    private String placeholder = "";
    /**
     * While false, the underline and button turn red and a non-empty error text is shown.
     */
    private boolean valid = true;

    protected ResourceHelper resources;
    private Action0 doneAction;

    private InputMethodManager inputMethodManager;

    /**
     * An invisible view that takes the focus away from the EditText when Done is pressed and no
     * done action is set.
     */
    private View focusDummy;

    /**
     * Listeners run in the order they were added, so the one registered in init always runs before
     * any added from outside.
     */
    private List<View.OnFocusChangeListener> focusListeners;

    public NewEditText(Context context) {
        super(context);
        resources = AppContainer.getInstance().getResourceHelper();
        init(null);
    }

    public NewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        resources = AppContainer.getInstance().getResourceHelper();
        init(attrs);
    }

    public NewEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resources = AppContainer.getInstance().getResourceHelper();
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Created first because init registers its own focus listener further down.
        focusListeners = new ArrayList<>(1);
        inflate(getContext(), R.layout.widgets_new_edit_text, this);

        findViews();

        TypedArray attributes;
        if (attrs != null) {
            attributes = getContext().obtainStyledAttributes(attrs,
                    AppStyleables.Styleables.NewEditText);
            // Index 1 holds a KeyboardType ordinal defaulting to 0, and index 0 holds the
            // placeholder. An ordinal outside the enum's range throws
            // ArrayIndexOutOfBoundsException.
            style = KeyboardType.values()[attributes.getInt(1, 0)];
            setPlaceholder(attributes.getString(0));
            attributes.recycle();
        }

        // The text appearance is applied before measuring, so the measured height reflects the
        // final font.
        editText.setTextAppearance(getContext(), R.style.font_roboto_light_15);

        editText.measure(0, 0);
        float editTextHeight = editText.getMeasuredHeight();
        // Centres the text vertically inside the control height. With control_height 48px and a
        // measured height of 21, the cast gives 27, and 27 / 2 gives 13 pixels above and below.
        int padding = (int) (resources.getDimension(R.dimen.control_height) - editTextHeight) / 2;
        editText.setPadding(0, padding, 0, padding);

        actionButton.setBackgroundColor(resources.getColor(R.color.transparent));

        highlightColor = resources.getColor(R.color.hc_blue);

        // Runs after highlightColor is set, because applyStyle ends in updateUnderline, which
        // reads it.
        applyStyle();
        inputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // handle text change
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                /* no-op */
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                /* no-op */
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Skipping equal values avoids a redundant set; updateValue compares again before
                // notifying.
                if (!ObjectUtils.isEqual(editable.toString(), textProperty.get())) {
                    textProperty.set(editable.toString());
                }
            }
        });

        addFocusChangeListener((view, hasFocus) -> {
            // Disabled fields get no repaint and no keyboard change on focus.
            if (isEnabled()) {
                switch (style) {
                    // Password fields keep their reveal button, so only the underline is
                    // repainted.
                    case PASSWORD:
                        updateUnderline(hasFocus);
                        break;
                    default:
                        updateActionIcon(hasFocus);
                        break;
                }

                if (!hasFocus) {
                    hideKeyboard();
                } else {
                    showKeyboard();
                }
            }
        });

        // An EditText holds a single OnFocusChangeListener, so this one forwards each change to
        // every listener in focusListeners.
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            for (OnFocusChangeListener listener : focusListeners) {
                listener.onFocusChange(view, hasFocus);
            }
        });

        // the invisible focus dummy is only focusable while it holds the focus
        this.focusDummy.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (!hasFocus) {
                focusDummy.setFocusable(false);
                focusDummy.setFocusableInTouchMode(false);
            }
        });

        editText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_NEXT:
                    // Returning false lets the framework handle Next, which moves focus to the
                    // next field.
                    return false;
                case EditorInfo.IME_ACTION_DONE:
                    // Falls through to default, so after the done action the keyboard is hidden
                    // and the action is consumed.
                    performDoneAction();
                default:
                    hideKeyboard();
                    return true;
            }
        });
    }

    private void findViews() {
        editText = (android.widget.EditText) findViewById(R.id.new_edit_text);
        actionButton = (ImageButton) findViewById(R.id.edit_text_imageButton);
        underline = findViewById(R.id.edit_text_line);
        errorView = (TextView) findViewById(R.id.error_text_field);
        focusDummy = findViewById(R.id.new_edit_focus_dummy);
    }

    /**
     * By setting the action, the 'Done' button on the virtual keyboard is enabled.
     *
     * @param action The action to perform when 'Done' is pressed.
     */
    public void setDoneAction(Action0 action) {
        doneAction = action;
        // A null action leaves the IME options as they were.
        if (doneAction != null) {
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    /**
     * Updates the text shown as error description if the widget is invalid.
     *
     * @param text The error text that describes what is wrong with the value
     *             entered into this widget.
     */
    public void setErrorText(String text) {
        errorView.setText(text);
    }

    /**
     * Sets the style of the widget
     *
     * @param style the style to apply
     */
    public void setStyle(KeyboardType style) {
        this.style = style;
        applyStyle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
        if (enabled) {
            editText.setTextColor(resources.getColor(R.color.blue3));
            actionButton.setVisibility(View.VISIBLE);
            // hasFocus on this layout is true when the EditText inside it holds focus, so the
            // underline matches the current focus.
            updateUnderline(hasFocus());
            actionButton.setEnabled(true);
        } else {
            actionButton.setVisibility(INVISIBLE);
            actionButton.setEnabled(false);
            editText.setTextColor(resources.getColor(R.color.gray3));
            underline.setBackgroundColor(resources.getColor(R.color.gray3));
            // The error label is hidden while disabled; on re-enable, updateUnderline shows it
            // again if the field is invalid and the error is non-empty.
            errorView.setVisibility(GONE);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(SAVED_STATE_KEY, super.onSaveInstanceState());
        bundle.putBoolean(VALID_KEY, valid);
        bundle.putCharSequence(TEXT_KEY, textProperty.get());
        bundle.putCharSequence(ERROR_TEXT_KEY, errorView.getText());
        bundle.putCharSequence(PLACEHOLDER_TEXT_KEY, placeholder);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Any state that is not this widget's Bundle is passed straight to the superclass.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(SAVED_STATE_KEY));
            // Validity is restored first, so the later setters run against the restored flag.
            setValid(bundle.getBoolean(VALID_KEY));
            textProperty.set(bundle.getString(TEXT_KEY));
            setErrorText(bundle.getString(ERROR_TEXT_KEY));
            setPlaceholder(bundle.getString(PLACEHOLDER_TEXT_KEY));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @MainThread
    public void addFocusChangeListener(OnFocusChangeListener listener) {
        // The list is not synchronised, so adding, removing and dispatching all stay on the main
        // thread.
        focusListeners.add(listener);
    }

    @MainThread
    public void removeFocusChangeListener(OnFocusChangeListener listener) {
        focusListeners.remove(listener);
    }

    /**
     * The observable value of the widget.
     */
    public ObservableValue<String> textProperty = new BaseObservable<String>() {
        @Override
        public void set(String newValue) {
            updateValue(newValue);
        }

        // Stores the value only when it differs, so observers are not notified twice. The EditText
        // is updated only when its text differs, which stops afterTextChanged from setting the
        // property again and looping. Calls from other threads are posted to the main looper as a
        // whole, so set() may be called from any thread.
        public void updateValue(String value) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(() -> updateValue(value));
                return;
            }
            if (!ObjectUtils.isEqual((Object) value, (Object) get())) {
                super.set(value);
            }

            if (!ObjectUtils.isEqual(value, editText.getText().toString())) {
                // The write is posted even on the main thread, so the EditText changes only after
                // the current call has returned.
                new Handler(Looper.getMainLooper()).post(() -> NewEditText.this.setText(value));
            }
        }
    };

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
        // A null placeholder clears the hint.
        editText.setHint(placeholder);
    }

    public void setValid(boolean valid) {
        this.valid = valid;
        // Repaints at once so the underline, button tint and error label match the new validity.
        updateUnderline(hasFocus());
    }

    public void setHighlightColor(@ColorInt int highlightColor) {
        this.highlightColor = highlightColor;
        // Re-running the style repaints the underline in the new colour.
        applyStyle();
    }

    public void setInputMaxLength(int maxLength) {
        // With maxLength 10, input is cut to 10 characters. Zero or a negative value replaces the
        // filter array with an empty one, which also drops any filters set earlier.
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            editText.setFilters(new InputFilter[0]);
        }
    }

    public void showKeyboard() {
        // Focus is requested first so the soft keyboard attaches to this field.
        editText.requestFocus();
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard() {
        // Uses this layout's window token, so the call works whichever view in the window holds
        // the input.
        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /////////////////////////// HELPERS ///////////////////////////
    /**
     * Helper to set the text of the edit text.
     *
     * @param text The text to set
     */
    private void setText(String text) {
        // The cursor is kept across the change and clamped to the new length. A cursor at 5 with
        // new text "abc" ends at 3. It is restored only while the field is focused.
        int cursorPos = editText.getSelectionStart();
        editText.setText(text);
        if (hasFocus() && text != null) {
            editText.setSelection(Math.min(text.length(), cursorPos));
        }
    }

    private void applyStyle() {
        switch (style) {
            case PASSWORD:
                applyPasswordStyle();
                break;
            case EMAIL:
                applyEmailStyle();
                break;
            case PHONE_NUMBER:
                applyPhoneStyle();
                break;
            case NUMBER:
                applyNumberStyle();
                break;
            default:
                // DEFAULT, and any KeyboardType not listed above, keeps the default input type and
                // text colour.
                applyDefaultStyle();
                break;
        }
    }

    private void applyDefaultStyle() {
        DrawableUtils.tintDrawable(actionButton.getDrawable(), (resources.getColor(R.color.blue3)));
        this.editText.setTextColor(resources.getColor(R.color.blue3));
        updateActionIcon(editText.hasFocus());
    }

    private void updateActionIcon(boolean focus) {
        if (focus) {
            actionButton.setEnabled(true);
            actionButton.setImageDrawable(resources.getDrawableById(R.drawable.edit_text_clear_icon));
            // Setting an empty string goes through afterTextChanged, so textProperty becomes empty
            // as well.
            actionButton.setOnClickListener(view -> NewEditText.this.editText.setText(""));
        } else {
            actionButton.setEnabled(true);
            actionButton.setImageDrawable(resources.getDrawableById(R.drawable.rename_icon));
            // While the field is unfocused, the button gives it focus, opens the keyboard and puts
            // the cursor after the last character.
            actionButton.setOnClickListener(view -> {
                showKeyboard();
                editText.setSelection(editText.getText().length());
            });
        }
        // Runs after the drawable has been replaced, so the tint in updateUnderline lands on the
        // new icon.
        updateUnderline(focus);
    }

    private void updateUnderline(boolean focus) {
        // When valid, the underline shows focus with the highlight colour. When invalid, it is red
        // whether focused or not.
        if (valid) {
            if (focus) {
                underline.setBackgroundColor(highlightColor);
            } else {
                underline.setBackgroundColor(resources.getColor(R.color.gray3));
            }
            DrawableUtils.tintDrawable(actionButton.getDrawable(), (resources.getColor(R.color.blue3)));
            errorView.setVisibility(GONE);
        } else {
            underline.setBackgroundColor((resources.getColor(R.color.red1)));
            DrawableUtils.tintDrawable(actionButton.getDrawable(), (resources.getColor(R.color.red1)));
            // The error label is shown only when there is error text to show.
            errorView.setVisibility(TextUtils.isEmpty(errorView.getText()) ? GONE : VISIBLE);
        }
    }

    private void applyPasswordStyle() {
        actionButton.setEnabled(true);
        actionButton.setOnClickListener(view -> togglePasswordVisibility(editText.getInputType()));
        actionButton.setImageDrawable(resources.getDrawableById(R.drawable.password_reveal_icon));
        DrawableUtils.tintDrawable(actionButton.getDrawable(), (resources.getColor(R.color.blue3)));
        editText.setTextColor(resources.getColor(R.color.blue3));
        // The password input type can change the typeface, so the text appearance is set again
        // afterwards.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setTransformationMethod(new PasswordMaskTransformation());
        editText.setTextAppearance(getContext(), R.style.font_roboto_light_15);
        // Changing the input type can reset the cursor, so it is moved back after the last
        // character.
        editText.setSelection(editText.getText().length());
        updateUnderline(editText.hasFocus());
    }

    private void applyEmailStyle() {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        updateActionIcon(editText.hasFocus());
    }

    private void applyNumberStyle() {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        updateActionIcon(editText.hasFocus());
    }

    private void applyPhoneStyle() {
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        updateActionIcon(editText.hasFocus());
    }

    private void togglePasswordVisibility(final int inputType) {
        // inputType is the type read when the button was clicked. Plain TYPE_CLASS_TEXT means the
        // text is currently revealed, so it is masked again; any other type is treated as masked
        // and gets revealed.
        if (inputType == InputType.TYPE_CLASS_TEXT) {
            actionButton.setImageDrawable(resources.getDrawableById(R.drawable.password_reveal_icon));
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setTransformationMethod(new PasswordMaskTransformation());
        } else {
            actionButton.setImageDrawable(resources.getDrawableById(R.drawable.password_hide_icon));
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            // A null transformation shows the characters as typed.
            editText.setTransformationMethod(null);
        }
        editText.setTextAppearance(getContext(), R.style.font_roboto_light_15);
        editText.setSelection(editText.getText().length());
    }

    /**
     * Executes the action defined on the done action property.
     */
    private boolean performDoneAction() {
        // With a done action set, focus is left as it is; the caller's action decides what happens
        // next.
        if (doneAction != null) {
            doneAction.call();
        } else {
            editText.clearFocus();
            // move the focus to the invisible focus dummy
            focusDummy.setFocusable(true);
            focusDummy.setFocusableInTouchMode(true);
            focusDummy.requestFocus();
        }
        // Always true; the editor listener ignores the result and falls through to hide the
        // keyboard.
        return true;
    }

    /**
     * A transformation method that replaces all characters with an asterisk (*). To be used
     * in combination with form fields that hide entered text, such as password fields.
     */
    private class PasswordMaskTransformation extends PasswordTransformationMethod {

        /**
         * Masks the display only; the EditText's text and textProperty keep the real characters.
         */
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new MaskedCharSequence(source);
        }

        private class MaskedCharSequence implements CharSequence {
            private final CharSequence source;

            private MaskedCharSequence(CharSequence source) {
                this.source = source;
            }

            @Override
            public int length() {
                // The masked sequence keeps the source length, so cursor and selection positions
                // still line up with the real text.
                return source.length();
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                // Subsequences stay masked, so any slice the framework takes for display also
                // shows only asterisks.
                return new MaskedCharSequence(source.subSequence(start, end));
            }

            @Override
            public char charAt(int index) {
                return '*';
            }
        }
    }
}
