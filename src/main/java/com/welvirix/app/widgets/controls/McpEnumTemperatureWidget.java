/*
 * Builds a secondary view with a grid of choice labels, a description and an energy and water
 * forecast panel, all bound to the current model. Tapping a label writes its position to the model
 * as the selected index. The model's index stream updates the local selectedIndex property, which
 * is used when cells are bound, and also recolours the visible cells directly. The choices stream
 * replaces the adapter's backing list. The constructor presets index to 999, which getPriority
 * returns.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.EnergyForecastView;

import java.util.ArrayList;
import java.util.List;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class McpEnumTemperatureWidget extends McpEnumWidget<McpOptionSelector> {

    /**
     * When the list shrinks, removals are announced before the full refresh. For example, going
     * from 5 items to 3 runs the loop 3 times, for positions 4, 3 and 2. The backing list is then
     * replaced and notifyDataSetChanged rebinds everything.
     */
    private static void replaceItems(List<String> items, RecyclerView.Adapter adapter, List<String> newItems) {
        if (newItems.size() < items.size()) {
            for (int i = 0, itemsSize = newItems.size(); i < itemsSize; i++) {
                adapter.notifyItemRemoved(items.size() - 1 - i);
            }
        }
        items.clear();
        items.addAll(newItems);
        adapter.notifyDataSetChanged();
    }

    public McpEnumTemperatureWidget(Context context, ResourceHelper resources) {
        super(context, resources);
        index = 999;
    }

    /**
     * Only attached children are recoloured here; cells bound later take their colour from
     * selectedIndex in onBindViewHolder. A null index selects nothing, and a match needs the
     * Integer tag set during binding.
     */
    private void updateTemperatureSelection(RecyclerView recyclerView, Integer index) {
        for (int i = 0, childCount = recyclerView.getChildCount(); i < childCount; i++) {
            TextView child = (TextView) recyclerView.getChildAt(i);
            boolean selected = index != null && index.equals(child.getTag());
            child.setTextColor(resources.getThemeColor(selected ? R.attr.primaryColor : R.attr.onSurfaceColor1));
            child.setSelected(selected);
        }
    }

    private static void setForecastVisible(EnergyForecastView forecastView, Boolean visible) {
        forecastView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected View createSecondaryView2() {
        // Inflated without a parent; the root is made clickable.
        View view = LayoutInflater.from(context).inflate(R.layout.mcp_enum_temperature_item_complex, null);
        view.setClickable(true);
        RecyclerView recyclerView = view.findViewById(R.id.mcp_enum_temperature_item_complex_gradient_recycler_view);
        TextView description = view.findViewById(R.id.mcp_enum_temperature_item_complex_description);
        EnergyForecastView forecast = view.findViewById(R.id.mcp_enum_temperature_item_complex_energy_forecast_view);

        List<String> items = new ArrayList<>();
        int spacing = resources.getDimension(R.dimen.space_m);
        int columns = resources.getIntegerResource(R.integer.mcp_enum_item_complex_columns);
        // Starts at 0 until the model's index stream emits, so the first cell is highlighted
        // initially.
        BaseProperty<Integer> selectedIndex = ValueProperty.create(0);

        // Subscribes to the model present at creation time through modelSubject.get(), which needs
        // a prior bind. This feeds the highlight used by newly bound cells.
        bindings.subscribeBindingOn(modelSubject.get().observeIndex(),
                value -> selectedIndex.set(value),
                Schedulers.computation(), AndroidSchedulers.mainThread());
        RecyclerView.Adapter adapter = new RecyclerView.Adapter<TextViewHolder>() {

            private void selectItem(int index, View view) {
                // The click only writes to the model; the highlight changes when the model emits
                // the new index.
                modelSubject.get().setSelectedIndex(index);
            }

            @Override
            public void onBindViewHolder(@NonNull TextViewHolder holder, int index) {
                // Positions past the list end get null text instead of throwing.
                String item = index < items.size() ? items.get(index) : null;
                TextView textView = (TextView) holder.getTextView();
                textView.setText(item);
                // The position tag is what updateTemperatureSelection compares against the
                // selected index.
                textView.setTag(index);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectItem(index, view);
                    }
                });
                // The Integer is unboxed for the comparison, so a cell is selected when its
                // position equals the current index.
                boolean selected = selectedIndex.get() == index;
                textView.setTextColor(
                        resources.getThemeColor(selected ? R.attr.primaryColor : R.attr.onSurfaceColor1));
                textView.setSelected(selected);
            }

            @Override
            public TextViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                TextView textView = new TextView(context);
                return new TextViewHolder(textView);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Change animations are turned off so rebinding after notifyDataSetChanged swaps text and
        // colour without a crossfade.
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(itemAnimator);

        // The column count comes from an integer resource.
        recyclerView.setLayoutManager(new GridLayoutManager(context, columns));
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = 0;
                // Each cell gets space_m on its right and bottom only, with no left or top offset.
                outRect.bottom = outRect.right = spacing;
                outRect.top = 0;
            }
        };
        recyclerView.addItemDecoration(decoration);

        // Unlike the subscription above, the choices and index streams follow each newly bound
        // model.
        bindings.subscribeBindingOn(observeNestedValue(ValueControl::observeChoices),
                value -> replaceItems(items, adapter, value),
                Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(ValueControl::observeIndex),
                value -> updateTemperatureSelection(recyclerView, value),
                Schedulers.computation(), AndroidSchedulers.mainThread());

        bindings.subscribeBindingOn(observeValue(McpDataSource::getDescription),
                description::setText,
                Schedulers.computation(), AndroidSchedulers.mainThread());

        // False hides the forecast panel entirely through GONE.
        bindings.subscribeBindingOn(observeValue(McpDataSource::showEnergyForecast),
                visible -> setForecastVisible(forecast, visible),
                Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::getWaterForecast),
                forecast::setWater,
                Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::getEnergyForecast),
                energy -> forecast.setEnergy(energy),
                Schedulers.computation(), AndroidSchedulers.mainThread());

        bindings.subscribeBindingOn(observeValue(McpDataSource::getEnergyForecastText),
                value -> forecast.setEnergyText(value),
                Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeValue(McpDataSource::getWaterForecastText),
                value -> forecast.setWaterText(value),
                Schedulers.computation(), AndroidSchedulers.mainThread());
        return view;
    }

    /**
     * Each new cell TextView gets the font_status text appearance when its holder is created.
     */
    private class TextViewHolder extends RecyclerView.ViewHolder {

        public TextViewHolder(TextView textView) {
            super(textView);
            TextViewCompat.setTextAppearance(textView, R.style.font_status);
        }

        public TextView getTextView() {
            return (TextView) itemView;
        }
    }
}
