/*
 * Base dialog fragment that builds an alert from options stored in its arguments. A builder fills
 * a Bundle and onCreate reads it into fields. onCreateDialog then inflates the alert layout, lets
 * the subclass supply the body through createContentView, adds one DarkButton per name and
 * optionally binds a text input. The last button acts as confirmation: its enabled state follows
 * confirmationEnabled and, with a text input, a required-text check and an optional validator. A
 * click passes the button's index to the result callback and cancels the dialog; listeners survive
 * recreation through CallbackRegistry keyed by tag, and all bindings are released in onDismiss.
 */
package com.telvivel.welvirix.app.widgets;

import android.app.Activity;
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
import androidx.annotation.AttrRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import callbacks.CallbackRegistry;
import callbacks.CallbackState;
import app.callbacks.ItemCallback;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.ForegroundLifecycleObserver;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.buttons.DarkButton;
import com.telvivel.welvirix.app.widgets.buttons.TextButton;
import com.telvivel.welvirix.app.widgets.buttons.TextButtonModel;

import app.events.Event2;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.Observable;

import app.bindings.android.EditTextBinding;
import app.bindings.android.ViewEnabledBinder;

import reactive.bindings.validation.ValidatedProperty;
import reactive.bindings.validation.Validator;
import reactive.bindings.validation.Validators;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for simple alerts representation. When clicked on any of the alert buttons, the index of the clicked
 * button is passed to the callback set by {@link #setResultCallback(ItemCallback)}.
 */
public abstract class BaseAlertDialogFragment extends DialogFragment {

    /**
     * Keys under which the builder stores options and onCreate reads them back from getArguments(). A key
     * changed on one side only is silently read as absent, which gives null, false or 0.
     */
    private static final String
            KEY_MESSAGE = "message",
            KEY_TEXT_INPUT_DESCRIPTION = "text_input_description",
            KEY_TEXT_INPUT_TEXT = "text_input_text",
            KEY_TEXT_INPUT_PLACEHOLDER = "text_input_placeholder",
            KEY_HAS_PASSWORD_CONFIRMATION = "has_password_confirmation",
            KEY_HAS_CONFIRMATION_HIGHLIGHT = "has_confirmation_highlight",
            KEY_CONFIRMATION_DISABLED = "confirmation_disabled",
            KEY_TEXT_INPUT_MAX_LENGTH = "text_input_max_length",
            KEY_HAS_TEXT_INPUT = "has_text_input",
            KEY_TAG = "tag",
            KEY_TITLE = "title",
            KEY_REGION_COLOR_ID = "region_color_id",
            KEY_HEADER_ICON = "header_icon",
            KEY_HEADER_SWITCH_VISIBLE = "header_switch_visible";

    /**
     * Protected so subclasses can put default names into getArguments() before super.onCreate
     * reads them; the last name becomes the confirmation button.
     */
    protected static final String KEY_BUTTON_NAMES = "button_names";

    /**
     * Margins are in dp and converted with resources.toPixels; measureDialogLayout picks the small
     * or large value depending on DeviceUtils.supportsLegacyLayout. CONFIRMATION_LAYOUT_ID is the
     * layout inflated for the text input.
     */
    private static final int
            CONFIRMATION_LAYOUT_ID = R.layout.alert_view_confirmation,
            HORIZONTAL_MARGIN_DP = 30,
            HORIZONTAL_MARGIN_DP_LARGE = 200,
            VERTICAL_MARGIN_DP_SMALL = 150,
            VERTICAL_MARGIN_DP_LARGE = 160;

    /**
     * Button labels in display order; onCreateDialog and handleButtonClick treat the last one as
     * confirmation. Null means a single default confirm button is created.
     */
    private String[] buttonNames;

    /**
     * Drawable passed to setIcon; when non-null it wins over the headerIcon resource id while the
     * dialog is built.
     */
    private Drawable iconDrawable;

    /**
     * Drawable resource id from the arguments; getInt gives 0 when the builder never set it.
     */
    private Integer headerIcon;

    private String titleText;
    private String messageText;
    private String inputDescription;
    private String inputText;
    private String inputPlaceholder;

    private boolean hasPasswordConfirmation;

    private boolean hasTextInput;
    private boolean hasConfirmationHighlight;

    /**
     * Determines if this alert has Header Switch visible.
     */
    protected boolean headerSwitchVisible;

    /**
     * Maximum input length; 0, which is also the value when unset, means no length filter is
     * installed.
     */
    private int textInputMaxLength;

    /**
     * Alert tag; used as key of the stored callbacks and as tag of the dialog view.
     */
    protected String tag;

    private TextView titleLabel;
    private TextView errorLabel;
    /**
     * Stays null until getTextInputSubject creates it, which is how getInputText decides whether
     * to read the live field or the initial text.
     */
    private BaseProperty<String> textInputSubject;
    private EditText textInput;
    /**
     * Optional validator and error text set through setInputValidity; without a validator only the
     * required-text check gates confirmation.
     */
    private Validator<String> inputValidity;
    private String inputErrorText;
    private InputMethodManager inputMethodManager;

    /**
     * Color attribute of the alert button texts; default is app's primary color.
     */
    protected int regionColorId;

    private RelativeLayout titleContainer;
    protected Switch headerSwitch;
    private View headerContainer;
    private ImageView iconView;
    private ViewGroup dialogView,
            buttonContainer;

    /**
     * Binds the property to the EditText when the field exists and otherwise creates a plain value
     * property. The first result is kept, so a call made before bindTextInput sets textInput would
     * leave the property detached from the field for good.
     */
    @NonNull
    private BaseProperty<String> getTextInputSubject() {
        if (textInputSubject == null && textInput != null) {
            textInputSubject = EditTextBinding.textProperty(textInput);
        } else if (textInputSubject == null) {
            textInputSubject = ValueProperty.create();
        }
        return textInputSubject;
    }

    /**
     * Theme resources provider.
     */
    protected ResourceHelper resources = AppBootstrapper.getInstance().getAppVersionProvider();

    private FrameLayout contentContainer;

    /**
     * Container of the dialog's bindings.
     */
    protected final ViewEnabledBinder bindings = new LoggingBinder();
    protected List<TextButton<? extends TextButtonModel>> buttons = new ArrayList<>();

    /**
     * Starts true and is set in onCreate from the inverted disabled flag; a validator may change
     * it later. The confirmation button follows it, and handleButtonClick refuses confirmation
     * while it is false.
     */
    private final BaseProperty<Boolean> confirmationEnabled = ValueProperty.create(Boolean.TRUE);
    private ItemCallback resultCallback;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnCancelListener cancelListener;

    /**
     * Listener for the text input that hides the soft keyboard once the field loses focus.
     */
    @NonNull
    private View.OnFocusChangeListener createFocusListener() {
        return (view, hasFocus) -> hideKeyboardOnFocusLost(view, hasFocus);
    }

    /**
     * Inflates the input layout into the content view, fills it from the argument fields and ties
     * the confirmation button to the input's state. It must run after the buttons exist because it
     * binds the last entry of buttons.
     */
    private void bindTextInput(final LayoutInflater inflater, final View rootView) {
        View inflatedView = inflateContent(inflater, rootView, CONFIRMATION_LAYOUT_ID);
        if (inflatedView == null) {
            return;
        }

        View contentSeparator = inflatedView.findViewById(R.id.alert_view_content_separator);
        textInput = inflatedView.findViewById(R.id.alert_view_text_input_edit_text);
        TextView inputDescriptionView = inflatedView.findViewById(R.id.alert_view_text_input_description_label);
        errorLabel = inflatedView.findViewById(R.id.alert_view_text_input_error_label);
        ViewGroup textInputBackground = inflatedView.findViewById(R.id.alert_view_text_input_background);

        inflatedView.setVisibility(View.VISIBLE);
        contentSeparator.setVisibility(View.GONE);
        textInput.setInputType(InputType.TYPE_CLASS_TEXT);

        if (!TextUtils.isEmpty(inputDescription)) {
            inputDescriptionView.setText(inputDescription);
        }
        if (!TextUtils.isEmpty(inputText)) {
            textInput.append(inputText);
        }
        if (!TextUtils.isEmpty(inputPlaceholder)) {
            textInput.setHint(inputPlaceholder);
        }

        // Created here, after textInput is assigned, so the property tracks the EditText itself.
        BaseProperty<String> subject = getTextInputSubject();
        // Confirmation is enabled only while the required check passes and confirmationEnabled is
        // true; for example, empty text keeps the button disabled even when nothing else blocks
        // it.
        final Observable anyOf = ObservableUtils.allTrue(
                ValidatedProperty.create(subject, Validators.required()).observe(),
                confirmationEnabled.observe());

        bindings.subscribeBinding(anyOf, CollectionUtils.last(buttons)::setEnabled);


        // The validator's result feeds confirmationEnabled, so invalid text also disables
        // confirmation. The error label is filled here but stays hidden until handleButtonClick
        // shows it.
        if (inputValidity != null) {
            ValidatedProperty<String> validatedProperty = ValidatedProperty.create(subject, inputValidity);

            bindings.bindProperty(validatedProperty, valid -> {
                onValidityChanged(valid);
            });

            errorLabel.setText(inputErrorText);
            errorLabel.setVisibility(View.GONE);
        }
        // Password mode masks the text, shows the separator and description and tints the input
        // background.
        if (hasPasswordConfirmation) {
            textInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            contentSeparator.setVisibility(View.VISIBLE);
            inputDescriptionView.setVisibility(View.VISIBLE);

            textInputBackground.setBackgroundColor(resources.getColor(R.color.red_10_percent));
        }
        // LengthFilter cuts typed or pasted text at the limit; setFilters replaces any filters
        // already on the field.
        if (textInputMaxLength != 0) {
            textInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(textInputMaxLength)});
        }

        textInput.setOnFocusChangeListener(createFocusListener());

    }

    /**
     * Uses the activity's decor view token so the keyboard is hidden for the whole window. Nothing
     * happens if the activity or its window is gone or the input manager was never obtained.
     */
    private void hideKeyboardOnFocusLost(View v, boolean hasFocus) {
        if (!hasFocus && inputMethodManager != null) {
            Activity activity = getActivity();
            if (activity != null && activity.getWindow() != null) {
                View currentView = activity.getWindow().getDecorView();
                if (currentView != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * One validity value drives both the confirmation gate and the field's own valid state.
     */
    private void onValidityChanged(Boolean valid) {
        confirmationEnabled.set(valid);
        textInput.setValid(valid);
    }


    private void onButtonClicked(DarkButton button, View v) {
        handleButtonClick(button);
    }


    /**
     * Runs once the dialog is shown and its views are attached, so measuring gives real sizes.
     */
    private void onShown(DialogInterface dialog) {
        relayoutDialog();
    }


    /**
     * Dismisses on the app's background event. dismissAllowingStateLoss works even after state was
     * saved, and the fragment manager check skips fragments that are no longer attached.
     */
    private void onForegroundChanged(Event2 event) {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Finds the shared header, content and button views; this must run before setIcon, setTitle
     * and addContentView, which use these fields. headerSwitch is only looked up when visible, so
     * otherwise it stays null.
     */
    private void bindViews(final View rootView) {
        dialogView = rootView.findViewById(R.id.alert_view_dialog);
        contentContainer = rootView.findViewById(R.id.alert_view_content_container);
        // Header View
        titleContainer = rootView.findViewById(R.id.alert_view_title_container);
        titleLabel = rootView.findViewById(R.id.alert_view_titel_lable);
        headerContainer = rootView.findViewById(R.id.alert_view_header_container);
        iconView = rootView.findViewById(R.id.alert_view_icon);

        buttonContainer = rootView.findViewById(R.id.alert_view_button_container);

        if (headerSwitchVisible) {
            headerSwitch = rootView.findViewById(R.id.alert_view_header_switch);
            headerSwitch.setStyle(Switch.Style.LIGHT);
            headerSwitch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the title even before the views exist so onCreateDialog can apply it later; a null
     * title leaves the header visibility as the layout defines it.
     */
    private void setTitle(String title) {
        titleText = title;

        if (titleLabel == null) return;

        if (title != null) {
            titleLabel.setText(title);
            titleLabel.setVisibility(View.VISIBLE);
            titleContainer.setVisibility(View.VISIBLE);
            headerContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * (re)measure main container to fit the current screen size.
     */
    private void relayoutDialog() {
        // Skips when the fragment is no longer added, since measuring reads getResources().
        if (!isAdded()) return;
        View view = dialogView;
        RelativeLayout.LayoutParams params = measureDialogLayout(view, (RelativeLayout.LayoutParams) view.getLayoutParams());
        view.setLayoutParams(params);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null || !isAdded()) {
            return null;
        }
        Dialog dialog = new Dialog(activity, R.style.dialog_no_border);
        LayoutInflater inflater = getLayoutInflater();
        View rootView = inflater.inflate(R.layout.alert_view, null, false);

        bindViews(rootView);

        // An icon set through setIcon wins; otherwise the resource id from the arguments is
        // resolved.
        setIcon(iconDrawable == null ? resources.getDrawableById(headerIcon) : iconDrawable);

        setTitle(titleText);

        addContentView(inflater);

        // Without names the alert gets one default confirm button, which is then also the last
        // button.
        if (buttonNames == null) {
            buttonNames = new String[1];
            buttonNames[0] = resources.getString(R.string.error_alert_confirm_button);
        }

        // Cleared so that a second onCreateDialog call does not keep buttons from the earlier
        // call.
        buttons.clear();
        for (int i = 0; i < buttonNames.length; i++) {
            // Width 0 with weight 1 gives each button an equal share of the row; for example,
            // three buttons get a third each.
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);

            final DarkButton newButton = new DarkButton(activity);

            // Every button except the last gets a right margin of resources.toPixels(1), leaving a
            // gap between neighbours; with the names {Cancel, OK} only Cancel gets it.
            if (i < buttonNames.length - 1) {
                layoutParams.setMargins(0, 0, resources.toPixels(1), 0);
            }

            newButton.setText(buttonNames[i]);

            newButton.setBackground(resources.getDrawableById(R.drawable.alert_view_button_background_selector));

            newButton.setFontStyle(R.style.font_body);
            // With highlight, the confirmation button uses regionColorId itself as its text color
            // list; all other buttons use the selector that resources build from it.
            if (hasConfirmationHighlight && i == buttonNames.length - 1) {
                newButton.setTextColorStateList(regionColorId);
            } else {
                newButton.setTextColorStateList(resources.getButtonTextColorSelector(regionColorId));
            }

            newButton.setOnClickListener(view -> onButtonClicked(newButton, view));

            buttons.add(newButton);

            buttonContainer.addView(newButton, layoutParams);
        }

        // Initial enabled state; with a text input, the binding made in bindTextInput takes over.
        CollectionUtils.last(buttons).setEnabled(confirmationEnabled.get());

        if (hasTextInput) {
            // The first child of the content container is the view added by addContentView; the
            // input layout is placed inside it.
            View view = contentContainer.getChildAt(0);
            if (view != null) bindTextInput(inflater, view);
        }

        dialog.setContentView(rootView);
        dialog.setOnShowListener(this::onShown);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();

        if (window != null) {
            // Subclasses change keyboard behaviour by overriding getSoftInputMode.
            window.setSoftInputMode(getSoftInputMode());
        }

        if (tag != null) {
            dialogView.setTag(tag);
        }

        // The subscription is held in bindings and released by unbindAll in onDismiss.
        bindings.subscribeBinding(ForegroundLifecycleObserver.backgroundEvent.getObservable(), this::onForegroundChanged);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        dialogView.removeAllViews();

        // Either drop the stored callbacks or keep them for a recreated alert with the same tag.
        if (!isStateSaved()) {
            CallbackRegistry.callbacks.remove(tag);
        } else {
            // Listeners are not stored in getArguments(), so they reach a recreated alert only through this
            // registry. The registry is keyed by tag, so alerts sharing a tag share one entry.
            CallbackState callbackState = new CallbackState(resultCallback, dismissListener, cancelListener);

            CallbackRegistry.callbacks.put(tag, callbackState);
        }

        super.onDestroyView();
    }

    /**
     * A click on the last button while confirmationEnabled is false keeps the dialog open and
     * shows the error label and dirty state instead. Any other click reports the button's index in
     * buttons, for example 1 for OK in {Cancel, OK}, then hides the keyboard and cancels the
     * dialog.
     */
    protected void handleButtonClick(TextButton<? extends TextButtonModel> button) {
        if (button.equals(CollectionUtils.last(buttons)) && !confirmationEnabled.get()) {
            if (errorLabel != null)
                errorLabel.setVisibility(View.VISIBLE);
            if (textInput != null)
                textInput.setDirty(true);
        } else {
            // The callback runs before cancel, so it can still read the live field through
            // getInputText.
            if (resultCallback != null) {
                resultCallback.onItemEvent(buttons.indexOf(button), this);
            }

            Dialog dialog = getDialog();
            if (dialog != null) {
                if (hasTextInput) {
                    if (dialog.getCurrentFocus() != null) {
                        inputMethodManager.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
                    }
                }
                // Cancelling calls onCancel and then onDismiss, which unbinds all bindings.
                dialog.cancel();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (textInput != null) {
            // Stored in getArguments() under the key that onCreate reads into inputText.
            getArguments().putString(KEY_TEXT_INPUT_TEXT, textInput.getText().toString());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * The default looks up the message id inside the content view; subclasses with other layouts
     * override it. addContentView needs a non-null result whenever a message is set.
     */
    protected TextView findMessageView(LayoutInflater inflater, View rootView) {
        return (TextView) rootView.findViewById(R.id.alert_view_message_text);
    }

    /**
     * The keyboard starts hidden, and the window resizes when the keyboard appears.
     */
    protected int getSoftInputMode() {
        return WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    /**
     * Returns the live field value once the text property exists, and otherwise the initial text
     * read from the arguments.
     */
    @Nullable
    public String getInputText() {
        return textInputSubject != null ? textInputSubject.get() : inputText;
    }

    @Nullable
    public String getTextInputPlaceholder() {
        return inputPlaceholder;
    }

    /**
     * Inflates with the container to get layout params but without attaching, then adds the view
     * explicitly and returns it. rootView must contain a view with the id view_container.
     */
    protected View inflateContent(LayoutInflater inflater, View rootView, int layoutId) {
        ViewGroup viewContainer = (ViewGroup) rootView.findViewById(R.id.view_container);
        View view = inflater.inflate(layoutId, viewContainer, false);
        viewContainer.addView(view);
        return view;
    }

    /**
     * Width is the shorter screen side minus a horizontal margin, so portrait and landscape give
     * the same width. Height is the measured content height, capped at the screen height minus a
     * vertical margin. For a 1080x1920 screen where toPixels(30) is 90, the width is 990.
     */
    protected RelativeLayout.LayoutParams measureDialogLayout(View dialogView, RelativeLayout.LayoutParams params) {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();

        int deviceHeight = metrics.heightPixels;
        int deviceWidth = metrics.widthPixels;
        int shorterSide = deviceWidth > deviceHeight ? deviceHeight : deviceWidth;

        int maxHeight = deviceHeight - resources.toPixels(
                DeviceUtils.supportsLegacyLayout(dialogView.getContext()) ? VERTICAL_MARGIN_DP_SMALL : VERTICAL_MARGIN_DP_LARGE);
        params.width = shorterSide - resources.toPixels(
                DeviceUtils.supportsLegacyLayout(dialogView.getContext()) ? HORIZONTAL_MARGIN_DP : HORIZONTAL_MARGIN_DP_LARGE);
        // AT_MOST lets the content come out smaller than the limits, so short content gives a
        // short dialog.
        dialogView.measure(View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        params.height = dialogView.getMeasuredHeight();
        return params;
    }

    /**
     * Returns the alert body for the content container; it may come back attached or not, and
     * addContentView only adds it when it has no parent.
     */
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    /**
     * Called by {@link #onCreateDialog(Bundle)} to create the content view, set its message and add it to the content
     * container.
     */
    protected void addContentView(LayoutInflater inflater) {
        // The message is set only for non-empty text, so null or empty text keeps whatever the
        // layout shows.
        View contentView = createContentView(inflater, contentContainer);
        if (!TextUtils.isEmpty(messageText)) {
            TextView messageView = findMessageView(inflater, contentView);
            messageView.setText(messageText);
        }
        if (contentView.getParent() == null) {
            contentContainer.addView(contentView);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Stores the icon for onCreateDialog. Once the views exist, a non-null icon shows the icon and
     * the header, while null only hides the icon view.
     */
    public void setIcon(Drawable icon) {
        this.iconDrawable = icon;

        if (iconView == null) return;

        if (icon != null) {
            iconView.setImageDrawable(icon);
            iconView.setVisibility(View.VISIBLE);
            titleContainer.setVisibility(View.VISIBLE);
            headerContainer.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    public void setResultCallback(ItemCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);

        if (cancelListener != null) cancelListener.onCancel(dialog);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }

        // Releases the text, validity and background subscriptions made while building the dialog.
        bindings.unbindAll();
    }

    /**
     * Read once by bindTextInput, so it must be set before the dialog is created. It is not stored
     * in getArguments(), so it is gone after recreation unless set again.
     */
    public void setInputValidity(Validator<String> inputValidity, String inputErrorText) {
        this.inputValidity = inputValidity;
        this.inputErrorText = inputErrorText;
    }


    /**
     * Reads every builder option from getArguments(), so the arguments must be set before the
     * fragment is created. Then restores any listeners kept in CallbackRegistry under this tag.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        buttons = new ArrayList<>();

        headerIcon = getArguments().getInt(KEY_HEADER_ICON);
        // An absent title keeps the current field value.
        titleText = getArguments().getString(KEY_TITLE, titleText);
        messageText = getArguments().getString(KEY_MESSAGE);
        buttonNames = getArguments().getStringArray(KEY_BUTTON_NAMES);
        hasTextInput = getArguments().getBoolean(KEY_HAS_TEXT_INPUT);
        inputDescription = getArguments().getString(KEY_TEXT_INPUT_DESCRIPTION);
        inputText = getArguments().getString(KEY_TEXT_INPUT_TEXT);
        inputPlaceholder = getArguments().getString(KEY_TEXT_INPUT_PLACEHOLDER);
        hasPasswordConfirmation = getArguments().getBoolean(KEY_HAS_PASSWORD_CONFIRMATION);
        hasConfirmationHighlight = getArguments().getBoolean(KEY_HAS_CONFIRMATION_HIGHLIGHT);
        // Stored inverted, so an absent key means confirmation is enabled.
        confirmationEnabled.set(!getArguments().getBoolean(KEY_CONFIRMATION_DISABLED));
        textInputMaxLength = getArguments().getInt(KEY_TEXT_INPUT_MAX_LENGTH);
        tag = getArguments().getString(KEY_TAG);
        // Defaults to the theme's primary color attribute.
        regionColorId = getArguments().getInt(KEY_REGION_COLOR_ID, R.attr.primaryColor);
        headerSwitchVisible = getArguments().getBoolean(KEY_HEADER_SWITCH_VISIBLE);

        // Needs an attached activity; the manager is used to hide the keyboard.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        CallbackState callbackState = CallbackRegistry.callbacks.get(tag);
        if (callbackState != null) {
            resultCallback = callbackState.getResultCallback();
            dismissListener = callbackState.getDismissListener();
            cancelListener = callbackState.getCancelListener();
        }
    }

    /**
     * Collects options in a Bundle. Each setter returns this cast to Builder, so Builder must be
     * the concrete builder class itself. build() hands this same args instance to every alert it
     * creates, so later setter calls change the Bundle of alerts already built.
     */
    public abstract static class BaseAlertBuilder<Alert extends BaseAlertDialogFragment, Builder extends BaseAlertBuilder> {
        protected Bundle args = new Bundle();


        /**
         * Builds new BaseAlertDialogFragment instance. Calls {@link #createAlert()} to create proper instance.
         *
         * @return BaseAlertDialogFragment instance configured as requested.
         */
        public final Alert build() {
            Alert alert = createAlert();
            alert.setArguments(args);
            return alert;
        }

        /**
         * Get instance of specific BaseAlert subclass. Object returned from this method will hold all previously setup
         * properties.
         *
         * @return new instance of BaseAlert subclass.
         */
        abstract Alert createAlert();

        /**
         * The last name becomes the confirmation button; null leaves the single default button.
         */
        public Builder setButtonNames(String[] names) {
            args.putStringArray(KEY_BUTTON_NAMES, names);
            return (Builder) this;
        }

        /**
         * Set if password confirmation type of dialog is created.
         *
         * @param enabled enabled if password confirmation type.
         * @return Builder instance.
         */
        public Builder setPasswordConfirmation(boolean enabled) {
            args.putBoolean(KEY_HAS_PASSWORD_CONFIRMATION, enabled);
            return (Builder) this;
        }

        /**
         * Set if dialog has text input field.
         *
         * @param hasTextInput enabled if dialog has text input field.
         * @return Builder instance.
         */
        public Builder setHasTextInput(boolean hasTextInput) {
            args.putBoolean(KEY_HAS_TEXT_INPUT, hasTextInput);
            return (Builder) this;
        }

        /**
         * Set drawable id of alert icon.
         *
         * @param drawableId integer drawable id.
         * @return Builder instance.
         */
        public Builder setHeaderIcon(int drawableId) {
            // A drawable passed to setIcon on the alert takes precedence over this id.
            args.putInt(KEY_HEADER_ICON, drawableId);
            return (Builder) this;
        }

        /**
         * Set text to be shown in alert body.
         *
         * @param message alert body message.
         * @return Builder instance.
         */
        public Builder setMessage(String message) {
            args.putString(KEY_MESSAGE, message);
            return (Builder) this;
        }

        /**
         * Disable and enable confirmation button; when button is disabled dialog cannot be dismissed by pressing confirmation
         * button.
         *
         * @param disabled boolean to decide disabled state for confirmation button.
         * @return Builder instance.
         */
        public Builder setConfirmationDisabled(boolean disabled) {
            // Stored as given; onCreate inverts it into confirmationEnabled.
            args.putBoolean(KEY_CONFIRMATION_DISABLED, disabled);
            return (Builder) this;
        }

        /**
         * Set alert confirmation button appearance, can be highlighted or not.
         *
         * @param highlighted boolean value that indicates if alert confirmation button is highlighted.
         * @return Builder instance.
         */
        public Builder setConfirmationHighlight(boolean highlighted) {
            args.putBoolean(KEY_HAS_CONFIRMATION_HIGHLIGHT, highlighted);
            return (Builder) this;
        }


        /**
         * Theme attribute used for the button text colors.
         */
        public Builder setRegionColorId(@AttrRes int regionColorId) {
            args.putInt(KEY_REGION_COLOR_ID, regionColorId);
            return (Builder) this;
        }

        /**
         * Assign a tag to an alert dialog; it is also the key of the alert's stored callbacks.
         *
         * @param tag string
         * @return Builder instance.
         */
        public Builder setTag(String tag) {
            args.putString(KEY_TAG, tag);
            return (Builder) this;
        }

        /**
         * Set text presented in alert text input, works only with dialog which allows for that.
         *
         * @param textInputText initial text displayed in text field.
         * @return Builder instance.
         */
        public Builder setTextInputText(String textInputText) {
            args.putString(KEY_TEXT_INPUT_TEXT, textInputText);
            return (Builder) this;
        }

        /**
         * Set text of alert input header
         *
         * @param description text for header.
         * @return Builder instance.
         */
        public Builder setTextInputDescription(String description) {
            args.putString(KEY_TEXT_INPUT_DESCRIPTION, description);
            return (Builder) this;
        }

        /**
         * Sets maximal length of text in alert input field.
         *
         * @param maxLength maximal length of text in alert input field.
         * @return Builder instance.
         */
        public Builder setTextInputMaxLength(int maxLength) {
            // 0 means no limit.
            args.putInt(KEY_TEXT_INPUT_MAX_LENGTH, maxLength);
            return (Builder) this;
        }

        /**
         * Sets text input placeholder.
         *
         * @param textInputPlaceholder text used as text input placeholder.
         */
        public Builder setTextInputPlaceholder(String textInputPlaceholder) {
            args.putString(KEY_TEXT_INPUT_PLACEHOLDER, textInputPlaceholder);
            return (Builder) this;
        }

        /**
         * Set title text.
         *
         * @param title Title text.
         * @return Builder instance
         */
        public Builder setTitle(String title) {
            args.putString(KEY_TITLE, title);
            return (Builder) this;
        }
    }
}
