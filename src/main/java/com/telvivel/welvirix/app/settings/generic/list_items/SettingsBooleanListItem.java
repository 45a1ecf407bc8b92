/*
 * Generic settings row whose content view is a Switch. The switch's checked state is bound two-way
 * to the enabled value of a CameraSwitchCell or a SimpleSettingCell. On phones, after a layout
 * change, the text container is narrowed if the row does not fit on one line. Enabling or
 * disabling the row also enables or disables the switch.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import bindings.BindingMode;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.settings.generic.items.CameraSwitchCell;
import com.telvivel.welvirix.app.settings.generic.items.SettingCell;
import com.telvivel.welvirix.app.settings.generic.items.SimpleSettingCell;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.widgets.Switch;

public class SettingsBooleanListItem extends SettingsGenericListItem {

    private Switch switchButton;

    public SettingsBooleanListItem(Context context) {
        super(context);
        initSwitch();
    }

    public SettingsBooleanListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSwitch();
    }

    public SettingsBooleanListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSwitch();
    }

    @Override
    protected int getContentViewStubId() {
        return R.layout.settings_boolean_list_item;
    }

    private void initSwitch() {
        // The inflated content layout's root must be a Switch, or this cast fails; getContentView
        // must already return it when the super constructor returns.
        switchButton = (Switch) getContentView();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        switchButton.setEnabled(enabled);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only when the bounds changed and only on phones; the work is posted so the measured
        // widths it reads are current.
        if (changed && DeviceInfo.isPhone(getContext())) {
            post(() -> {
                int margin = resourceHelper.getDimension(R.dimen.settings_item_margin);
                if (!fitsOnOneLine()) {
                    // Example: row 1080 px, switch 180 px, margin 16 px gives 1080 - 180 - 48 =
                    // 852 px for the text. When the row fits, the earlier params are left as they
                    // are.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getWidth() - getContentView().getMeasuredWidth() - (3 * margin), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    getTextViewContainer().setLayoutParams(params);
                }
            });
        }
    }

    @Override
    public void bindViewModel(SettingCell item) {
        super.bindViewModel(item);
        // CameraSwitchCell is tested first, so an item of both types binds only through this
        // branch.
        if (item instanceof CameraSwitchCell) {
            CameraSwitchCell toggleItem = (CameraSwitchCell) item;

            binder.bindTwoWay(toggleItem.getEnabled(), switchButton.checkedState, BindingMode.TWO_WAY);

        } else if (item instanceof SimpleSettingCell) {

            SimpleSettingCell simpleCell = (SimpleSettingCell) item;

            binder.bindTwoWay(simpleCell.enabled2, switchButton.checkedState, BindingMode.TWO_WAY);
        }
    }
}
