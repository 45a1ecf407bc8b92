/*
 * Presents a selectable-options item in two views. The compact view shows the selected value in an
 * IconTextView, and the tail view shows a grid of every available value above a description. The
 * grid adapter reads a local value list and label map, which the subscriptions refill on the main
 * thread. Each refill, and every emission of the item's time observable, calls
 * notifyDataSetChanged so that the cell texts and selection colors are rebound. Tapping a cell
 * writes that cell's value back through setSelectedValue.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconTextView;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ComplexEnumListItemPresenter extends McpItemViewBase<SelectableOptionsViewModel> {

    public ComplexEnumListItemPresenter(final Context context, final ResourceHelper resourceHelper) {
        super(context, resourceHelper);
        // Overrides the inherited index with 950.
        index = 950;
    }

    @Override
    protected View createDefaultView() {
        final IconTextView textView = new IconTextView(context);
        final int marginHorizontal = resources.getDimension(R.dimen.space_m);
        if (DeviceInfo.isTablet(context)) {
            textView.setPadding(marginHorizontal, 0, marginHorizontal, 0);
        }
        // Centered vertically only on phones and fully centered elsewhere, while the text itself
        // is always centered.
        textView.setGravity(DeviceInfo.isPhone(context) ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        textView.setTextGravity(Gravity.CENTER);
        textView.setTextFont(R.style.font_roboto_light_15);
        textView.setTextColor(resources.getColor(R.color.blue3));
        textView.setFirstLineAligned(true);
        textView.setTwoLine(true);
        textView.setEllipsize(true);
        subscriptions.bindScheduled(observeFlatMapped(SelectableOptionsViewModel::getSelectedValue), IconTextViewTextBinder.create(textView), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(
                observeFlatMapped(ProgramViewModel::isUiEnabled),
                enabled -> {
                    textView.setEnabled(enabled);
                    // While disabled, the view is drawn at half opacity as well as refusing input.
                    textView.setAlpha(enabled ? 1.0F : 0.5F);
                }, Schedulers.computation(), AndroidSchedulers.mainThread());

        return textView;
    }

    @Override
    protected View createBodyView() {
        // Each call builds a separate view with its own subscriptions.
        return createDefaultView();
    }

    @Override
    protected View createTailView() {
        // Backing state for the adapter below. It is written only by the subscriptions at the end
        // of this method, which run on the main thread like the adapter.
        final List<String> items = CollectionUtils.listOf();
        final Map<String, String> labels = MapUtils.mapOf();
        final int marginHorizontal = resources.getDimension(R.dimen.space_m);
        // The number of grid columns comes from an integer resource.
        final int columnCount = resources.getIntegerResource(R.integer.mcp_enum_item_complex_columns);
        final View view = LayoutInflater.from(context).inflate(R.layout.mcp_enum_list_item_complex, null);
        final RecyclerView recyclerView = view.findViewById(R.id.mcp_enum_list_item_complex_content);
        final TextView descriptionLabel = view.findViewById(R.id.mcp_enum_list_item_complex_description);
        final RecyclerView.Adapter<ComplexEnumListItemHolder> adapter = new RecyclerView.Adapter<ComplexEnumListItemHolder>() {
            @Override
            public ComplexEnumListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ComplexEnumListItemHolder(new IconTextView(context));
            }

            @Override
            public void onBindViewHolder(ComplexEnumListItemHolder holder, int position) {
                final String value = items.get(position);
                // A value without an entry in the label map is shown as its raw string.
                final String label = labels.get(value);
                final IconTextView textView = holder.getTextView();

                textView.setOneLine(true);
                textView.setEllipsize(true);
                textView.setText((label == null) ? value : label);
                textView.setTag(position);

                // The value captured at bind time is the one written back, so the click follows
                // the cell's current binding.
                textView.setOnClickListener(v -> item.get().setSelectedValue(value));
                final Collection<String> selectedValues = item.get().getSelectedValues();
                // Cells whose value is among the selected values use hc_blue and all others use
                // blue2. A null collection leaves every cell blue2.
                textView.setTextColor(resources.getColor((selectedValues != null && selectedValues.contains(value)) ? R.color.hc_blue : R.color.blue2));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
        recyclerView.addItemDecoration(
                new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        // Each cell gets a right and bottom gap of space_m and no left or top gap.
                        outRect.left = 0;
                        outRect.right = marginHorizontal;
                        outRect.bottom = marginHorizontal;
                        outRect.top = 0;
                    }
                }
        );

        subscriptions.bindScheduled(
                observeFlatMapped(SelectableOptionsViewModel::getAvailableValues),
                list -> {
                    // The list is replaced rather than merged, so values that are no longer
                    // available disappear on the next rebind.
                    items.clear();
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                }, Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(
                observeFlatMapped(SelectableOptionsViewModel::getValueLabels),
                map -> {
                    labels.clear();
                    labels.putAll(map);
                    adapter.notifyDataSetChanged();
                }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // The time value itself is unused; each tick only forces a rebind so that the selection
        // colors are read again.
        subscriptions.bindScheduled(
                item.get().getTime(),
                time -> adapter.notifyDataSetChanged(), Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(
                observeSelected(ProgramViewModel::getDescription),
                TextViewTextBinder2.create(descriptionLabel), Schedulers.computation(), AndroidSchedulers.mainThread());

        return view;
    }

    /**
     * Holds a cell view; both the constructor and getTextView cast the item view, so it must be an
     * IconTextView.
     */
    private class ComplexEnumListItemHolder extends RecyclerView.ViewHolder {

        public ComplexEnumListItemHolder(final View itemView) {
            super(itemView);
            ((IconTextView)itemView).setTextFont(R.style.font_roboto_light_15);
        }

        public IconTextView getTextView() {
            return (IconTextView)itemView;
        }
    }
}
