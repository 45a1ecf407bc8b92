/*
 * Base presenter for MCP items that builds their views and binds each widget to model streams
 * through subscriptions.bindScheduled, passing the computation and Android main-thread schedulers.
 * On tablets the body becomes a compact label-and-icon view, while other devices keep the
 * superclass body. The tail view is a larger panel holding a horizontal wheel of valid values, min
 * and max labels, a description, an energy and water forecast, and a checkbox. The wheel is wired
 * both ways: model index changes select a wheel entry, and wheel selections call selectValueAt on
 * the current item.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.EnergyForecastView;
import com.telvivel.welvirix.app.widgets.HorizontalWheel;
import com.telvivel.welvirix.app.widgets.IconCheckBox;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class AbstractMcpItemView<T extends McpItemModel> extends EnumItemPresenter<T> {
    public AbstractMcpItemView(Context context, ResourceHelper resource) {
        super(context, resource);
        index = 998;
    }

    @Override
    protected View createBodyView() {
        // Tablets replace the inherited body with the label-and-icon view from createActiveView;
        // SimplePickerItemView reaches this branch for non-phone devices through its own super
        // call.
        if (DeviceInfo.isTablet(context)) {
            return createActiveView();
        } else {
            return super.createBodyView();
        }
    }

    @Override
    protected View createTailView() {
        final View view = LayoutInflater.from(context).inflate(R.layout.mcp_horizontal_wheel_item_complex, null);
        final ImageView imageView = view.findViewById(R.id.mcp_horizontal_wheel_item_complex_image);
        final IconCheckBox checkBox = view.findViewById(R.id.mcp_horizontal_wheel_item_complex_icon_check_box);
        final HorizontalWheel horizontalWheel = view.findViewById(R.id.mcp_horizontal_wheel_item_complex_wheel);
        final EnergyForecastView energyForecastView = view.findViewById(R.id.mcp_horizontal_wheel_item_complex_energy_forecast_view);
        final TextView descriptionView = view.findViewById(R.id.mcp_horizontal_wheel_item_complex_description);
        final TextView minLabel = view.findViewById(R.id.mcp_horizontal_wheel_item_complex_min_label);
        final TextView maxLabel = view.findViewById(R.id.mcp_horizontal_wheel_item_complex_max_label);
        // The title label is found and bound only on tablets; phones leave that view untouched.
        if (DeviceInfo.isTablet(context)) {
            final TextView labelView = view.findViewById(R.id.mcp_horizontal_wheel_item_complex_label_title);
            // observeSelected is paired with plain getters such as getCheckBoxText, while
            // observeFlatMapped is paired with observable-returning members such as icon and
            // checked from McpItemModel.
            subscriptions.bindScheduled(observeSelected(ProgramViewModel::getTitle), TextViewTextAction.create(labelView), Schedulers.computation(), AndroidSchedulers.mainThread());
        }
        subscriptions.bindScheduled(observeFlatMapped(ItemBindings::getCurrentValueInfo), TextViewSpannedSubscriber.create(descriptionView), Schedulers.computation(), AndroidSchedulers.mainThread());
        // observeOn moves icon emissions to the main thread before the action tints the drawable
        // blue and sets it, so both steps run on the UI thread.
        subscriptions.bindScheduled(observeFlatMapped(McpItemModel::icon).observeOn(AndroidSchedulers.mainThread()), (Action1<Drawable>) drawable -> {
            DrawableUtils.tintDrawable(drawable, resources.getColor(R.color.hc_blue));
            imageView.setImageDrawable(drawable);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeFlatMapped(ItemBindings::getLocalizedValidValues), ListValueSubscriber.create(horizontalWheel.values), Schedulers.computation(), AndroidSchedulers.mainThread());
        // Re-applies the model's current index whenever the wheel's value list or the index
        // changes; if the list is replaced with five new entries while the index stays 2,
        // combineLatest emits 2 again and the wheel selects entry 2 of the new list.
        subscriptions.bindScheduled(selectionFor(horizontalWheel.values.observe()), (Action1<Integer>) index -> horizontalWheel.selectedIndex.set(index), Schedulers.computation(), AndroidSchedulers.mainThread());
        // Writes wheel selections back to the item; null indices are skipped, and item.get() is
        // read per emission, so it follows item replacement.
        subscriptions.bindScheduled(horizontalWheel.selectedIndex.observe(), (Action1<Integer>) index -> {
            if (index != null) {
                item.get().selectValueAt(index);
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeSelected(ProgramViewModel::showEnergyForecast), (Action1<Boolean>) visible -> energyForecastView.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeFlatMapped(ProgramViewModel::getWaterForecast), WaterForecastAction.create(energyForecastView), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeFlatMapped(ProgramViewModel::getEnergyForecast), EnergyForecastAction.create(energyForecastView), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeSelected(ProgramViewModel::getEnergyForecastText), EnergyTextSubscriber.create(energyForecastView), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeSelected(ProgramViewModel::getWaterForecastText), WaterTextSubscriber.create(energyForecastView), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeFlatMapped(ItemBindings::getFirstLocalizedValue), TextViewTextSubscriber.create(minLabel), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeFlatMapped(ItemBindings::getLastLocalizedValue), TextViewTextCaller.create(maxLabel), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeFlatMapped(McpItemModel::checked), CheckBoxCheckedSubscriber.create(checkBox), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeFlatMapped(McpItemModel::checkBoxVisible), (Action1<Boolean>) visible -> checkBox.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeFlatMapped(McpItemModel::image), CheckBoxIconSubscriber.create(checkBox), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeFlatMapped(McpItemModel::checkBoxEnabled), CheckBoxEnabledSubscriber.create(checkBox), Schedulers.computation(), AndroidSchedulers.mainThread());
        // The listener reads item.get() on each toggle and sets that item's selected state.
        checkBox.setOnCheckedChangeListener((b, checked) -> item.get().setSelected(checked));
        // The id comes from the item held at build time, so item must already hold a model when
        // createTailView runs, or this call throws.
        checkBox.setId(item.get().getLayoutIdentifier());
        subscriptions.bindScheduled(observeSelected(McpItemModel::getCheckBoxText), CheckBoxTextSubscriber.create(checkBox), Schedulers.computation(), AndroidSchedulers.mainThread());
        return view;
    }

    @NonNull
    private View createActiveView() {
        View view = LayoutInflater.from(context).inflate(R.layout.mcp_horizontal_wheel_item_active, null);
        bindLabelAndIcon((TextView) view.findViewById(R.id.mcp_horizontal_wheel_item_active_label),
                (ImageView) view.findViewById(R.id.mcp_horizontal_wheel_item_active_icon));
        return view;
    }

    /**
     * Unlike the tail view's image, this icon is set without tinting.
     */
    private void bindLabelAndIcon(TextView labelView, ImageView iconView) {
        subscriptions.bindScheduled(observeFlatMapped(ItemBindings::getCurrentValueTitle),
                TextViewStringSubscriber.create(labelView), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeFlatMapped(McpItemModel::icon),
                ImageViewDrawableSubscriber.create(iconView), Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    /**
     * combineLatest waits until both the value list and the index have emitted once, then drops
     * the list and returns only the index; the list only serves to re-trigger the selection.
     */
    private Observable<Integer> selectionFor(Observable<List<String>> items) {
        return Observable.combineLatest(items, observeFlatMapped(ItemBindings::getCurrentValueIndex), (strings, index) -> index);
    }
}
