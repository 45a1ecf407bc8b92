/*
 * Builds an MCP picker card. Its compact label shows the group's name, and its expanded tail has a
 * filter bar, a grid of option views and a water and energy forecast. On phones the label is one
 * text view. On tablets it is a vertical layout with the title and, when useFlowLayout is set, a
 * row of up to four preview views from the group's items, or the subtitle when there are none.
 * Every binding except the phone alpha binding uses bindScheduled with the computation and
 * main-thread schedulers. The filter selection and the group's label subject are bound both ways,
 * and the items stream drives both the grid and the preview row.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.EnergyForecastView;
import com.telvivel.welvirix.app.widgets.SearchFilterBar;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class McpOptionsItem extends McpItemViewBase<PickerGroupItem> {

    /**
     * Read only on tablets: true adds the preview row under the title, and false centres the title
     * alone.
     */
    private final boolean useFlowLayout;
    /**
     * Upper bound on preview views taken in previewViews.
     */
    private static final int MAX_PREVIEW_VIEWS = 4;

    public McpOptionsItem(Context context, ResourceHelper resourceHelper, boolean useFlowLayout) {
        super(context, resourceHelper);
        this.useFlowLayout = useFlowLayout;
        index = 700;
    }

    /**
     * Defaults to showing the preview row.
     */
    public McpOptionsItem(Context context, ResourceHelper resourceHelper) {
        this(context, resourceHelper, true);
    }

    @Override
    protected View createDefaultView() {
        // Assigned only in the tablet branch; the phone branch returns before using it.
        LinearLayout linearLayout;

        int spaceS = resources.getDimension(R.dimen.space_s);

        //main title label is shared between tablet and phone
        TextView titleLabel = new TextView(context);
        //bind title value
        subscriptions.bindScheduled(observeSelected(PickerGroupItem::getName), TextViewBinder2.bindTo(titleLabel), Schedulers.computation(), AndroidSchedulers.mainThread());
        // This gravity holds only on the tablet preview layout; the phone branch and the non-flow
        // tablet branch overwrite it.
        titleLabel.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        titleLabel.setTextColor(resources.getColor(R.color.blue3));
        titleLabel.setTextAppearance(context, R.style.font_roboto_light_15);
        // Titles longer than two lines end in an ellipsis.
        titleLabel.setLines(2);
        titleLabel.setEllipsize(TextUtils.TruncateAt.END);


        //phone has simple label
        if(DeviceInfo.isPhone(context)) {
            titleLabel.setGravity(Gravity.CENTER_VERTICAL);
            // Uses plain bind without schedulers, unlike every other binding here. A disabled UI
            // halves the label's opacity.
            subscriptions.bind(observeFlatMapped(ProgramViewModel::isUiEnabled), enabled -> {
                titleLabel.setAlpha(enabled ? 1f : .5f);
            });
            return titleLabel;
        }
        //tablet shows multiline text with hints
        else
        {
            //tablet layout contains two vertical weighted items: title label and hint label
            linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            linearLayout.setDividerDrawable(new ColorDrawable(resources.getColor(R.color.transparent)));
            linearLayout.setDividerPadding(spaceS);

            // Alpha applies to the whole layout, so title and hints dim together.
            subscriptions.bindScheduled(observeFlatMapped(ProgramViewModel::isUiEnabled), enabled -> linearLayout.setAlpha(enabled ? 1f : .5f), Schedulers.computation(), AndroidSchedulers.mainThread());

            //vertically weighted title label that takes 50% of vertical space
            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
            // The spacing is split between the two rows, so with spaceS of 8 the title gets 4
            // below and the hint row 4 above, an 8 gap in total. Integer division turns a spaceS
            // of 9 into 4 and 4.
            titleLayoutParams.setMargins(0,0,0,spaceS/2);
            linearLayout.addView(titleLabel, titleLayoutParams);

            if(useFlowLayout) {
                //add hint label
                FlowLayout flowLayout = new FlowLayout(context);
                flowLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                // Used as each preview's height and, with padding, as part of its width.
                int hintItemSize = resources.getDimension(R.dimen.mcp_options_item_hint_size);


                subscriptions.bindScheduled(previewViews(), v -> {
                    // Cleared on every emission so views from an earlier list don't stay in the
                    // row.
                    flowLayout.removeAllViews();
                    // show subtitle only if there are no preview views
                    if(v.size() == 0){
                        TextView singleOptionItem = new TextView(context);
                        singleOptionItem.setTextColor(resources.getColor(R.color.blue3));
                        singleOptionItem.setTextAppearance(context, R.style.font_roboto_light_15);
                        // The subtitle is read once per emission rather than observed, so a
                        // changed subtitle shows only after the next preview emission.
                        singleOptionItem.setText(item.get().getSubtitle());
                        flowLayout.addView(singleOptionItem, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    else {
                        // With a hintItemSize of 40, padding is 10, and each preview gets 10 on
                        // each side, a width of 60 and a height of 40.
                        int padding = hintItemSize / 4;
                        for (View miniLabel : v) {
                            miniLabel.setPadding(padding, 0, padding, 0);
                            flowLayout.addView(miniLabel, (padding * 2) + hintItemSize, hintItemSize);
                        }
                    }
                }, Schedulers.computation(), AndroidSchedulers.mainThread());

                // This branch already runs only on tablets, so the check always passes here.
                int spaceM = resources.getDimension(R.dimen.space_m);
                if(DeviceInfo.isTablet(context))
                    linearLayout.setPadding(spaceM,0,spaceM,0);

                subscriptions.bindScheduled(observeFlatMapped(ProgramViewModel::isUiEnabled), enabled -> {
                    linearLayout.setAlpha(enabled ? 1f : .5f);
                }, Schedulers.computation(), AndroidSchedulers.mainThread());

                //vertically weighted hint label that takes 50% of vertical space
                LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
                // Both rows have zero height and weight 1, so each takes half of the layout's
                // height.
                labelLayoutParams.setMargins(0,spaceS/2,0,0);
                linearLayout.addView(flowLayout, labelLayoutParams);
            }
            else {
                // Without the hint row, the title is centred in the full height.
                titleLabel.setGravity(Gravity.CENTER);
            }
        }
        return linearLayout;
    }

    @Override
    protected View createTailView() {
        // Inflated without a parent, like the map tail, so root layout parameters apply only after
        // the caller attaches it.
        View tailView = LayoutInflater.from(context).inflate(R.layout.mcp_options_item_complex, null);

        LinearLayout filterBarContainer = (LinearLayout) tailView.findViewById(R.id.mcp_options_item_complex_search_filter_bar_container);
        SearchFilterBar filterBar = (SearchFilterBar) tailView.findViewById(R.id.mcp_options_item_complex_search_filter_bar);
        // Only the filter chips are used; the search field is hidden.
        filterBar.setSearchFieldHidden(true);
        filterBar.setFilterTextAppearance(R.style.font_roboto_light_15);
        filterBar.setBackgroundResource(R.color.gray1);
        filterBar.setFilterItemColorSelectorId(R.color.check_box_selector_filter_appliances);

        RecyclerView recyclerView = (RecyclerView) tailView.findViewById(R.id.mcp_options_item_complex_content);

        TextView descriptionTextView = (TextView) tailView.findViewById(R.id.mcp_options_item_complex_description);
        EnergyForecastView consumptionForecastView = (EnergyForecastView) tailView.findViewById(R.id.mcp_options_item_complex_energy_forecast_view);


        // Shared by the adapter and the items binding. It is refilled in place, so the adapter
        // keeps reading the same list.
        List<SpannedItem> items = new ArrayList<>();

        final int spaceM = resources.getDimension(R.dimen.space_m);
        final int columns = resources.getIntegerResource(R.integer.mcp_options_item_complex_columns);

        RecyclerView.Adapter<OptionViewHolder> adapter = new RecyclerView.Adapter<OptionViewHolder>() {
            @Override
            public OptionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                // Each holder starts as an empty FrameLayout; the content is the SpannedItem's own
                // view, moved in at bind time.
                return new OptionViewHolder(new FrameLayout(context));
            }

            @Override
            public void onBindViewHolder(OptionViewHolder optionViewHolder, int position) {
                SpannedItem spannedItem = items.get(position);

                optionViewHolder.bindView(spannedItem.getView());
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };


        recyclerView.setAdapter(adapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The grid's column count comes from an integer resource, which lets it vary by
        // configuration.
        recyclerView.setLayoutManager(new GridLayoutManager(context, columns));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
                //spaces between elements
                outRect.left = spaceM;
                // Gaps go only on the left and bottom, so the last column and top row get no outer
                // space.
                outRect.right = 0;
                outRect.bottom = spaceM;
                outRect.top = 0;

                //no space in first column
                if (parent.getChildAdapterPosition(itemView) % columns == 0) outRect.left = 0;
            }
        });

        // A disabled group hides the filter bar container entirely (GONE), so it takes no space.
        subscriptions.bindScheduled(observeFlatMapped(PickerGroupItem::observeEnabled), enabled -> {
            filterBarContainer.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(observeFlatMapped(PickerGroupItem::observeOptions), options -> {
            // Each options emission replaces the filter bar's full list.
            filterBar.getAllFilterList().set(CollectionUtils.copyList(options));
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        //bind selected filters to item label
        subscriptions.bindScheduled(filterBar.selectedFilters.observe(), selected -> {
            // Only the first selected filter becomes the label, so a selection of Eco and Quick
            // gives Eco. An empty selection sets the label to null.
            String label = !selected.isEmpty() ? selected.get(0) : null;
            item.get().getLabelSubject().set(label);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        //bind item label back to selected filters
        subscriptions.bindScheduled(observeFlatMapped(pickerGroup -> pickerGroup.getLabelSubject().observe()), label -> {
            // The label goes back as a one-element selection, which keeps the filter bar and the
            // label subject in step.
            filterBar.selectedFilters.set(CollectionUtils.listOf(label));
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        //bind items to adapter
        subscriptions.bindScheduled(observeFlatMapped(PickerGroupItem::observeItems), itemsList -> {
            // The items are cleared and refilled before notifyDataSetChanged, which redraws every
            // cell against the new list.
            items.clear();
            items.addAll(itemsList);
            adapter.notifyDataSetChanged();
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        //bind description to TextView
        subscriptions.bindScheduled(observeFlatMapped(PickerGroupItem::observeDescription), description -> {
            // A null description is shown as empty text.
            descriptionTextView.setText(description != null ? description : "");
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // Hiding uses GONE, so the forecast takes no space when it is not shown.
        subscriptions.bindScheduled(observeSelected(ProgramViewModel::showEnergyForecast), show -> {
            consumptionForecastView.setVisibility(show ? View.VISIBLE : View.GONE);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // Water and energy values go to the same view through separate binders, and values are
        // truncated to int.
        subscriptions.bindScheduled(observeFlatMapped(ProgramViewModel::getWaterForecast), WaterForecastBinder2.bindTo(consumptionForecastView), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeFlatMapped(ProgramViewModel::getEnergyForecast), EnergyForecastBinder2.bindTo(consumptionForecastView), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeSelected(ProgramViewModel::getEnergyForecastText), EnergyTextBinder.bindTo(consumptionForecastView), Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeSelected(ProgramViewModel::getWaterForecastText), WaterTextBinder.bindTo(consumptionForecastView), Schedulers.computation(), AndroidSchedulers.mainThread());

        return tailView;
    }

    //takes first MAX_PREVIEW_VIEWS non-null views
    private Observable<List<View>> previewViews() {
        // switchOnNext drops the previous items' combination whenever a new items list arrives. An
        // empty list maps to one empty emission because combineLatest over no sources emits
        // nothing, which would leave the subtitle fallback unreached. For a non-empty list,
        // nothing is emitted until every item's view observable has emitted at least once.
        return Observable.switchOnNext(observeFlatMapped(PickerGroupItem::observeItems)
                .map(list -> list.isEmpty() ? Observable.<List<View>>just(new ArrayList<>()) : Observable.combineLatest(CollectionUtils.map((List<SpannedItem<?>>) (List<?>) list, SpannedItem::observeView), l -> {
                    // Sized for every source, though the result may hold fewer views.
                    List<View> out = new ArrayList<>(l.length);
                    for (Object o : l) {
                        if(o != null)
                            if(o instanceof View) {
                                out.add((View)o);
                                // With six sources where the second is null, the output holds the
                                // first, third, fourth and fifth views.
                                if(out.size() == MAX_PREVIEW_VIEWS)
                                    break;
                            }
                    }
                    return out;
                })));
    }

    /**
     * Wraps a FrameLayout that holds whichever SpannedItem view is bound to it.
     */
    private class OptionViewHolder extends RecyclerView.ViewHolder {

        public OptionViewHolder(View root) {
            super(root);
        }

        public void bindView(View view) {
            // A View can have only one parent, and addView throws IllegalStateException if it
            // still has one. The view is therefore detached from wherever it was shown before,
            // such as another cell.
            ViewGroup viewParent = (ViewGroup) view.getParent();
            if(viewParent != null) {
                viewParent.removeView(view);
            }

            //clear the container with both removal calls before adding the view
            ((FrameLayout) itemView).removeAllViews();
            ((FrameLayout) itemView).removeAllViewsInLayout();
            ((FrameLayout) itemView).addView(view);
        }
    }
}
