/*
 * A control widget for choosing cleaning areas from a model. A compact text view shows the title
 * and enabled state, and an expanded view lists the areas as check boxes in a grid. One list is
 * shared by the adapter and the areas subscription, which clears and refills it. A second
 * subscription on the model's value only makes the adapter rebind, and each bind reads the checked
 * set from the model. Clicks go back to the model through toggleArea. Every binding works on the
 * computation scheduler and delivers on the main thread.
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
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.Area;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconCheckBox;
import com.telvivel.welvirix.app.widgets.IconTextView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class McpAreaSelectionView extends McpBaseWidget<MultiSelectable> {
    public McpAreaSelectionView(Context context, ResourceHelper resources) {
        super(context, resources);
        index = 998;
    }

    @Override
    protected View createTertiaryView() {
        // The tertiary presentation is the same view as the default one.
        return createDefaultView();
    }

    @Override
    protected View createSecondaryView2() {
        // Starts empty and is refilled in place by replaceItems, so the adapter and the areas
        // subscription must share this one instance.
        List<Area> areas = CollectionUtils.listOf(new Area[0]);
        int spacing = resources.getDimension(R.dimen.space_m);
        int columns = resources.getIntegerResource(R.integer.mcp_area_list_item_complex_columns);
        View view = LayoutInflater.from(context).inflate(R.layout.mcp_area_list_item_complex, null);
        RecyclerView contentList = (RecyclerView) view.findViewById(R.id.mcp_area_list_item_complex_content);
        TextView descriptionView = (TextView) view.findViewById(R.id.mcp_area_list_item_complex_description);
        RecyclerView.Adapter adapter = new RecyclerView.Adapter<AreaViewHolder>() {

            @Override
            public long getItemId(int position) {
                // Ids are positions; with stable ids on, a replaced list reuses ids by index.
                return position;
            }

            @Override
            public AreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new AreaViewHolder(new IconCheckBox(context));
            }

            @Override
            public void onBindViewHolder(AreaViewHolder holder, int position) {
                Area area = areas.get(position);
                IconCheckBox checkBox = holder.getCheckBox();
                // Rebinds the name only when the holder shows a different area, dropping the old
                // subscription first so a recycled check box is not fed names from two areas.
                if (holder.boundArea != area) {
                    if (holder.nameSubscription != null) {
                        bindings.unbind(holder.nameSubscription);
                    }
                    holder.boundArea = area;
                    holder.nameSubscription = bindings.subscribeBindingOn(area.name.observe(), checkBox::setText,
                            Schedulers.computation(), AndroidSchedulers.mainThread());
                }
                checkBox.setTag(position);
                checkBox.setOnClickListener(v -> onAreaClicked(area, v));
                // The model's forecast set lists the group ids of checked areas, and a null set
                // leaves every box unchecked. Checked and selected state both follow it, so
                // styling keyed to either state matches.
                boolean checked = modelSubject.get().isForecastEnabled() != null && modelSubject.get().isForecastEnabled().contains(area.groupId.get());
                checkBox.setChecked(checked);
                checkBox.setSelected(checked);
            }

            private void onAreaClicked(Area area, View view) {
                // Only the model changes here; the check box updates when the model's value stream
                // fires and the adapter rebinds.
                modelSubject.get().toggleArea(area.groupId.get());
            }

            @Override
            public int getItemCount() {
                return areas.size();
            }

            @Override
            public int getItemViewType(int position) {
                // Each position is its own view type, so RecyclerView never gives a holder built
                // for one position to another.
                return position;
            }
        };
        adapter.setHasStableIds(true);
        contentList.setAdapter(adapter);
        contentList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        contentList.setLayoutManager(new GridLayoutManager(context, columns));
        SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
        // Without change animations, a rebind after a toggle updates the check box in place
        // instead of cross-fading.
        itemAnimator.setSupportsChangeAnimations(false);
        contentList.setItemAnimator(itemAnimator);
        contentList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Spacing goes only to the right of and below each cell, which separates rows and
                // columns while the top and left edges stay flush.
                outRect.top = 0;
                outRect.right = spacing;
                outRect.left = 0;
                outRect.bottom = spacing;
            }
        });
        // A new area list replaces the shared list's contents, while a new model value only
        // triggers a rebind that re-reads the checked set.
        bindings.subscribeBindingOn(modelSubject.get().observeAreas(), newItems -> replaceItems(areas, adapter, newItems),
                Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(modelSubject.get().getValue(), items -> notifyAdapterChanged(adapter, items),
                Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeValue(McpDataSource::getDescription), descriptionView::setText,
                Schedulers.computation(), AndroidSchedulers.mainThread());
        return view;
    }

    private static void replaceItems(List items, RecyclerView.Adapter adapter, List newItems) {
        items.clear();
        items.addAll(newItems);
        adapter.notifyDataSetChanged();
    }

    private static void notifyAdapterChanged(RecyclerView.Adapter adapter, List items) {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected View createDefaultView() {
        IconTextView view = new IconTextView(context);
        // Legacy layouts center the content only vertically; others center it both ways.
        view.setGravity(DeviceUtils.supportsLegacyLayout(context) ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        view.setTextGravity(Gravity.CENTER);
        view.setTextColor(resources.getThemeColor(R.attr.onBackgroundColor1));
        view.setTextFont(R.style.font_body);
        view.setFirstLineAligned(Boolean.TRUE);
        view.setTwoLine(true);
        view.setEllipsize(true);
        bindings.subscribeBindingOn(observeNestedValue(MultiSelectable::getSimpleViewTitle), view::setText,
                Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::isUiEnabled), view::setEnabled,
                Schedulers.computation(), AndroidSchedulers.mainThread());
        return view;
    }

    /**
     * Remembers which area and name subscription a recycled holder carries, so binding can tell
     * when they must be swapped.
     */
    private class AreaViewHolder extends RecyclerView.ViewHolder {
        private Area boundArea;
        private Subscription nameSubscription;

        public AreaViewHolder(View itemView) {
            super(itemView);
        }

        public IconCheckBox getCheckBox() {
            return (IconCheckBox) itemView;
        }
    }
}
