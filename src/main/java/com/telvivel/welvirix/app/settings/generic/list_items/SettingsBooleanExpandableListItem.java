/*
 * Expandable settings row with a switch, tied to an AdditionalInfoToggleCell. On tablets a helper
 * text view is stretched to the combined measured height of the main and detail text. The height
 * is set in a posted task, so it uses measured sizes. Binding copies the cell's title into the
 * expand button and its expanded flag into the switch, one way only. The row's content and detail
 * layouts come from the two stub-id overrides.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.settings.generic.items.AdditionalInfoToggleCell;
import com.telvivel.welvirix.app.settings.generic.items.SettingCell;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.Switch;

import rx.android.schedulers.AndroidSchedulers;

public class SettingsBooleanExpandableListItem extends SettingsExpandableListItem {

    private Switch switchButton;
    private TextView detailTextView;
    /**
     * Looked up only on tablets; on phones it stays null, and so does getInvisText.
     */
    private TextView heightHelperText;
    private IconTextView mainTextView;

    public SettingsBooleanExpandableListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SettingsBooleanExpandableListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsBooleanExpandableListItem(Context context) {
        super(context);
    }

    public TextView getInvisText() {
        return heightHelperText;
    }

    public Switch getSwitchButton() {
        return switchButton;
    }

    @Override
    protected void initExpandableViews() {
        super.initExpandableViews();
        // Shown on every device type, unlike the helper text below.
        switchButton = this.findViewById(R.id.settings_expandable_boolean_switch);
        switchButton.setVisibility(VISIBLE);
        if (DeviceInfo.isTablet(getContext())) {
            heightHelperText = this.findViewById(R.id.settings_boolean_expandable_list_item_height_helper);
            heightHelperText.setVisibility(VISIBLE);
            // Text fields container and its children, measured to size the height helper below
            final RelativeLayout textViewContainer = (RelativeLayout) this.findViewById(R.id.settings_generic_list_item_text_view_container);
            mainTextView = (IconTextView) this.findViewById(R.id.settings_generic_list_item_main_text_view);
            detailTextView = (TextView) this.findViewById(R.id.settings_generic_list_item_detail_text_view);

            // The helper takes the combined height of the main and detail text once they are measured
            textViewContainer.post(() -> {
                // Example: main 48 px plus detail 32 px gives the helper 80 px. It is computed
                // only once, so later text changes do not resize the helper.
                int textFieldsHeight = mainTextView.getMeasuredHeight() + detailTextView.getMeasuredHeight();
                RelativeLayout.LayoutParams helperParams = (RelativeLayout.LayoutParams) heightHelperText.getLayoutParams();
                helperParams.height = textFieldsHeight;
                heightHelperText.setLayoutParams(helperParams);
            });
        }
    }

    @Override
    public void bindViewModel(SettingCell item) {
        super.bindViewModel(item);
        if (item instanceof AdditionalInfoToggleCell) {
            AdditionalInfoToggleCell toggleItem = (AdditionalInfoToggleCell) item;

            // Switched to the main thread because the consumer writes to a view; the lambda's
            // value is the title, not a detail text.
            binder.bind(toggleItem.observeTitle().observeOn(AndroidSchedulers.mainThread()), detail -> expandButton.setText(detail));

            binder.bind(toggleItem.expanded, expanded -> {
                // Compared first so the switch is set only when its state actually differs; switch
                // toggles are not written back to the cell here.
                if (expanded != switchButton.checkedState.get()) {
                    switchButton.checkedState.set(expanded);
                }
            });

        }
    }

    @Override
    protected int getDetailViewStubId() {
        return R.layout.settings_home_connect_information_list_item;
    }

    @Override
    protected int getContentViewStubId() {
        return R.layout.settings_boolean_expandable_list_item;
    }
}
