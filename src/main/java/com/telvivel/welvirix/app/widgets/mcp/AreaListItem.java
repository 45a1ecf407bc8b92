/*
 * Builds an area filter item: a grid of area buttons with a description underneath. The default
 * and body views are a two-line title that follows the model's title stream and fades to half
 * alpha while the UI is disabled. In the tail view, the model's area list fills a local list that
 * backs a RecyclerView adapter. Every filter change forces a rebind so the selection colors
 * update. Tapping an area passes its group id to setSelectedFilter, and the text below the grid
 * follows the selected model's description.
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
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.Area;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.IconTextView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AreaListItem extends McpItemViewBase<CleaningRobotFilterView> {
    public AreaListItem(Context context, ResourceHelper resources) {
        super(context, resources);
        index = 998;
    }

    @Override
    protected View createDefaultView() {
        final IconTextView view = new IconTextView(context);
        int space = resources.getDimension(R.dimen.space_m);
        // Only tablets get horizontal padding of space_m on both sides; phones keep the text flush
        // with the edges.
        if (DeviceInfo.isTablet(context)) {
            view.setPadding(space, 0, space, 0);
        }
        // On phones the content is centred vertically only and stays at the start edge; on other
        // devices it is centred both ways.
        view.setGravity(DeviceInfo.isPhone(context) ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        view.setTextGravity(Gravity.CENTER);
        view.setTextColor(resources.getColor(R.color.blue3));
        view.setTextFont(R.style.font_roboto_light_15);
        view.setFirstLineAligned(true);
        view.setTwoLine(true);
        view.setEllipsize(true);
        // Each binding gets the computation scheduler and the Android main-thread scheduler, and
        // every view change happens inside the bound actions.
        subscriptions.bindScheduled(
                observeFlatMapped(CleaningRobotFilterView::getTitle5),
                IconTextBinder.create(view),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );
        subscriptions.bindScheduled(
                observeFlatMapped(ProgramViewModel::isUiEnabled),
                (Boolean enabled) -> {
                    view.setEnabled(enabled);
                    // A disabled item stays visible but is drawn at half opacity and does not
                    // react to touches.
                    view.setAlpha(enabled ? 1.0f : 0.5f);
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );
        return view;
    }

    @Override
    protected View createBodyView() {
        // Each call builds another default view with its own title and enabled bindings; no view
        // is shared.
        return createDefaultView();
    }

    @Override
    protected View createTailView() {
        // Backing list for the adapter. Only the getAreas binding below changes it, and it starts
        // empty, so the grid shows no cells until the first emission.
        final List<Area> areas = CollectionUtils.listOf();
        int space = resources.getDimension(R.dimen.space_m);
        int columns = resources.getIntegerResource(R.integer.mcp_area_list_item_complex_columns);
        View view = LayoutInflater.from(context).inflate(R.layout.mcp_area_list_item_complex, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.mcp_area_list_item_complex_content);
        TextView descriptionView = (TextView) view.findViewById(R.id.mcp_area_list_item_complex_description);
        RecyclerView.Adapter<AreaViewHolder> adapter = new RecyclerView.Adapter<AreaViewHolder>() {
            @Override
            public int getItemCount() {
                return areas.size();
            }

            @Override
            public AreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new AreaViewHolder(new IconTextView(context));
            }

            @Override
            public void onBindViewHolder(AreaViewHolder holder, int position) {
                Area area = areas.get(position);
                IconTextView view = holder.getIconTextView();
                subscriptions.bindScheduled(
                        area.name.observe(),
                        AreaNameBinder.create(view),
                        Schedulers.computation(),
                        AndroidSchedulers.mainThread()
                );
                // The tag holds the adapter position the view was last bound to.
                view.setTag((position));
                view.setOnClickListener(v -> item.get().setSelectedFilter(area.groupId.get()));
                // A null selection set counts as nothing selected. An area is highlighted only
                // when its group id is in the set, for example set {3} highlights the area with
                // groupId 3.
                boolean selected = item.get().getSelectedItems() != null && item.get().getSelectedItems().contains(area.groupId.get());
                view.setTextColor(resources.getColor(selected ? R.color.hc_blue : R.color.blue2));
                view.setSelected(selected);
            }
        };
        recyclerView.setAdapter(adapter);
        // disable over scroll
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The column count comes from an integer resource, so it can differ per device
        // configuration.
        recyclerView.setLayoutManager(new GridLayoutManager(context, columns));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every cell, including the last in a row, gets space_m to its right and below and
                // nothing on the left or top.
                outRect.left = 0;
                outRect.right = space;
                outRect.bottom = space;
                outRect.top = 0;
            }
        });
        subscriptions.bindScheduled(item.get().getAreas(), new Action1<List<Area>>() {
            @Override
            public void call(List<Area> areaList) {
                // Replaces the whole contents rather than merging. An empty emission clears the
                // grid, and notifyDataSetChanged rebinds every visible cell.
                areas.clear();
                areas.addAll(areaList);
                adapter.notifyDataSetChanged();
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread());
        // The emitted value is ignored; the rebind makes every cell recompute its selected state
        // from getSelectedItems.
        subscriptions.bindScheduled(item.get().getFilters(), selectedItems -> {
            adapter.notifyDataSetChanged();
        }, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(
                observeSelected(ProgramViewModel::getDescription),
                TextViewBinder.create(descriptionView),
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );
        return view;
    }

    private class AreaViewHolder extends RecyclerView.ViewHolder {

        public AreaViewHolder(View itemView) {
            super(itemView);

            ((IconTextView) itemView).setTextFont(R.style.font_roboto_light_15);
        }

        public IconTextView getIconTextView() {
            return (IconTextView) itemView;
        }
    }
}
