/*
 * Settings row for an ExternalLinkSettingItem that shows a command button, an internal link button
 * or an external link button. Which one is set up depends on the item's kind. A click on that
 * button invokes the item's callback. After that, the button's visibility follows the item's
 * visible observable. On phones, each layout change either switches the row to a vertical layout
 * or pins the content to the right edge, centred vertically, depending on whether the row fits on
 * one line.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.settings.generic.items.ExternalLinkSettingItem;
import com.telvivel.welvirix.app.settings.generic.items.SettingCell;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.widgets.buttons.EllipsisButton;
import com.telvivel.welvirix.app.widgets.buttons.ExternalLinkButton;
import com.telvivel.welvirix.app.widgets.buttons.InternalLinkButton;
import com.telvivel.welvirix.app.widgets.buttons.LinkButton;

public class SettingsCommandListItem extends SettingsGenericListItem {

    private EllipsisButton primaryButton;
    private ExternalLinkButton externalLinkButton;
    private InternalLinkButton internalLinkButton;

    public SettingsCommandListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initButtons();
    }

    public SettingsCommandListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initButtons();
    }

    public SettingsCommandListItem(Context context) {
        super(context);
        initButtons();
    }

    private void initButtons() {
        // All three ids must exist in the inflated content; a missing one leaves the field null
        // and setEnabled would then throw.
        primaryButton = (EllipsisButton) findViewById(R.id.settings_command_list_item_command_button);
        externalLinkButton = (ExternalLinkButton) findViewById(R.id.settings_command_list_item_external_link_button);
        internalLinkButton = (InternalLinkButton) findViewById(R.id.settings_command_list_item_internal_link_button);
    }

    @Override
    protected int getContentViewStubId() {
        return R.layout.settings_command_list_item;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        primaryButton.setEnabled(enabled);
        externalLinkButton.setEnabled(enabled);
        internalLinkButton.setEnabled(enabled);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && DeviceInfo.isPhone(getContext())) {
            post(() -> {
                if (!fitsOnOneLine()) {
                    applyVerticalLayout();
                } else {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    // -1 is RelativeLayout.TRUE, turning on vertical centring.
                    params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    getContentView().setLayoutParams(params);
                }
            });
        }
    }

    @Override
    public void bindViewModel(SettingCell item) {
        super.bindViewModel(item);

        if (item instanceof ExternalLinkSettingItem) {
            final ExternalLinkSettingItem externalLinkSettingItem = (ExternalLinkSettingItem) item;

            // Initial visibility from the item's flags; the visible binding below replaces it for
            // the kind's button once it emits.
            primaryButton.setVisibility(externalLinkSettingItem.isCommand() ? VISIBLE : GONE);
            internalLinkButton.setVisibility(externalLinkSettingItem.isInternalLink() ? VISIBLE : GONE);
            externalLinkButton.setVisibility(externalLinkSettingItem.isExternalLink() ? VISIBLE : GONE);

            View.OnClickListener clickListener = view -> {
                // Read at click time, so a callback set after binding is still used, and a null
                // one is ignored.
                if (externalLinkSettingItem.getCallback() != null) {
                    externalLinkSettingItem.getCallback().call();
                }
            };

            if (externalLinkSettingItem.getKind() == ExternalLinkSettingItem.SettingItemKind.COMMAND) {
                primaryButton.setText(externalLinkSettingItem.getText());
                primaryButton.setOnClickListener(clickListener);
                binder.bind(externalLinkSettingItem.getVisible().observe(), visible -> primaryButton.setVisibility(visible ? VISIBLE : GONE));
            } else if (ObjectUtils.containsEqual(externalLinkSettingItem.getKind(), ExternalLinkSettingItem.SettingItemKind.EXTERNAL_LINK, ExternalLinkSettingItem.SettingItemKind.INTERNAL_LINK)) {
                // Both link branches share this code; only the target button differs.
                LinkButton linkButton = externalLinkSettingItem.getKind() == ExternalLinkSettingItem.SettingItemKind.INTERNAL_LINK ? this.internalLinkButton : this.externalLinkButton;
                linkButton.setText(externalLinkSettingItem.getText());
                linkButton.setOnClickListener(clickListener);
                binder.bind(externalLinkSettingItem.getVisible().observe(), visible -> linkButton.setVisibility(visible ? VISIBLE : GONE));
            }
        }
    }
}
