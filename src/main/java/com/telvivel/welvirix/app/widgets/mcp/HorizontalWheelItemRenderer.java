/*
 * Renders a wheel entry whose look depends on the device class: tablets inflate a layout with two
 * text lines, and other devices build a single TextView in code. Each branch connects model
 * streams to view setters through subscriptions.bindScheduled, and every binding is given the
 * computation scheduler and the Android main-thread scheduler. On tablets createDefaultView
 * returns the body view itself, so the default view and the body view look alike there.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HorizontalWheelItemRenderer extends AbstractMcpItemView<IconPickerItem> {

    public HorizontalWheelItemRenderer(Context context, ResourceHelper resources) {
        super(context, resources);
    }

    @Override
    protected View createDefaultView() {
        // On tablets the default view is the body view; on other devices the base class builds it.
        if (DeviceInfo.isTablet(context)) {
            return createBodyView();
        } else {
            return super.createDefaultView();
        }
    }

    @Override
    protected View createBodyView() {
        final View result;

        // Tablet branch: an inflated layout with a title line and a program line, padded left and
        // right by the space_m dimension.
        if (DeviceInfo.isTablet(context)) {
            result = LayoutInflater.from(context).inflate(R.layout.mcp_horizontal_wheel_item_simple, null);

            int space = resources.getDimension(R.dimen.space_m);
            result.setPadding(space, 0, space, 0);

            final TextView primaryText = (TextView) result.findViewById(R.id.mcp_horizontal_wheel_item_simple_title);
            final TextView secondaryText = (TextView) result.findViewById(R.id.mcp_horizontal_wheel_item_simple_program);

            // Both lines allow up to two lines each and end with an ellipsis when the text is
            // longer.
            primaryText.setMaxLines(2);
            primaryText.setEllipsize(TextUtils.TruncateAt.END);
            secondaryText.setMaxLines(2);
            secondaryText.setEllipsize(TextUtils.TruncateAt.END);

            // The title comes from the selected program, while the second line shows the current
            // value title of the flat-mapped item.
            subscriptions.bindScheduled(observeSelected(ProgramViewModel::getTitle), primaryText::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.bindScheduled(observeFlatMapped(ItemBindings::getCurrentValueTitle), secondaryText::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
            // When the UI is disabled, both texts dim to half opacity. For example, false gives
            // alpha 0.5 on both, and true restores 1.
            subscriptions.bindScheduled(observeFlatMapped(ProgramViewModel::isUiEnabled), enabled -> {
                primaryText.setAlpha(enabled ? 1f : 0.5f);
                secondaryText.setAlpha(enabled ? 1f : 0.5f);
            }, Schedulers.computation(), AndroidSchedulers.mainThread());
        } else {
            // Non-tablet branch: a plain TextView built in code, with no layout inflated.
            final TextView valueTextView = new TextView(context);
            result = valueTextView;
            int space = resources.getDimension(R.dimen.space_m);
            if (DeviceInfo.isTablet(context)) {
                result.setPadding(space, 0, space, 0);
            }

            // Phones center the text vertically only, so it stays start-aligned horizontally;
            // other non-tablet devices center it both ways.
            valueTextView.setGravity(DeviceInfo.isPhone(context) ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
            valueTextView.setTextColor(resources.getColor(R.color.blue2));
            valueTextView.setTextAppearance(context, R.style.font_roboto_light_15);
            // Exactly two lines are reserved and longer text is cut with an ellipsis, so every row
            // keeps the same height.
            valueTextView.setLines(2);
            valueTextView.setEllipsize(TextUtils.TruncateAt.END);

            subscriptions.bindScheduled(observeFlatMapped(ProgramViewModel::isUiEnabled), enabled -> valueTextView.setAlpha(enabled ? 1f : 0.5f), Schedulers.computation(), AndroidSchedulers.mainThread());
            // This branch shows the item label, where the tablet branch shows the program title.
            subscriptions.bindScheduled(observeFlatMapped(McpItemModel::label), valueTextView::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        }

        return result;
    }
}
