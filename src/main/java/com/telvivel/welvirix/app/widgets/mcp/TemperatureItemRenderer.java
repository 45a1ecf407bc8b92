/*
 * Renders a TemperatureModel item, on top of CircularSliderItem, as three views. The default view
 * holds a Picker and an icon, the body view holds formatted text and an icon, and the tail view
 * adds a description and a column of option check boxes to the base tail. Model values reach the
 * views through subscriptions.bindScheduled. Values flow back to the model when the picker's index
 * changes or an option box is toggled, and the tail rebuilds its boxes whenever the selected
 * model's option list is emitted.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.StopWatchOption;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconCheckBox;
import com.telvivel.welvirix.app.widgets.Picker;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TemperatureItemRenderer extends CircularSliderItem<Double, TemperatureModel> {

    public TemperatureItemRenderer(Context context, ResourceHelper resources) {
        super(context, resources);
    }

    @Override
    protected View createDefaultView() {
        // The layout is inflated with no parent, so the layout_ attributes of its root element are
        // not applied.
        final View view = LayoutInflater.from(context).inflate(R.layout.mcp_property_temperature_item_simple, null);
        final Picker picker = (Picker) view.findViewById(R.id.mcp_property_temperature_item_simple_picker);
        final ImageView imageView = (ImageView) view.findViewById(R.id.mcp_property_temperature_item_simple_image_view);
        int space = resourceHelper.getDimension(R.dimen.space_m);

        // Only tablets get left and right padding of the space_m dimension.
        if (DeviceInfo.isTablet(context)) {
            view.setPadding(space, 0, space, 0);
        }

        // A tap is forwarded only when the parent's class is exactly RelativeLayout; a subclass of
        // RelativeLayout, or any other parent, gets nothing.
        view.setOnClickListener(v -> {
            if (v.getParent() != null && v.getParent().getClass() == RelativeLayout.class) {
                ((RelativeLayout) v.getParent()).callOnClick();
            }
        });

        // A multi-valued model makes the picker show only its current value.
        subscriptions.bindScheduled(item.observe(), model -> picker.setShowOnlyCurrentValue(model.isMultiValued()), Schedulers.computation(), AndroidSchedulers.mainThread());
        // The picker mirrors the bound item's UI enablement, value labels and selected index.
        subscriptions.bindScheduled(observeFlatMapped(ProgramViewModel::isUiEnabled), picker::setEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeFlatMapped(NumericItem::observeValueLabels), picker::setItems, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeFlatMapped(NumericItem::observeSelectedIndex), picker::setSelectedIndex, Schedulers.computation(), AndroidSchedulers.mainThread());

        // A picked index is written to whichever model item.get() returns at pick time.
        picker.setOnSelectedIndexListener(index -> item.get().setSelectedIndex(index));
        // switchMap drops the previous model's icon stream when a new model arrives, and a null
        // model emits a null drawable, which clears the image.
        subscriptions.bindScheduled(item.observe().switchMap(m -> m != null ? m.getIcon() : Observable.just((Drawable) null)), imageView::setImageDrawable, Schedulers.computation(), AndroidSchedulers.mainThread());

        picker.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        picker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

        return view;
    }

    @Override
    protected View createBodyView() {
        // The body view is an inflated text and icon pair, with no picker and no tablet padding.
        final View view = LayoutInflater.from(context).inflate(R.layout.mcp_property_temperature_item_active, null);
        final TextView textView = (TextView) view.findViewById(R.id.mcp_property_temperature_item_active_text_view);
        final ImageView imageView = (ImageView) view.findViewById(R.id.mcp_property_temperature_item_active_image_view);

        // The text shows the item's formatted value.
        subscriptions.bindScheduled(observeFlatMapped(NumericItem::observeFormattedText), textView::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        // Each new item replaces the icon binding of the previous one.
        subscriptions.bindScheduled(item.observe().switchMap(m -> m != null ? m.getIcon() : Observable.just((Drawable) null)), imageView::setImageDrawable, Schedulers.computation(), AndroidSchedulers.mainThread());

        return view;
    }

    @Override
    protected View createTailView() {
        // The base class supplies the tail layout, and the ids below are looked up in it; only
        // rightMarginView is checked for null before use.
        View view = super.createTailView();

        LinearLayout checkBoxContainer = (LinearLayout) view.findViewById(R.id.mcp_temperature_item_complex_checkbox_container);
        View rightMarginView = view.findViewById(R.id.mcp_temperature_item_complex_right_margin_view);
        TextView descriptionTextView = (TextView) view.findViewById(R.id.mcp_temperature_item_complex_description);
        View descriptionContainer = view.findViewById(R.id.mcp_temperature_item_complex_description_container);

        // A null description hides its container, while any non-null text, even an empty one,
        // keeps it visible.
        subscriptions.bindScheduled(observeFlatMapped(TemperatureModel::observeDescription), text -> {
            descriptionTextView.setText(text);
            descriptionContainer.setVisibility(text != null ? View.VISIBLE : View.GONE);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // Every emitted option list clears the container and rebuilds all of its boxes from
        // scratch.
        subscriptions.bindScheduled(observeSelected(TemperatureModel::getOptions), list -> {
            checkBoxContainer.removeAllViews();

            // The container shows only for a non-null, non-empty list. For example, an empty list
            // hides both the container and the right margin view.
            boolean visible = list != null && list.size() > 0;
            checkBoxContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (rightMarginView != null) {
                rightMarginView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            // A null list stops here, after the container has been hidden.
            if (list != null) {
                for (StopWatchOption stopWatchOption : list) {
                    IconCheckBox checkbox = new IconCheckBox(context);
                    // The box id comes from the option's layout identifier.
                    checkbox.setId(stopWatchOption.getLayoutIdentifier());
                    // Each box is a full-width, wrap-content row stacked in the LinearLayout.
                    checkbox.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // These per-option bindings are not released on rebuild and build up until
                    // subscriptions is cleared.
                    subscriptions.bindScheduled(stopWatchOption.observeChecked(), checkbox::setChecked, Schedulers.computation(), AndroidSchedulers.mainThread());
                    // The title is set once, while the checked state, icon and availability stay
                    // bound.
                    checkbox.setText(stopWatchOption.getTitle());
                    // Toggling a box writes the new state back to its option.
                    checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> stopWatchOption.setChecked(isChecked));
                    subscriptions.bindScheduled(stopWatchOption.getIcon(), checkbox::setIcon, Schedulers.computation(), AndroidSchedulers.mainThread());
                    // An unavailable option's box is set to GONE, so it takes no space in the
                    // layout.
                    subscriptions.bindScheduled(stopWatchOption.isAvailable(), available -> checkbox.setVisibility(available ? View.VISIBLE : View.GONE), Schedulers.computation(), AndroidSchedulers.mainThread());

                    checkBoxContainer.addView(checkbox);
                }
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        return view;
    }

}
