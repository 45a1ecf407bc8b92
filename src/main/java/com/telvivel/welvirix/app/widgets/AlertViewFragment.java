package com.telvivel.welvirix.app.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.bindings.android.EditTextBinding;
import app.properties.BaseProperty;
import app.properties.ValueProperty;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.buttons.DarkButton;
import com.telvivel.welvirix.app.widgets.buttons.TextButton;
import com.telvivel.welvirix.app.widgets.listeners.ButtonTapListener;

import java.util.ArrayList;
import java.util.List;

import reactive.bindings.validation.ValidatedProperty;
import reactive.bindings.validation.Validator;
import reactive.bindings.validation.Validators;

/**
 * An alert shown as a dialog (layout R.layout.alert_view): an optional header with icon, title and
 * switch, the content that the subclass creates in {@link #createContentView}, an optional text
 * input, and a row of buttons. A tap on a button reports its index to the
 * {@link ButtonTapListener} and closes the alert, unless the text input does not validate.
 * Options travel in the arguments Bundle that a {@link Builder} fills, so they survive recreation.
 */
public abstract class AlertViewFragment extends DialogFragment {

    protected static final String KEY_TITLE = "title";
    protected static final String KEY_MESSAGE = "message";
    protected static final String KEY_TEXT = "text";
    protected static final String KEY_BUTTON_NAMES = "button_names";
    protected static final String KEY_HEADER_ICON = "header_icon";
    protected static final String KEY_HAS_TEXT_INPUT = "has_text_input";
    protected static final String KEY_TEXT_INPUT_TEXT = "text_input_text";
    protected static final String KEY_TEXT_INPUT_PLACEHOLDER = "text_input_placeholder";
    protected static final String KEY_REGION_COLOR_ID = "region_color_id";
    protected static final String KEY_HEADER_SWITCH_VISIBLE = "header_switch_visible";
    protected static final String KEY_HAS_PASSWORD_CONFIRMATION = "has_password_confirmation";
    protected static final String KEY_HAS_CONFIRMATION_HIGHLIGHT = "has_confirmation_highlight";
    protected static final String KEY_CONFIRMATION_DISABLED = "confirmation_disabled";
    protected static final String KEY_TEXT_INPUT_MAX_LENGTH = "text_input_max_length";
    protected static final String KEY_TEXT_INPUT_REQUIRED = "text_input_required";
    protected static final String KEY_TEXT_INPUT_SECURE = "text_input_secure";
    protected static final String KEY_DISMISSIBLE = "dismissible";

    /**
     * Margins in dp around the dialog; devices with the legacy layout get the small pair.
     */
    private static final int HORIZONTAL_MARGIN_DP = 30;
    private static final int HORIZONTAL_MARGIN_DP_LARGE = 200;
    private static final int VERTICAL_MARGIN_DP = 150;
    private static final int VERTICAL_MARGIN_DP_LARGE = 160;

    /**
     * Resources of the app; resourceProvider is the same helper under the name some alerts use.
     */
    protected final ResourceHelper resourceHelper = AppContainer.getInstance().getResourceHelper();
    protected final ResourceHelper resourceProvider = resourceHelper;

    /**
     * Bindings of the alert's views; subclasses bind into them and unbind when they stop.
     */
    protected final LoggingBinder binder = new LoggingBinder();
    protected final LoggingBinder subscriptions = new LoggingBinder();

    protected final List<TextButton> buttons = new ArrayList<>();

    /**
     * Color attribute of the button texts; the app's primary color unless the builder sets one.
     */
    protected int regionColorId;
    protected boolean hasTextInput;
    protected boolean headerSwitchVisible;
    /**
     * Found only when headerSwitchVisible is set; null otherwise.
     */
    protected Switch headerSwitch;

    private String titleText;
    private String messageText;
    private String[] buttonNames;
    private Drawable headerIconDrawable;
    private String textInputPlaceholder;
    private final BaseProperty<String> textInput = ValueProperty.create();
    private Validator<String> inputValidator;
    private String inputErrorText;
    private final BaseProperty<Boolean> inputValid = ValueProperty.create(Boolean.TRUE);
    /**
     * Set from the builder's confirmation flags; a max length of 0 means no limit.
     */
    private boolean hasPasswordConfirmation;
    private boolean hasConfirmationHighlight;
    private boolean textInputRequired;
    private boolean textInputSecure;
    private boolean dismissible;
    private int textInputMaxLength;
    private final BaseProperty<Boolean> confirmationEnabled = ValueProperty.create(Boolean.TRUE);

    private ButtonTapListener buttonTapListener;
    private DialogInterface.OnDismissListener dismissListener;

    private LinearLayout dialogView;
    private FrameLayout contentContainer;
    private LinearLayout buttonContainer;
    private View headerContainer;
    private RelativeLayout titleContainer;
    private TextView titleLabel;
    private ImageView iconView;
    private TextView errorLabel;
    private com.telvivel.welvirix.app.widgets.EditText textInputView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        titleText = arguments.getString(KEY_TITLE, titleText);
        messageText = arguments.getString(KEY_MESSAGE, arguments.getString(KEY_TEXT));
        buttonNames = arguments.getStringArray(KEY_BUTTON_NAMES);
        hasTextInput = hasTextInput || arguments.getBoolean(KEY_HAS_TEXT_INPUT);
        textInputPlaceholder = arguments.getString(KEY_TEXT_INPUT_PLACEHOLDER);
        regionColorId = arguments.getInt(KEY_REGION_COLOR_ID, R.attr.primaryColor);
        headerSwitchVisible = arguments.getBoolean(KEY_HEADER_SWITCH_VISIBLE);
        hasPasswordConfirmation = arguments.getBoolean(KEY_HAS_PASSWORD_CONFIRMATION);
        hasConfirmationHighlight = arguments.getBoolean(KEY_HAS_CONFIRMATION_HIGHLIGHT);
        confirmationEnabled.set(!arguments.getBoolean(KEY_CONFIRMATION_DISABLED));
        textInputMaxLength = arguments.getInt(KEY_TEXT_INPUT_MAX_LENGTH);
        textInputRequired = arguments.getBoolean(KEY_TEXT_INPUT_REQUIRED);
        textInputSecure = arguments.getBoolean(KEY_TEXT_INPUT_SECURE);
        dismissible = arguments.getBoolean(KEY_DISMISSIBLE);
        int headerIcon = arguments.getInt(KEY_HEADER_ICON);
        if (headerIconDrawable == null && headerIcon != 0) {
            headerIconDrawable = resourceHelper.getDrawableById(headerIcon);
        }
        String text = savedInstanceState != null
                ? savedInstanceState.getString(KEY_TEXT_INPUT_TEXT)
                : arguments.getString(KEY_TEXT_INPUT_TEXT);
        if (text != null) {
            textInput.set(text);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        Dialog dialog = new Dialog(activity, R.style.dialog_no_border);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View rootView = inflater.inflate(R.layout.alert_view, null, false);

        dialogView = rootView.findViewById(R.id.alert_view_dialog);
        contentContainer = rootView.findViewById(R.id.alert_view_content_container);
        buttonContainer = rootView.findViewById(R.id.alert_view_button_container);
        headerContainer = rootView.findViewById(R.id.alert_view_header_container);
        titleContainer = rootView.findViewById(R.id.alert_view_title_container);
        titleLabel = rootView.findViewById(R.id.alert_view_titel_lable);
        iconView = rootView.findViewById(R.id.alert_view_icon);
        if (headerSwitchVisible) {
            headerSwitch = rootView.findViewById(R.id.alert_view_header_switch);
            headerSwitch.setStyle(Switch.Style.LIGHT);
            headerSwitch.setVisibility(View.VISIBLE);
        }

        setTitle(titleText);
        setHeaderIcon(headerIconDrawable);
        addContentView(inflater, rootView);
        addButtons(activity);
        if (hasTextInput) {
            addTextInput(inflater, rootView);
        }

        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(dismissible);
        dialog.setOnShowListener(shownDialog -> {
            updateLayoutParams();
            onPostShow();
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(getSoftInputMode());
        }
        return dialog;
    }

    /**
     * Creates the alert's content; it is added to the content container unless it already has a
     * parent.
     */
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    /**
     * The view that shows the builder's message: the content view itself when it is a text view;
     * null shows no message.
     */
    @Nullable
    protected TextView findMessageView(LayoutInflater inflater, View contentView) {
        return contentView instanceof TextView ? (TextView) contentView : null;
    }

    /**
     * An extra view below the content for the given index; none by default.
     */
    @Nullable
    protected View createExtraView(LayoutInflater inflater, View container, int index) {
        return null;
    }

    /**
     * Inflates a layout into the content container of the alert view and returns it.
     */
    protected View inflateIntoContainer(LayoutInflater inflater, View alertView, int resourceId) {
        ViewGroup container = alertView.findViewById(R.id.alert_view_content_container);
        View view = inflater.inflate(resourceId, container, false);
        container.addView(view);
        return view;
    }

    /**
     * Called each time the dialog has been shown and laid out.
     */
    protected void onPostShow() {
    }

    /**
     * The keyboard starts hidden, and the window resizes while it is shown.
     */
    protected int getSoftInputMode() {
        return WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    /**
     * The width is the shorter screen side less the margins, so rotating keeps the width; the
     * height wraps the content up to the screen height less the vertical margin.
     */
    protected RelativeLayout.LayoutParams computeLayoutParams(View contentView, RelativeLayout.LayoutParams layoutParams) {
        DisplayMetrics metrics = contentView.getResources().getDisplayMetrics();
        boolean legacy = DeviceUtils.supportsLegacyLayout(contentView.getContext());
        int shorterSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        int maxHeight = metrics.heightPixels - resourceHelper.toPixels(legacy ? VERTICAL_MARGIN_DP : VERTICAL_MARGIN_DP_LARGE);
        layoutParams.width = shorterSide - resourceHelper.toPixels(legacy ? HORIZONTAL_MARGIN_DP : HORIZONTAL_MARGIN_DP_LARGE);
        contentView.measure(View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        layoutParams.height = contentView.getMeasuredHeight();
        return layoutParams;
    }

    /**
     * Measures the dialog again, for instance after its title or icon changed.
     */
    protected void updateLayoutParams() {
        if (dialogView == null || !(dialogView.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        dialogView.setLayoutParams(computeLayoutParams(dialogView, (RelativeLayout.LayoutParams) dialogView.getLayoutParams()));
    }

    /**
     * A tap on the last button while the text input is invalid shows the error and keeps the
     * alert open. Any other tap reports the button's index and closes the alert.
     */
    protected void onButtonClicked(TextButton button) {
        boolean last = !buttons.isEmpty() && buttons.get(buttons.size() - 1) == button;
        if (hasTextInput && last && !Boolean.TRUE.equals(inputValid.get())) {
            if (errorLabel != null) {
                errorLabel.setVisibility(View.VISIBLE);
            }
            if (textInputView != null) {
                textInputView.setDirty(true);
            }
            return;
        }
        if (buttonTapListener != null) {
            buttonTapListener.userTappedButton(buttons.indexOf(button), this);
        }
        hideKeyboard();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.cancel();
        }
        dismissAllowingStateLoss();
    }

    public void setTitle(String title) {
        titleText = title;
        if (titleLabel == null || title == null) {
            return;
        }
        titleLabel.setText(title);
        titleLabel.setVisibility(View.VISIBLE);
        titleContainer.setVisibility(View.VISIBLE);
        headerContainer.setVisibility(View.VISIBLE);
    }

    public void setHeaderIcon(Drawable icon) {
        headerIconDrawable = icon;
        if (iconView == null) {
            return;
        }
        if (icon != null) {
            iconView.setImageDrawable(icon);
            iconView.setVisibility(View.VISIBLE);
            titleContainer.setVisibility(View.VISIBLE);
            headerContainer.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    public void setButtonTapListener(ButtonTapListener buttonTapListener) {
        this.buttonTapListener = buttonTapListener;
    }

    public void setOnButtonTapListener(ButtonTapListener buttonTapListener) {
        setButtonTapListener(buttonTapListener);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * The validator is read when the text input is created, so it must be set before the alert
     * shows; errorText is shown when the last button is tapped while the input is invalid.
     */
    public void setInputValidator(Validator<String> validator, String errorText) {
        this.inputValidator = validator;
        this.inputErrorText = errorText;
    }

    /**
     * Shows the alert unless one with the same tag is already added.
     */
    public void showDialog(FragmentManager fragmentManager, String tag) {
        if (fragmentManager.findFragmentByTag(tag) == null && !isAdded()) {
            show(fragmentManager, tag);
        }
    }

    /**
     * The text of the text input, live while it is shown.
     */
    @Nullable
    public String getTextInputText() {
        return textInput.get();
    }

    @Nullable
    public String getTextInputPlaceholder() {
        return textInputPlaceholder;
    }

    /**
     * The property behind the text input; setting it changes the text shown.
     */
    public BaseProperty<String> getTextInputObservable() {
        return textInput;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TEXT_INPUT_TEXT, textInput.get());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        subscriptions.unbindAll();
    }

    private void addContentView(LayoutInflater inflater, View rootView) {
        View contentView = createContentView(inflater, contentContainer);
        if (contentView == null) {
            return;
        }
        if (!TextUtils.isEmpty(messageText)) {
            TextView messageView = findMessageView(inflater, contentView);
            if (messageView != null) {
                messageView.setText(messageText);
            }
        }
        if (contentView.getParent() == null) {
            contentContainer.addView(contentView);
        }
        View extra = createExtraView(inflater, rootView, 0);
        if (extra != null && extra.getParent() == null) {
            contentContainer.addView(extra);
        }
    }

    /**
     * One button per name, sharing the row equally; a single confirm button when no names are
     * set.
     */
    private void addButtons(Context context) {
        if (buttonNames == null || buttonNames.length == 0) {
            buttonNames = new String[]{resourceHelper.getString(R.string.error_alert_confirm_button)};
        }
        buttons.clear();
        for (int i = 0; i < buttonNames.length; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            if (i < buttonNames.length - 1) {
                layoutParams.setMargins(0, 0, resourceHelper.toPixels(1), 0);
            }
            DarkButton button = new DarkButton(context);
            button.setText(buttonNames[i]);
            button.setFontStyle(R.style.font_body);
            if (hasConfirmationHighlight && i == buttonNames.length - 1) {
                button.setTextColorStateList(resourceHelper.getButtonTextColorSelector(regionColorId));
            }
            button.setOnClickListener(view -> onButtonClicked(button));
            buttons.add(button);
            buttonContainer.addView(button, layoutParams);
        }
        TextButton confirmButton = buttons.get(buttons.size() - 1);
        binder.subscribeBinding(confirmationEnabled.observe(), confirmButton::setEnabled);
    }

    private void addTextInput(LayoutInflater inflater, View rootView) {
        View inputView = inflater.inflate(R.layout.alert_view_confirmation, contentContainer, false);
        contentContainer.addView(inputView);
        textInputView = inputView.findViewById(R.id.alert_view_text_input_edit_text);
        errorLabel = inputView.findViewById(R.id.alert_view_text_input_error_label);
        textInputView.setInputType(hasPasswordConfirmation || textInputSecure
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
        if (hasPasswordConfirmation) {
            inputView.findViewById(R.id.alert_view_text_input_background).setBackgroundColor(resourceHelper.getColor(R.color.red_10_percent));
        }
        if (textInputMaxLength != 0) {
            textInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(textInputMaxLength)});
        }
        if (textInput.get() != null) {
            textInputView.setText(textInput.get());
        }
        if (!TextUtils.isEmpty(textInputPlaceholder)) {
            textInputView.setHint(textInputPlaceholder);
        }
        BaseProperty<String> viewText = EditTextBinding.textProperty(textInputView);
        binder.bindTwoWay(textInput, viewText, bindings.BindingMode.TWO_WAY);
        if (textInputRequired) {
            binder.subscribeBinding(ObservableUtils.allTrue(ValidatedProperty.create(textInput, Validators.required()).observe(),
                    confirmationEnabled.observe()), buttons.get(buttons.size() - 1)::setEnabled);
        }
        if (inputValidator != null) {
            errorLabel.setText(inputErrorText);
            errorLabel.setVisibility(View.GONE);
            binder.subscribeBinding(ValidatedProperty.create(textInput, inputValidator).observe(), valid -> {
                inputValid.set(valid);
                textInputView.setValid(Boolean.TRUE.equals(valid));
            });
        }
    }

    private void hideKeyboard() {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Fills the arguments of a new alert. The self type B lets setters of a subclass builder
     * chain; a builder creates its alert in createAlert, or a factory in createFragment.
     */
    public static class Builder<B extends Builder<B, A>, A extends AlertViewFragment> {
        protected final Bundle arguments = new Bundle();

        /**
         * Creates the alert; by default the one createFragment makes.
         */
        AlertViewFragment createAlert() {
            return createFragment();
        }

        /**
         * Factories override this; a builder that overrides neither creates no alert.
         */
        A createFragment() {
            throw new UnsupportedOperationException(getClass().getName() + " creates no alert");
        }

        public AlertViewFragment build() {
            AlertViewFragment alert = createAlert();
            alert.setArguments(new Bundle(arguments));
            return alert;
        }

        @SuppressWarnings("unchecked")
        protected B self() {
            return (B) this;
        }

        public B setTitle(String title) {
            arguments.putString(KEY_TITLE, title);
            return self();
        }

        public B setMessage(String message) {
            arguments.putString(KEY_MESSAGE, message);
            return self();
        }

        public B setText2(String text) {
            arguments.putString(KEY_TEXT, text);
            return self();
        }

        public B setButtonNames(String[] names) {
            arguments.putStringArray(KEY_BUTTON_NAMES, names);
            return self();
        }

        public B setHeaderIcon(int drawableId) {
            arguments.putInt(KEY_HEADER_ICON, drawableId);
            return self();
        }

        public B setHasTextInput(boolean hasTextInput) {
            arguments.putBoolean(KEY_HAS_TEXT_INPUT, hasTextInput);
            return self();
        }

        public B setTextInputText(String text) {
            arguments.putString(KEY_TEXT_INPUT_TEXT, text);
            return self();
        }

        public B setTextInputPlaceholder(String placeholder) {
            arguments.putString(KEY_TEXT_INPUT_PLACEHOLDER, placeholder);
            return self();
        }

        public B setRegionColorId(int regionColorId) {
            arguments.putInt(KEY_REGION_COLOR_ID, regionColorId);
            return self();
        }

        public B setHeaderSwitchVisible(boolean visible) {
            arguments.putBoolean(KEY_HEADER_SWITCH_VISIBLE, visible);
            return self();
        }

        /**
         * Shows the last button in the region color.
         */
        public B setConfirmationHighlight(boolean highlighted) {
            arguments.putBoolean(KEY_HAS_CONFIRMATION_HIGHLIGHT, highlighted);
            return self();
        }

        /**
         * The text input hides its text and shows on a red background.
         */
        public B setHasPasswordConfirmation(boolean enabled) {
            arguments.putBoolean(KEY_HAS_PASSWORD_CONFIRMATION, enabled);
            return self();
        }

        public B setConfirmationDisabled(boolean disabled) {
            arguments.putBoolean(KEY_CONFIRMATION_DISABLED, disabled);
            return self();
        }

        /**
         * The last button is enabled only while the text input is not empty.
         */
        public B setTextInputRequired(boolean required) {
            arguments.putBoolean(KEY_TEXT_INPUT_REQUIRED, required);
            return self();
        }

        /**
         * The text input hides its text, as for a password.
         */
        public B setTextInputSecure(boolean secure) {
            arguments.putBoolean(KEY_TEXT_INPUT_SECURE, secure);
            return self();
        }

        /**
         * A touch outside the alert closes it.
         */
        public B setDismissible(boolean dismissible) {
            arguments.putBoolean(KEY_DISMISSIBLE, dismissible);
            return self();
        }

        /**
         * Limits the text input to maxLength characters; 0 means no limit.
         */
        public B setMaxLength(int maxLength) {
            arguments.putInt(KEY_TEXT_INPUT_MAX_LENGTH, maxLength);
            return self();
        }
    }
}
