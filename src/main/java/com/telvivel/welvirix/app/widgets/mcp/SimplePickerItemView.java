/*
 * MCP item whose default view is an image picker and whose phone body is a two-line icon text. The
 * default view binds the picker's enabled state, entries and selected index from the item, and
 * writes user picks back with selectValueAt, so selection flows both ways. Non-phone bodies fall
 * through to AbstractMcpItemView, which on tablets builds the label-and-icon view.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.Picker;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SimplePickerItemView extends AbstractMcpItemView<PickerOptionItem> {

    public SimplePickerItemView(Context context, ResourceHelper resources) {
        super(context, resources);
    }

    @Override
    protected View createDefaultView() {
        View view = LayoutInflater.from(context).inflate(R.layout.mcp_image_picker_item_simple, null);
        final Picker picker = view.findViewById(R.id.mcp_item_simple_picker);
        final ImageView icon = view.findViewById(R.id.mcp_item_simple_image_view);
        picker.setTextGravity(Gravity.LEFT);
        int padding = resources.getDimension(R.dimen.space_m);
        // Side padding is applied only on tablets.
        if (DeviceInfo.isTablet(context)) {
            view.setPadding(padding, 0, padding, 0);
        }
        // Clicks are forwarded only when the parent's exact class is RelativeLayout. The
        // getClass() equality excludes its subclasses, and any other parent ignores the click.
        view.setOnClickListener(v -> {
            if (v.getParent() != null && v.getParent().getClass() == RelativeLayout.class) {
                ((RelativeLayout) v.getParent()).callOnClick();
            }
        });
        subscriptions.bindScheduled(observeFlatMapped(ProgramViewModel::isUiEnabled), PickerEnabledBinder.create(picker), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeFlatMapped(ItemBindings::getLocalizedValidValues), PickerItemsBinder.create(picker), Schedulers.computation(), AndroidSchedulers.mainThread());
        // The model index drives the picker selection, and the listener below sends user picks
        // back through the item held at the time of the pick.
        subscriptions.bindScheduled(observeFlatMapped(ItemBindings::getCurrentValueIndex), PickerSelectionAction.of(picker), Schedulers.computation(), AndroidSchedulers.mainThread());
        picker.setOnSelectedIndexListener(index -> item.get().selectValueAt(index));
        // switchMap follows item replacements and drops the old item's icon stream; a null item
        // emits a null drawable, which clears the icon.
        subscriptions.bindScheduled(item.observe().switchMap(x -> x != null ? x.icon() : Observable.just((android.graphics.drawable.Drawable) null)), ImageDrawableAction.create(icon), Schedulers.computation(), AndroidSchedulers.mainThread());
        final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                picker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
        picker.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        return view;
    }

    @Override
    protected View createBodyView() {
        // Phones get an IconTextView showing the current value title and icon. Other devices use
        // the inherited body, which on tablets is the label-and-icon view from
        // AbstractMcpItemView.
        if (DeviceInfo.isPhone(context)) {
            IconTextView bodyTextView = new IconTextView(context);
            bodyTextView.setGravity(DeviceInfo.isPhone(context) ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
            bodyTextView.setTextColor(resources.getColor(R.color.blue3));
            bodyTextView.setTextFont(R.style.font_roboto_light_15);
            bodyTextView.setTwoLine(true);
            bodyTextView.setEllipsize(true);
            subscriptions.bindScheduled(observeFlatMapped(ItemBindings::getCurrentValueTitle), SubtitleTextBinder.create(bodyTextView), Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.bindScheduled(observeFlatMapped(McpItemModel::icon), IconDrawableBinder.create(bodyTextView), Schedulers.computation(), AndroidSchedulers.mainThread());
            return bodyTextView;
        } else {
            return super.createBodyView();
        }
    }

}
