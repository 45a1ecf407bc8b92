/*
 * Builds the views of an icon-picker item. On phones the body is an inflated row showing the
 * current value title and the icon. On other devices the body, like the main view, is a picker
 * layout with a Picker and an icon. The picker's labels, selection and enabled state follow the
 * latest model through the shared subscriptions, and a picked index is sent back with
 * selectValueAt.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.Picker;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PickerItemView extends AbstractMcpItemView<IconPickerItem> {

    public PickerItemView(Context context, ResourceHelper resources) {
        super(context, resources);
    }

    @Override
    protected View createBodyView() {
        // Only phones take this path. Any other device gets a second picker layout from
        // createDefaultView, separate from the main view's, because each call inflates a new one.
        if (DeviceInfo.isPhone(context)) {
            // The layout is inflated without a parent, so its root layout params are not applied
            // here.
            View view = LayoutInflater.from(context).inflate(R.layout.mcp_property_temperature_item_active, null);
            final TextView textView = (TextView) view.findViewById(R.id.mcp_property_temperature_item_active_text_view);
            final ImageView imageView = (ImageView) view.findViewById(R.id.mcp_property_temperature_item_active_image_view);
            subscriptions.bindScheduled(observeFlatMapped(ItemBindings::getCurrentValueTitle), TextViewTextAction2.of(textView), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
            // Each new item replaces the previous icon subscription, so only the current item
            // updates the image.
            subscriptions.bindScheduled(item.observe().switchMap(IconPickerItem::getIcon), ImageViewIconAction.of(imageView), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
            return view;
        } else {
            return createDefaultView();
        }
    }

    @Override
    protected View createDefaultView() {
        // This layout is also inflated without a parent, so the caller must supply its layout
        // params.
        View view = LayoutInflater.from(context).inflate(R.layout.mcp_icon_picker_enum_item_simple, null);
        final Picker picker = (Picker) view.findViewById(R.id.mcp_icon_picker_enum_item_simple_picker);
        final ImageView imageView = (ImageView) view.findViewById(R.id.mcp_icon_picker_enum_item_simple_image_view);

        // A click is forwarded only when the parent's class is exactly RelativeLayout. A subclass
        // of RelativeLayout, any other parent, or no parent gets no forwarded click.
        view.setOnClickListener(view1 -> {
            if (view1.getParent() != null && view1.getParent().getClass() == RelativeLayout.class) {
                RelativeLayout layout = (RelativeLayout) view1.getParent();
                layout.callOnClick();
            }
        });

        final int space = resources.getDimension(R.dimen.space_m);
        // On tablets the space_m padding goes on the whole row, not only on the picker.
        if (DeviceInfo.isTablet(context)) {
            view.setPadding(space, 0, space, 0);
        }

        // Labels are aligned to the left inside the picker.
        picker.setTextGravity(Gravity.LEFT);
        subscriptions.bindScheduled(observeFlatMapped(ProgramViewModel::isUiEnabled), PickerEnabledAction2.of(picker), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        // The picker's labels are the model's localized valid values, and the current value index
        // in the next binding selects among them.
        subscriptions.bindScheduled(observeFlatMapped(ItemBindings::getLocalizedValidValues), PickerItemsAction.of(picker), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeFlatMapped(ItemBindings::getCurrentValueIndex), PickerIndexAction.of(picker), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());

        // A picked index goes to whichever model is current when the pick happens, so a model must
        // already be set.
        picker.setOnSelectedIndexListener(index -> item.get().selectValueAt(index));

        // The icon follows only the current item, and the drawable is applied on the main thread.
        subscriptions.bindScheduled(item.observe().switchMap(IconPickerItem::getIcon), ImageViewDrawableAction.of(imageView), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());

        picker.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                picker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        return view;
    }

}
