/*
 * Expandable settings row whose detail area is a SettingsDetailListView of icon-text rows, driven
 * by a ToggleSettingItem. The checked state shows or hides the expand button. On tablets it also
 * moves the content and text to the top while checked, and back to vertical centre otherwise. The
 * enabled state shows or hides the detail list, and the item's rows are passed on to that list.
 * Tablets also get an extra button added to the content view. Its visibility, click callback and
 * text come from the item.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.settings.generic.items.SettingCell;
import com.telvivel.welvirix.app.settings.generic.items.ToggleSettingItem;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.widgets.buttons.EllipsisButton;
import com.telvivel.welvirix.app.widgets.buttons.TransparentEllipsisButton;

import rx.functions.Action0;

public class SettingsDetailListListItem extends SettingsExpandableListItem {

    private SettingsDetailListView detailListView;
    private EllipsisButton actionButton;

    public SettingsDetailListListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyDirectionLayout();

    }

    public SettingsDetailListListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDirectionLayout();
    }

    public SettingsDetailListListItem(Context context) {
        super(context);
        applyDirectionLayout();
    }

    private void applyDirectionLayout() {
        if (DeviceInfo.isTablet(getContext())) {
            // The extra button is created only on tablets, so actionButton stays null on phones
            // and every use of it is guarded by the same tablet check.
            addActionButton();
        }
        // The detail layout's root must be a SettingsDetailListView for this cast to succeed.
        detailListView = (SettingsDetailListView) detailView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // On phones only super.setEnabled runs; neither the action button nor the detail list is
        // touched here.
        if (DeviceInfo.isTablet(getContext())) {
            actionButton.setEnabled(enabled);
            detailListView.setEnabled(enabled);

        }
    }

    @Override
    public void bindViewModel(SettingCell item) {
        super.bindViewModel(item);
        if (item instanceof ToggleSettingItem) {
            final ToggleSettingItem toggleItem = (ToggleSettingItem) item;

            binder.bind(toggleItem.observeChecked(), visible -> {
                expandButton.setVisibility(visible ? VISIBLE : GONE);
                if (DeviceInfo.isTablet(getContext())) {
                    ((LinearLayout.LayoutParams) getContentView().getLayoutParams()).gravity = visible ? Gravity.TOP : Gravity.CENTER_VERTICAL;
                    ((LinearLayout.LayoutParams) getTextViewContainer().getLayoutParams()).gravity = visible ? Gravity.TOP : Gravity.CENTER_VERTICAL;
                    getTextViewContainer().requestLayout();
                }
            });

            // The enabled stream, despite the lambda name, controls whether the detail list is
            // shown.
            binder.bind(toggleItem.observeEnabled(), visible -> detailView.setVisibility(visible ? VISIBLE : GONE));
            if (DeviceInfo.isTablet(getContext())) {
                binder.bind(toggleItem.observeVisible(), visible -> actionButton.setVisibility(visible ? VISIBLE : GONE));
                actionButton.setOnClickListener(view -> {
                    // The callback is fetched on each click, and a null one is skipped.
                    Action0 action = toggleItem.getToggleCallback();

                    if (action != null) {
                        action.call();
                    }
                });
                actionButton.setText(toggleItem.getHint());
            }

            // The list rebuilds its children in a posted task, not during this call.
            binder.bind(toggleItem.observeRows(), detailListView::setIconTextButtonViewModels);
        }
    }

    private void addActionButton() {
        actionButton = new TransparentEllipsisButton(getContext());
        ((RelativeLayout) getContentView()).addView(actionButton);
        RelativeLayout.LayoutParams actionButtonLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        actionButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The button's top aligns with the text container and the button sits at the right edge.
        actionButtonLayoutParams.addRule(RelativeLayout.ALIGN_TOP, getTextViewContainer().getId());

        actionButton.setLayoutParams(actionButtonLayoutParams);

    }

    @Override
    protected int getDetailViewStubId() {
        return R.layout.settings_appliances_list_item;
    }

}
