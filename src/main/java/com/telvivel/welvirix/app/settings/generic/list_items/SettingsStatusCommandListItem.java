/*
 * Settings row showing a status text and a command button next to the title. On bind, a
 * StatusCommandSetting sets the button's visibility, text and command and drives the status text
 * from its status stream. An AbstractSettingCell's enabled stream also controls both views. On
 * phones, after a layout change, the row either moves its content below the title or pins the
 * title and content to the top, depending on whether they fit on one line.
 */
package com.telvivel.welvirix.app.settings.generic.list_items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.settings.generic.items.AbstractSettingCell;
import com.telvivel.welvirix.app.settings.generic.items.SettingCell;
import com.telvivel.welvirix.app.settings.generic.items.StatusCommandSetting;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.widgets.buttons.EllipsisButton;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingsStatusCommandListItem extends SettingsGenericListItem {

    /**
     * Shows the text from the model's status stream.
     */
    private TextView statusText;
    /**
     * Runs the model's command when one exists; hidden when the model is not visible.
     */
    private EllipsisButton commandButton;

    public SettingsStatusCommandListItem(final Context context) {
        super(context);
        initViews();
    }

    public SettingsStatusCommandListItem(final Context context,final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SettingsStatusCommandListItem(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Both views come from the content layout, so it must already be inflated by the base
     * constructor.
     */
    private void initViews() {
        commandButton = (EllipsisButton) findViewById(R.id.settings_status_command_list_item_command_button);
        statusText = (TextView) findViewById(R.id.settings_status_command_list_item_status_text_view);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a change of bounds on a phone starts the check, and it is posted so it runs after
        // this layout pass.
        if(changed) {
            if (DeviceInfo.isPhone(getContext())) {
                post(() -> {
                    // Content that does not fit is moved below the title; otherwise both parts are
                    // pinned to the top of the row.
                    if (!fitsOnOneLine()) {
                        moveContentBelowText();
                    } else {
                        alignToTop();
                    }
                });
            }
        }
    }

    @Override
    public void bind(final SettingCell cell) {
        super.bind(cell);

        if (cell instanceof StatusCommandSetting) {
            final StatusCommandSetting model = (StatusCommandSetting) cell;
            // Visibility and initial enabled state are read once at bind time, not observed.
            commandButton.setVisibility(model.isVisible() ? View.VISIBLE : View.GONE);
            statusText.setEnabled(model.isEnabled());
            // The button's caption is the model's getStatusText value, while the status view gets
            // its text from the status stream.
            commandButton.setText(model.getStatusText());
            binder.bindScheduled(model.observeStatus(), statusText::setText, Schedulers.computation(), AndroidSchedulers.mainThread());

            // A model without a command leaves the button without a command binding.
            if (model.getCommand() != null) {
                binder.bindButton(model.getCommand(), commandButton);
            }

            if (cell instanceof AbstractSettingCell) {
                final AbstractSettingCell abstractModel = (AbstractSettingCell)cell;
                // Later enabled values apply to both the status text and the button, replacing the
                // enabled state read once above.
                binder.bindScheduled(abstractModel.getEnabled().observe(), enabled -> {
                    statusText.setEnabled(enabled);
                    commandButton.setEnabled(enabled);
                }, Schedulers.computation(), AndroidSchedulers.mainThread());
            }
        }
    }

    /**
     * Replaces the title container's and content view's layout params with new WRAP_CONTENT params
     * aligned to the parent's top. Any rules they had before are dropped, because new params
     * objects replace the old ones.
     */
    private void alignToTop() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        getTextViewContainer().setLayoutParams(params);

        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        getContentView().setLayoutParams(buttonParams);
    }

    @Override
    protected int getContentViewStubId() {
        return R.layout.settings_status_command_list_item;
    }
}
