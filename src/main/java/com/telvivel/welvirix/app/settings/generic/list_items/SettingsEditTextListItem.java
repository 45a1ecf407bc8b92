/*
 * Shows a setting's text as a tappable label that turns into an inline edit field with a confirm
 * button. bind ties a TextInputSettingCell to the views: its text stream fills both the label and
 * the field, its validity stream marks the field and enables the confirm button, and the row
 * starts in display mode. Tapping the label opens editing with the setting's current text. The
 * confirm button or the keyboard's send action commits through commitEdit. Any loss of focus,
 * including the one resetEditState causes, returns to the label without saving the field.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.settings.generic.items.SettingCell;
import com.telvivel.welvirix.app.settings.generic.items.TextInputSettingCell;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.EditText;

import rx.android.schedulers.AndroidSchedulers;

/**
 * A view for basic list items in settings with edit capabilities
 */
public class SettingsEditTextListItem extends SettingsGenericListItem {
    /**
     * Share of the row width given to the input area on phones: a 1000 px row gets a 600 px wide
     * input container.
     */
    private final static double WIDTH_RATIO = 0.6;

    private ImageView confirmButton;
    private EditText editText;
    private LinearLayout inputContainer;
    private TextView valueTextView;
    private LinearLayout outerContainer;
    private InputMethodManager inputMethodManager;
    /**
     * Set by the field initializer, which runs after the superclass constructor and before
     * initViews uses it.
     */
    protected ResourceHelper resourceHelper = AppContainer.getInstance().getResourceHelper();

    public SettingsEditTextListItem(Context context) {
        super(context);
        initViews(context);
    }

    public SettingsEditTextListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SettingsEditTextListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The layout holding these ids must already be inflated when this runs from the constructor;
     * the confirm icon is the check mark tinted light1.
     */
    private void initViews(Context context) {
        valueTextView = (TextView) findViewById(R.id.settings_edit_text_list_item_text_view);
        inputContainer = (LinearLayout) findViewById(R.id.settings_edit_text_list_item_input_container);
        editText = (EditText) findViewById(R.id.settings_edit_text_list_item_edit_text);
        confirmButton = (ImageView) findViewById(R.id.settings_edit_text_list_item_button);
        outerContainer = ((LinearLayout) findViewById(R.id.settings_edit_text_list_item_outercontainer_view));
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        Drawable confirmIconDrawable = resourceHelper.getDrawableById(R.drawable.check_mark_icon);
        confirmIconDrawable = DrawableUtils.tintDrawable(confirmIconDrawable, resourceHelper.getColor(R.color.light1));
        confirmButton.setImageDrawable(confirmIconDrawable);
    }

    @Override
    protected int getContentViewStubId() {
        return R.layout.settings_edit_text_list_item;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Phones only, and posted because it reads this row's width after layout; the input
        // container is pinned right and centered vertically, and the title container is placed
        // left of it.
        if (DeviceInfo.isPhone(getContext())) {
            post(() -> {
                int width = (int) (SettingsEditTextListItem.this.getWidth() * WIDTH_RATIO);
                int height = resourceHelper.getDimension(R.dimen.control_height);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                outerContainer.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams textViewlayoutParams = (RelativeLayout.LayoutParams) getTextViewContainer().getLayoutParams();
                textViewlayoutParams.addRule(RelativeLayout.LEFT_OF, outerContainer.getId());

            });
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        valueTextView.setEnabled(enabled);
        // A disabled row shows the value in gray3 instead of blue3; the label's tap handler also
        // checks isEnabled.
        valueTextView.setTextColor(resourceHelper.getColor(enabled ? R.color.blue3 : R.color.gray3));
    }

    @Override
    public void bind(SettingCell setting) {
        super.bind(setting);

        if (setting instanceof TextInputSettingCell) {
            TextInputSettingCell inputSetting = (TextInputSettingCell) setting;

            editText.setDirty(true);

            // Integer.MAX_VALUE means no limit, so no length filter is set and the field keeps the
            // filters it already has.
            if(inputSetting.getMaxLength() != Integer.MAX_VALUE) {
                editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(inputSetting.getMaxLength()) });
            }

            bindClickListeners(inputSetting);

            // The confirm button is usable only while the input is valid; commitEdit checks
            // validity again before storing anything.
            binder.bind(inputSetting.getValidationBinder().observe(),
                     isValid -> {
                         editText.setValid(isValid);
                         confirmButton.setEnabled(isValid);
                     });

            // Text from the setting reaches the main thread and updates both views, including
            // after a commit writes it.
            binder.bindScheduled(inputSetting.text.observe(),
                     s -> {
                         editText.setText(s);
                         valueTextView.setText(s);
                     }, rx.schedulers.Schedulers.computation(), AndroidSchedulers.mainThread());

            resetEditState();
            showValueText();
        }
    }

    public void applyInputType() {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     * Does nothing unless the validation binder and callback exist and validity is true, so
     * invalid input stays open for editing. The text is stored before the callback runs, and the
     * clearFocus inside resetEditState fires the focus listener that shows the label again.
     */
    private void commitEdit(TextInputSettingCell inputSetting) {
        if (inputSetting.getValidationBinder() != null && inputSetting.getCallback() != null && inputSetting.getValidationBinder().get()) {
            inputSetting.text.set(editText.getText().toString());
            inputSetting.getCallback().call();
            resetEditState();
            hideKeyboard();
        }
    }

    private void bindClickListeners(final TextInputSettingCell inputSetting) {
        // Works only on an enabled row; the field is refilled from the setting, dropping earlier
        // unsaved input, and the caret goes to the end, e.g. after 5 characters for "Hello".
        valueTextView.setOnClickListener(v -> {
            if (isEnabled()) {
                editText.setText(inputSetting.text.get());
                valueTextView.setVisibility(GONE);
                editText.setVisibility(VISIBLE);
                confirmButton.setVisibility(VISIBLE);
                inputContainer.setVisibility(VISIBLE);

                editText.requestFocus();
                editText.setSelection(editText.getText()
                        .length());
                showKeyboard();
            }
        });

        // Returning false lets the field still handle the touch itself.
        editText.setOnTouchListener((v, event) -> {
            showKeyboard();
            return false;
        });

        // Losing focus for any reason ends editing without writing the field to the setting.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!v.hasFocus()) {
                resetEditState();
                hideKeyboard();
                showValueText();
            }
        });

        // Only IME_ACTION_SEND commits and is consumed; other actions return false and get their
        // default handling.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            boolean enterPressed = false;
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                commitEdit(inputSetting);
                enterPressed = true;
            }
            return enterPressed;
        });

        confirmButton.setOnClickListener(v -> commitEdit(inputSetting));
    }

    /**
     * Hides all edit controls and clears the invalid mark; clearing focus may trigger the focus
     * listener, which calls this again and then shows the label.
     */
    private void resetEditState() {
        inputContainer.setVisibility(GONE);
        confirmButton.setVisibility(GONE);
        editText.setValid(true);
        editText.setVisibility(GONE);
        editText.clearFocus();
    }

    private void showValueText() {
        valueTextView.setVisibility(VISIBLE);
    }

    private void showKeyboard() {
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
