/*
 * Shows a model's option list as a grid of check boxes, with a compact two-line label as both the
 * default and the tertiary view. The grid adapter reads two local collections: the option values
 * and a map from value to title. Bindings replace the contents of these collections in place and
 * then refresh the whole adapter, and a third binding only refreshes when the model's value stream
 * emits. Clicking a box sends its value to the current model. A box is checked when the model's
 * option collection contains its value.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.MapUtils2;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconCheckBox;
import com.telvivel.welvirix.app.widgets.IconTextView;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EnumListWidget extends McpBaseWidget<McpOptionListViewModel> {

    public EnumListWidget(final Context context, final ResourceHelper resources) {
        super(context, resources);
        // Overwrites any index set by the base constructor with 950.
        index = 950;
    }

    /**
     * The holder's item view is the check box itself, so getCheckBox only casts itemView.
     */
    private class CheckBoxViewHolder extends RecyclerView.ViewHolder {

        public CheckBoxViewHolder(View v) {
            super(v);
        }

        public IconCheckBox getCheckBox() {
            return (IconCheckBox) itemView;
        }
    }

    @Override
    protected View createTertiaryView() {
        return createDefaultView();
    }

    @Override
    protected View createSecondaryView2() {
        // Both collections belong to this view and are shared with the adapter, which holds these
        // references. Bindings therefore mutate them rather than replacing them.
        final List<String> values = CollectionUtils.listOf();
        final Map<String, String> titles = MapUtils2.mapOf();
        final int spacing = resources.getDimension(R.dimen.space_m);
        final int columnCount = resources.getIntegerResource(R.integer.mcp_enum_item_complex_columns);

        final View view = LayoutInflater.from(context).inflate(R.layout.mcp_enum_list_item_complex, null);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.mcp_enum_list_item_complex_content);
        final TextView descriptionView = (TextView) view.findViewById(R.id.mcp_enum_list_item_complex_description);

        final RecyclerView.Adapter adapter = new RecyclerView.Adapter<CheckBoxViewHolder>() {
            // Passes the chosen value to whatever model is current at click time; the clicked view
            // is not used.
            void onOptionClick(final String value, final View v) {
                modelSubject.get().setSelectedValue(value);
            }

            @Override
            public void onBindViewHolder(CheckBoxViewHolder holder, int position) {
                final String value = values.get(position);
                // Titles come from the option map. A value with no entry shows its raw string, so
                // "eco" with no title shows "eco".
                final String title = titles.get(value);

                IconCheckBox checkBox = holder.getCheckBox();
                checkBox.setOneLine(true);
                checkBox.setEllipsize(true);
                checkBox.setText(title == null ? value : title);
                checkBox.setTag(position);
                // A new listener is set on each bind, so a recycled box reports the value at its
                // current position.
                checkBox.setOnClickListener(v -> onOptionClick(value, v));
                // A null option collection leaves every box unchecked.
                checkBox.setChecked(modelSubject.get().getOptions() != null && modelSubject.get().getOptions().contains(value));
            }

            @Override
            public CheckBoxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new CheckBoxViewHolder(new IconCheckBox(context));
            }

            @Override
            public int getItemCount() {
                return values.size();
            }
        };

        recyclerView.setAdapter(adapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));

        // Turns off change animations for updated items, while add, remove and move animations
        // keep their defaults.
        final SimpleItemAnimator animator = new DefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(animator);
        // Every item gets space_m on its right and bottom edges and nothing on its left or top.
        // Columns and rows are separated without a gap on the outer left or top.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = 0;
                outRect.right = outRect.bottom = spacing;
                outRect.top = 0;
            }
        });

        bindings.subscribeBindingOn(
            observeNestedValue(McpOptionListViewModel::getOptionTitles),
            newValues -> replaceItems(values, adapter, newValues),
            Schedulers.computation(),
            AndroidSchedulers.mainThread());

        bindings.subscribeBindingOn(
            observeNestedValue(McpOptionListViewModel::getOptionMap),
            newEntries -> replaceEntries(titles, adapter, newEntries),
            Schedulers.computation(),
            AndroidSchedulers.mainThread());

        // Subscribes to the value stream of the model held when the view is created. The emitted
        // list is ignored and only triggers a full rebind, which recomputes the checked states.
        bindings.subscribeBindingOn(
            modelSubject.get().getValue(),
            newObservableValues -> refreshAdapter(adapter, newObservableValues),
            Schedulers.computation(),
            AndroidSchedulers.mainThread());

        bindings.subscribeBindingOn(
            observeValue(McpDataSource::getDescription),
            descriptionView::setText,
            Schedulers.computation(),
            AndroidSchedulers.mainThread());

        return view;
    }

    private static void refreshAdapter(final RecyclerView.Adapter adapter, final List newStates) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears and then refills the shared list before refreshing all rows, so an empty new list
     * leaves the grid empty.
     */
    private static void replaceItems(final List<String> oldItems, final RecyclerView.Adapter adapter, final List<String> newItems) {
        oldItems.clear();
        oldItems.addAll(newItems);
        adapter.notifyDataSetChanged();
    }

    private static void replaceEntries(
        final Map<String, String> oldEntries,
        final RecyclerView.Adapter adapter,
        final Map<String, String> newEntries) {
        oldEntries.clear();
        oldEntries.putAll(newEntries);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected View createDefaultView() {

        final IconTextView textView = new IconTextView(context);
        // Legacy layouts centre the label vertically only; other layouts centre it both ways.
        textView.setGravity(DeviceUtils.supportsLegacyLayout(context) ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        textView.setTextGravity(Gravity.CENTER);
        textView.setTextFont(R.style.font_body);
        textView.setTextColor(resources.getThemeColor(R.attr.onSurfaceColor1));
        textView.setFirstLineAligned(true);
        textView.setTwoLine(true);
        textView.setEllipsize(true);

        bindings.subscribeBindingOn(
            observeNestedValue(McpOptionListViewModel::getSimpleViewTitle),
            textView::setText,
            Schedulers.computation(),
            AndroidSchedulers.mainThread());

        bindings.subscribeBindingOn(
            observeNestedValue(McpDataSource::isUiEnabled),
            textView::setEnabled,
            Schedulers.computation(),
            AndroidSchedulers.mainThread());

        return textView;
    }
}
