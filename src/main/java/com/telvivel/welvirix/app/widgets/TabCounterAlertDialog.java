/*
 * Shows a count of remaining tabs for a TimeOptionState appliance and lets the user change it,
 * either by typing or by adding a step chosen in a picker. onCreate binds appliance streams into
 * the observables alertEnabled, remainingTabs, tabsEnabled, pickerEnabled, amazonDashEnabled and
 * superUser. createContentView then finds the views, wires the listeners and bindings, and ends
 * with updateState. updateState derives the enabled, alpha and visibility states from
 * alertEnabled, pickerEnabled and tabsEnabled. Typed text flows back through parseRemainingTabs
 * into remainingTabs, and setAppliance must be called before onCreate.
 */
package com.telvivel.welvirix.app.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import view.binding.EditTextBinding;
import reactive.bindings.property.ObservableValue;
import bindings.BindingMode;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.TimeOptionState;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.widgets.buttons.TransparentButton;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.schedulers.Schedulers;
import reactive.bindings.property.BaseObservable;

public class TabCounterAlertDialog extends RetainedAlertViewFragment {
    private static final String PICKER_TAG = "tab_picker";
    private EditText remainingTabsEdit;
    TextView remainingTabsText;
    private TransparentButton addButton;
    private TextView remainingTabsInfo;
    private ImageView tabImage;
    private InputMethodManager inputMethodManager;
    private Picker picker;
    /**
     * Set in the picker listener to the picker index plus one, so it ranges from 1 to 100.
     * onDismiss puts it back to 1.
     */
    private int step = 1; // The default step of remaining tabs increase
    private TextView amazonDashInfo;
    /**
     * Created lazily by getTextObservable. bindViews2 clears it so that each new content view gets
     * a binding to its own edit field.
     */
    private ObservableValue<String> textObservable;
    private IconTextView errorIconText;
    private static final Logger LOG = LoggerFactory.getLogger(TabCounterAlertDialog.class);

    /**
     * Starts false, and every set re-runs updateState. This keeps the views in step with the
     * appliance's online stream and with the header switch.
     */
    public ObservableValue<Boolean> alertEnabled = new BaseObservable<Boolean>(false) {
        @Override
        public void set(Boolean value) {
            super.set(value);
            updateState();
        }
    };

    /**
     * Null is stored as 0, so a failed parse from parseRemainingTabs ends up as 0. Once the
     * read-only text view exists, every set also refreshes it.
     */
    public ObservableValue<Integer> remainingTabs = new BaseObservable<Integer>() {
        @Override
        public void set(Integer value) {
            if (value == null || value.toString().equals("")) value = 0;
            super.set(value);
            if (remainingTabsText != null) {
                remainingTabsText.setText(String.valueOf(value));
            }
        }
    };

    /**
     * Fed from the appliance's sensor-mode stream. In updateState, false hides the count and info
     * text and shows the error icon text.
     */
    public ObservableValue<Boolean> tabsEnabled = new BaseObservable<>(true);
    /**
     * pickerEnabled follows isSuperUserState, amazonDashEnabled follows isDoorOpenState and
     * superUser follows getIsSuperUserObservable, all bound in onCreate.
     */
    private final ObservableValue<Boolean> pickerEnabled = new BaseObservable<>(true);
    private  final ObservableValue<Boolean> amazonDashEnabled = new BaseObservable<>(false);
    private final ObservableValue<Boolean> superUser = new BaseObservable<>(false);
    private TimeOptionState appliance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the caller gave no button names, the dialog defaults to two buttons, decline then
        // accept. updateState enables the second one only while tabsEnabled is true. getArguments
        // must be non-null here.
        if (getArguments().getStringArray("button_names") == null) {
            getArguments().putStringArray("button_names", new String[]{
                    resourceHelper.getString(R.string.pickeralertview_decline_button),
                    resourceHelper.getString(R.string.pickeralertview_accept_button)
            });
        }
        // appliance must already be set through setAppliance, or this throws NullPointerException.
        // Each of these appliance streams is bound with the computation and main-thread
        // schedulers, because their targets end in view updates.
        subscriptions.subscribeBindingOn(appliance.getRemainingSeconds().observe(), RemainingTabsBinder.of(remainingTabs), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        subscriptions.subscribeBindingOn(appliance.isOnline().observe(), AlertEnabledBinder.of(alertEnabled), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        subscriptions.subscribeBindingOn(appliance.isDoorOpenState().observe(), this::setAmazonDashEnabled, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        subscriptions.subscribeBindingOn(appliance.isSuperUserState().observe(), this::setPickerEnabled, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        subscriptions.subscribeBindingOn(appliance.isSensorModeObservable(), TabsEnabledBinder.of(tabsEnabled), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        // This superuser binding is the only one here that is given no schedulers.
        subscriptions.subscribeBinding(appliance.getIsSuperUserObservable(),this::setSuperUser);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Only the add step is reset for the next showing; the picker's own selection is not
        // changed here.
        step = 1;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.tab_counter_alert_view, container, false);

        // The views must be found before the listeners, bindings and updateState below touch them.
        bindViews2(v);
        bindListeners();

        setHeaderIcon(DrawableUtils.tintDrawable(resourceHelper.getDrawableById(R.drawable.feature_tabcounter_appliances_icon), resourceHelper.getColor(R.color.blue3)));

        TextView remainingDescriptionView = (TextView) v.findViewById(R.id.tab_counter_alert_view_remaining_description_text_view);
        // This runs only on non-phone devices. The text is chosen once from amazonDashEnabled's
        // current value, and later changes do not update it.
        if (!DeviceInfo.isPhone(getActivity()) && remainingDescriptionView != null) {
            remainingDescriptionView.setText(resourceHelper.getString(amazonDashEnabled.get() ? R.string.dishwasher_detergenttablets_alert_ipad_amazondash_description : R.string.dishwasher_detergenttablets_alert_ipad_description));
            remainingDescriptionView.setVisibility(View.VISIBLE);
        }

        amazonDashInfo = (TextView) v.findViewById(R.id.tab_counter_alert_view_amazon_dash_info);
        // The hint switches between two strings as superUser becomes true or false.
        if (amazonDashInfo != null) {
            subscriptions.subscribeBinding(superUser.observe(), (Boolean superuser) -> amazonDashInfo.setText(superuser ? R.string.dishwasher_detergenttablets_amazondash_hint : R.string.dishwasher_detergenttablets_alert_amazondash_notsuperuser_hint));
        }


        LinearLayout dashArea = (LinearLayout) v.findViewById(R.id.tab_counter_alert_view_dash_area);
        subscriptions.subscribeBinding(amazonDashEnabled.observe(), (Boolean isSet) -> dashArea.setVisibility(isSet ? View.VISIBLE : View.GONE));

        if (headerSwitchVisible) {
            // Two ways: each side writes only a changed value, so an echo ends at the other side.
            subscriptions.subscribeBinding(alertEnabled.observe().distinctUntilChanged(), headerSwitch.checkedState::set);
            // skip(1) drops the switch's first emission, so only later changes are written into
            // alertEnabled, not the switch's starting state.
            subscriptions.subscribeBinding(headerSwitch.checkedState.observe().skip(1).distinctUntilChanged(), alertEnabled::set);
        }

        // Any pickerEnabled change re-derives the enabled states.
        subscriptions.subscribeBinding(pickerEnabled.observe(), (Boolean isEnable) -> updateState());

        // Both fields are filled before the text binding below is created.
        remainingTabsText.setText(String.valueOf(remainingTabs.get()));
        remainingTabsEdit.setText(String.valueOf(remainingTabs.get()));

        // Typed text is parsed and stored only when it differs from the current count. For
        // example, "" parses to 0. "abc", or a number beyond int range, parses to null, which
        // differs from the count, so remainingTabs.set stores 0. When the add button writes its
        // new count into the edit field, that text parses equal and causes no second set.
        subscriptions.subscribeBinding(getTextObservable().observe(), (String text) -> {
            Integer temp = parseRemainingTabs();
            if (!ObjectUtils.isEqual(temp, remainingTabs.get())) {
                remainingTabs.set(temp);
            }
        });

        errorIconText.setText(resourceHelper.getString(R.string.dishwasher_detergenttablets_noconnection_error));
        errorIconText.setIcon(resourceHelper.getDrawableById(R.drawable.error_mark_icon));
        errorIconText.setTextFont(R.style.font_roboto_light_15);

        // Unlike pickerEnabled, tabsEnabled changes reach updateState through the computation and
        // main-thread schedulers.
        subscriptions.subscribeBindingOn(tabsEnabled.observe(), (Boolean isEnable) -> updateState(), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        picker.setTag(PICKER_TAG);

        // The entries run from 1 to 100, so picker index i stands for i + 1. This matches step =
        // index + 1 in bindListeners.
        final List<String> choiceList = CollectionUtils.listOf();

        for (int i = 1; i <= 100; i++) {
            choiceList.add(resourceHelper.getFormattedString(R.string.dishwasher_detergenttablets_alert_picker, i));
        }

        picker.setItems(choiceList);
        // A final pass once every view exists, so the first state shown matches the current
        // values.
        updateState();

        return v;
    }

    /**
     * Must be called before onCreate, which subscribes to this appliance's streams.
     */
    public void setAppliance(TimeOptionState appliance) {
        this.appliance = appliance;
    }

    public void setAmazonDashEnabled(Boolean amazonDashEnabled) {
        this.amazonDashEnabled.set(amazonDashEnabled);
    }

    public void setPickerEnabled(Boolean pickerEnabled) {
        this.pickerEnabled.set(pickerEnabled);
    }

    public void setSuperUser(Boolean superUser) {
        this.superUser.set(superUser);
    }

    @Override
    protected TextView findMessageView(LayoutInflater inflater, View container) {
        return null;
    }

    /**
     * Finds every view that the listeners and updateState use. textObservable is cleared so that a
     * fresh binding attaches to this view's edit field.
     */
    private void bindViews2(View view) {
        addButton = (TransparentButton) view.findViewById(R.id.tab_counter_alert_view_add_button);
        remainingTabsText = (TextView) view.findViewById(R.id.tab_counter_alert_view_remaining_tabs_text_view);
        remainingTabsEdit = (EditText) view.findViewById(R.id.tab_counter_alert_view_remaining_tabs_edit_view);
        textObservable = null;
        picker = (Picker) view.findViewById(R.id.tab_counter_alert_view_picker);
        remainingTabsInfo = (TextView) view.findViewById(R.id.tab_counter_remaining_tabs_enabled_info);
        tabImage = (ImageView) view.findViewById(R.id.tab_counter_image_view);
        errorIconText = (IconTextView) view.findViewById(R.id.tab_counter_error_icon_text_view);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void bindListeners() {
        // Tapping the count swaps in the edit field only while the alert is enabled. It fills the
        // field with the current count, focuses it and opens the keyboard.
        remainingTabsText.setOnClickListener(view -> {
                    if (alertEnabled.get()) {
                        remainingTabsText.setVisibility(View.GONE);
                        remainingTabsEdit.setVisibility(View.VISIBLE);
                        remainingTabsEdit.setText(String.valueOf(remainingTabs.get()));
                        remainingTabsEdit.requestFocus();
                        showKeyboard();
                    }
                }
        );


        // Leaving the edit field swaps back and rewrites both fields from remainingTabs. Text that
        // failed to parse, and was stored as 0, therefore shows as 0.
        remainingTabsEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                remainingTabsEdit.setVisibility(View.GONE);
                remainingTabsText.setVisibility(View.VISIBLE);
                remainingTabsEdit.setText(String.valueOf(remainingTabs.get()));
                remainingTabsText.setText(String.valueOf(remainingTabs.get()));
                hideKeyboard();
            }
        });


        // Index 0 gives step 1 and index 99 gives step 100.
        picker.setOnSelectedIndexListener((int selectedItem) -> {
            picker.requestFocus();
            step = selectedItem + 1;
        });


        // Adds the step only while the alert is enabled; for example, a count of 5 with the picker
        // at index 9 becomes 15. remainingTabs.set already refreshes the text view, and the edit
        // field is written so it matches.
        addButton.setOnClickListener(view -> {
                    if (alertEnabled.get()) {
                        remainingTabs.set(remainingTabs.get() + step);
                        remainingTabsText.setText(String.valueOf(remainingTabs.get()));
                        remainingTabsEdit.setText(String.valueOf(remainingTabs.get()));
                    }
                }
        );
    }

    /**
     * Empty text counts as 0. Anything Integer.valueOf rejects, such as non-digits or values
     * beyond int range, is logged and returns null.
     */
    private Integer parseRemainingTabs() {
        try {
            String text = remainingTabsEdit.getText().toString();
            return Integer.valueOf(text.equals("") ? "0" : text);
        } catch (NumberFormatException e) {
            LOG.error("Value is too big", e.getMessage());
            return null;
        }
    }

    private void showKeyboard() {
        inputMethodManager.showSoftInput(remainingTabsEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(remainingTabsEdit.getWindowToken(), 0);
    }

    /**
     * Controls are enabled only when alertEnabled, pickerEnabled and tabsEnabled are all true. For
     * example, with the alert on, the picker on and tabs off, the count, picker and add button are
     * disabled and dimmed to 0.5 alpha. The info text follows alertEnabled alone, and the
     * visibilities follow tabsEnabled alone.
     */
    private void updateState() {
        boolean tabsEnabled = this.tabsEnabled.get();
        boolean newEnabled = alertEnabled.get() && this.pickerEnabled.get() && tabsEnabled;

        remainingTabsText.setEnabled(newEnabled);
        remainingTabsText.setAlpha(newEnabled ? 1 : 0.5f);
        picker.setEnabled(newEnabled);
        addButton.setEnabled(newEnabled);

        remainingTabsInfo.setText(resourceHelper.getString(alertEnabled.get() ? R.string.dishwasher_detergenttablets_alert_state_enabled : R.string.dishwasher_detergenttablets_alert_state_disabled));
        tabImage.setAlpha(newEnabled ? 1 : 0.5f);

        remainingTabsInfo.setVisibility(tabsEnabled ? View.VISIBLE : View.GONE);
        remainingTabsText.setVisibility(tabsEnabled ? View.VISIBLE : View.GONE);

        errorIconText.setVisibility(tabsEnabled ? View.GONE : View.VISIBLE);

        // The header switch ignores alertEnabled, so it stays usable to turn the alert back on
        // while the other controls are disabled.
        if (headerSwitchVisible) {
            headerSwitch.setEnabled(tabsEnabled && this.pickerEnabled.get());
        }

        // Index 1 is the second button, which is accept under the defaults set in onCreate. The
        // size check leaves a single-button dialog alone.
        if (buttons.size() > 1) {
            buttons.get(1).setEnabled(tabsEnabled);
        }
    }

    public static class Factory extends Builder<Factory, TabCounterAlertDialog> {
        @Override
        TabCounterAlertDialog createFragment() {
            return new TabCounterAlertDialog();
        }
    }

    /**
     * Created on first use and reused until bindViews2 clears it for a new content view.
     */
    private ObservableValue<String> getTextObservable() {
        if (textObservable == null) {
            textObservable = EditTextBinding.bindText(remainingTabsEdit);
        }
        return textObservable;
    }
}
