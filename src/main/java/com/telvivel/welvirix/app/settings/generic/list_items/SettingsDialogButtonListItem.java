/*
 * Settings row with a dialog button and an optional secondary button, driven by a
 * SettingActionItem. The item's value text is shown on the dialog button, and tapping that button
 * calls showPicker. The secondary button takes its drawable, click handler, minimum-width flag and
 * visibility from the item. On phones the vertical layout is applied once, at construction.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import android.content.Context;
import android.util.AttributeSet;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.settings.generic.items.SettingActionItem;
import com.telvivel.welvirix.app.settings.generic.items.SettingCell;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.widgets.buttons.DarkDrawableButton;
import com.telvivel.welvirix.app.widgets.buttons.EllipsisButton;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingsDialogButtonListItem extends SettingsGenericListItem {

    private EllipsisButton dialogButton;
    private DarkDrawableButton secondaryButton;

    public SettingsDialogButtonListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initButtons();
    }

    public SettingsDialogButtonListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initButtons();
    }

    public SettingsDialogButtonListItem(Context context) {
        super(context);
        initButtons();
    }

    private void initButtons() {
        dialogButton = (EllipsisButton) findViewById(R.id.settings_button_list_item_dialog_button);
        dialogButton.setLines(1);

        secondaryButton = (DarkDrawableButton) findViewById(R.id.settings_button_list_item_secondary_button);
        // Decided once here, unlike rows that re-check fitsOnOneLine on each layout pass.
        if (DeviceInfo.isPhone(getContext())) {
            applyVerticalLayout();
        }
    }

    @Override
    protected int getContentViewStubId() {
        return R.layout.settings_button_list_item;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        dialogButton.setEnabled(enabled);
        secondaryButton.setEnabled(enabled);
    }

    @Override
    public void bindViewModel(SettingCell item) {
        // Hidden before binding, so a reused row or an item of another type does not keep a
        // previous visibility.
        secondaryButton.setVisibility(GONE);
        super.bindViewModel(item);
        if (item instanceof SettingActionItem) {
            final SettingActionItem actionItem = (SettingActionItem) item;

            // The consumer writes to a view; the main-thread scheduler is one of the two passed
            // along with the computation scheduler.
            binder.bindScheduled(actionItem.observeValue(), dialogButton::setText, Schedulers.computation(), AndroidSchedulers.mainThread());

            dialogButton.setOnClickListener(view -> {
                actionItem.showPicker();
            });
            secondaryButton.setDrawable(actionItem.getIcon6());
            secondaryButton.setOnClickListener(view -> {
                // Tapping the secondary button calls the item's onResume.
                actionItem.onResume();
            });
            secondaryButton.setHasMinimumWidth(actionItem.isChecked());
            // With HubRegionSettingsViewModel this is false, so the button stays hidden.
            secondaryButton.setVisibility(actionItem.isClickable() ? VISIBLE : GONE);
        }
    }
}
