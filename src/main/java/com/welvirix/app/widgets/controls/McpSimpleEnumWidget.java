/*
 * Uses a single view for both the simple and tertiary forms: a row inflated from a layout with a
 * label and an icon. The row dims when the UI is disabled, and the label follows the model's
 * observeSubtitle2 stream. Padding and binding the icon drawable both happen only when
 * requiresLegacyLayout holds. Otherwise the icon keeps whatever the layout gives it but is still
 * forced visible.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class McpSimpleEnumWidget extends McpEnumWidget<McpTitledIconItem> {

    public McpSimpleEnumWidget(Context applicationContext, ResourceHelper resourceHelper) {
        super(applicationContext, resourceHelper);
    }

    /**
     * The enabled flag is unboxed, so the stream must not emit null.
     */
    private static void applyAlpha(View view, Boolean isEnabled) {
        view.setAlpha(isEnabled ? 1f : 0.5f);
    }

    @Override
    protected View createTertiaryView() {
        // Builds a fresh copy of the default view, with its own set of bindings.
        return createDefaultView();
    }

    @Override
    protected View createDefaultView() {
        View item = LayoutInflater.from(context).inflate(R.layout.mcp_enum_simple_item_active, null);
        TextView label = item.findViewById(R.id.mcp_enum_simple_item_active_label);
        ImageView icon = item.findViewById(R.id.mcp_enum_simple_item_active_icon);
        int padding = resources.getDimension(R.dimen.space_m);

        if (DeviceUtils.requiresLegacyLayout(context)) {
            item.setPadding(padding, padding, padding, padding);
        }

        // Long subtitles are cut to two lines and end with an ellipsis.
        label.setMaxLines(2);
        label.setEllipsize(TextUtils.TruncateAt.END);

        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::isUiEnabled), input -> applyAlpha(item, input), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpTitledIconItem::observeSubtitle2), input -> label.setText(input), Schedulers.computation(), AndroidSchedulers.mainThread());

        icon.setVisibility(View.VISIBLE);

        // Outside the legacy layout no drawable is bound, even though the icon was just made
        // visible.
        if (DeviceUtils.requiresLegacyLayout(context)) {
            bindings.subscribeBindingOn(observeNestedValue(McpTitledIconItem::getSimpleViewIcon), input -> icon.setImageDrawable(input), Schedulers.computation(), AndroidSchedulers.mainThread());
        }

        return item;
    }
}
