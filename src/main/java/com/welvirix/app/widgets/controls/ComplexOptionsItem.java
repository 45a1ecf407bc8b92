/*
 * Builds an options widget with two views that stay in step with a McpViewModel through reactive
 * bindings. The secondary view holds a filter bar, a grid of section content views, a description
 * and an energy and water forecast. The default view shows a two-line title and, when hints are
 * on, a row of up to four option views or a search hint. The filter selection runs both ways:
 * picks on the bar are stored as the model's search value, and that value is written back as the
 * bar's selection. Each binding is given the computation scheduler and the Android main-thread
 * scheduler.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.EnergyForecastView;
import com.telvivel.welvirix.app.widgets.SearchFilterBar;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ComplexOptionsItem extends McpBaseWidget<McpViewModel> {

    /**
     * Caps how many option views the hint row under the title shows; firstFourViews stops
     * collecting once it holds this many.
     */
    private static final int MAX_VISIBLE_VIEWS = 4;

    /**
     * When false, the default view has no hint row and its title is centered in the whole layout.
     */
    private final boolean showHints;

    public ComplexOptionsItem(Context context, ResourceHelper resources, boolean showHints) {
        super(context, resources);

        this.showHints = showHints;

        index = 700;
    }

    /**
     * Hints are shown unless the three-argument constructor turns them off.
     */
    public ComplexOptionsItem(Context context, ResourceHelper resources) {
        this(context, resources, true);
    }

    /**
     * Each emitted sections list is mapped to a stream of its first views; switchOnNext drops the
     * stream of the previous list, so only the latest sections feed the hint row.
     */
    private Observable<List<View>> observeOptionViews() {
        return Observable.switchOnNext(observeNestedValue(McpViewModel::observeSections)
                .map(ComplexOptionsItem::mapToViewLists));
    }

    @Override
    protected View createSecondaryView2() {
        View result = LayoutInflater.from(context).inflate(R.layout.mcp_options_item_complex, null);

        LinearLayout searchFilterBarContainer = (LinearLayout) result.findViewById(R.id.mcp_options_item_complex_search_filter_bar_container);
        SearchFilterBar searchFilterBar = (SearchFilterBar) result.findViewById(R.id.mcp_options_item_complex_search_filter_bar);
        searchFilterBar.setSearchFieldHidden(true);
        searchFilterBar.setFilterTextAppearance(R.style.font_status);
        searchFilterBar.setBackgroundColor(resources.getThemeColor(R.attr.backgroundColor));
        searchFilterBar.setFilterItemColorSelectorId(R.color.check_box_selector_filter_appliances);

        RecyclerView recyclerView = (RecyclerView) result.findViewById(R.id.mcp_options_item_complex_content);
        TextView description = (TextView) result.findViewById(R.id.mcp_options_item_complex_description);
        EnergyForecastView energyForecastView = (EnergyForecastView) result.findViewById(R.id.mcp_options_item_complex_energy_forecast_view);
        // Backing list for the grid adapter; replaceAndNotify mutates it in place, so the adapter
        // keeps reading the same instance.
        List items = new ArrayList<>();
        final int spacing = resources.getDimension(R.dimen.space_m);
        final int columns = resources.getIntegerResource(R.integer.mcp_options_item_complex_columns);

        RecyclerView.Adapter adapter = new RecyclerView.Adapter<OptionViewHolder>() {
            @Override
            public void onBindViewHolder(OptionViewHolder holder, int position) {
                holder.setContent(((McpItemSource) items.get(position)).getContentView());
            }

            @Override
            public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each holder is an empty FrameLayout; the item source's own content view is moved
                // into it on bind.
                return new OptionViewHolder(new FrameLayout(context));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };

        recyclerView.setAdapter(adapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        SimpleItemAnimator animator = new DefaultItemAnimator();

        // Change animations are turned off on the default animator, while its add, remove and move
        // animations stay.
        animator.setSupportsChangeAnimations(false);

        recyclerView.setItemAnimator(animator);

        GridLayoutManager layoutManager = new GridLayoutManager(context, columns);

        recyclerView.setLayoutManager(layoutManager);
        // Spacing sits to the left of and below each cell, never above or to the right. With
        // columns = 3 and position 4, 4 % 3 = 1, so the cell gets left spacing; at position 3, 3 %
        // 3 = 0 and the left spacing is dropped, keeping the grid flush with its left edge.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = outRect.bottom = spacing;
                outRect.right = outRect.top = 0;

                // getChildAdapterPosition can return NO_POSITION (-1) for a view being removed; -1
                // % columns is not 0 for columns greater than 1, so such a view keeps its left
                // spacing.
                int pos = parent.getChildAdapterPosition(view);

                // the first column gets no left spacing
                if (pos % columns == 0) {
                    outRect.left = 0;
                }
            }
        });

        // The filter bar container is visible only while the busy flag is true, and gone
        // otherwise.
        bindings.subscribeBindingOn(observeNestedValue(McpViewModel::observeBusy),
                (busy) -> applyLayoutVisibility(searchFilterBarContainer, busy), Schedulers.computation(), AndroidSchedulers.mainThread());
        // The bar receives a copy of the model's filter list.
        bindings.subscribeBindingOn(observeNestedValue(McpViewModel::getFilters),
                (filters) -> applyAllFilters(searchFilterBar, filters), Schedulers.computation(), AndroidSchedulers.mainThread());
        // Picks on the bar flow into the model's search value through storeSelectedFilter, and the
        // next binding writes that value back as the bar's selection, keeping both in step.
        bindings.subscribeBindingOn(searchFilterBar.getSelectedFilterList().observe(), this::storeSelectedFilter, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(ComplexOptionsItem::observeSelectedFilter),
                (selectedFilterId) -> applyFilterSelection(searchFilterBar, selectedFilterId), Schedulers.computation(), AndroidSchedulers.mainThread());
        // Every sections emission replaces the grid's whole item list.
        bindings.subscribeBindingOn(observeNestedValue(McpViewModel::observeSections), (sections) -> replaceAndNotify(items, adapter, sections), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpViewModel::observeDescription), (text) -> applyText(description, text), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeValue(McpDataSource::showEnergyForecast),
                (show) -> applyForecastVisibility(energyForecastView, show), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::getWaterForecast), energyForecastView::setWater, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::getEnergyForecast), energyForecastView::setEnergy, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeValue(McpDataSource::getEnergyForecastText), energyForecastView::setEnergyText, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeValue(McpDataSource::getWaterForecastText), energyForecastView::setWaterText, Schedulers.computation(), AndroidSchedulers.mainThread());

        return result;
    }

    @Override
    protected View createDefaultView() {
        // Half of this padding separates the title from the hint row, as a bottom margin on the
        // title and a top margin on the hint row; for example, 8 gives 4 on each side.
        final int padding = resources.getDimension(R.dimen.space_s);
        TextView result = new TextView(context);

        bindings.subscribeBindingOn(observeValue(McpViewModel::getSimpleViewTitle), result::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        result.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        result.setTextColor(resources.getThemeColor(R.attr.onBackgroundColor1));
        TextViewCompat.setTextAppearance(result, R.style.font_body);
        result.setLines(2);
        result.setEllipsize(TextUtils.TruncateAt.END);

        // On devices that support the legacy layout, the bare title view is returned, vertically
        // centered, with no hint row even if showHints is true.
        if (DeviceUtils.supportsLegacyLayout(context)) {
            result.setGravity(Gravity.CENTER_VERTICAL);
            bindings.subscribeBinding(observeNestedValue(McpDataSource::isUiEnabled), (on) -> applyTextAlpha(result, on));

            return result;
        }

        LinearLayout secondResult = new LinearLayout(context);

        secondResult.setOrientation(LinearLayout.VERTICAL);
        secondResult.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        secondResult.setDividerDrawable(new ColorDrawable(resources.getThemeColor(R.attr.transparent)));
        secondResult.setDividerPadding(padding);

        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::isUiEnabled), (on) -> applyLayoutAlpha(secondResult, on), Schedulers.computation(), AndroidSchedulers.mainThread());

        // Height 0 with weight 1 lets the title share the layout's height with the hint row, each
        // taking an equal share when both are present.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.f);

        layoutParams.setMargins(0, 0, 0, padding / 2);

        secondResult.addView(result, layoutParams);

        if (showHints) {
            final FlowLayout flowLayout = new FlowLayout(context);

            flowLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

            // Hint views are laid out at this size, plus the side margins computed in
            // fillFlowLayout.
            final int size = resources.getDimension(R.dimen.mcp_options_item_hint_size);

            bindings.subscribeBindingOn(observeOptionViews(),
                    (views) -> fillFlowLayout(flowLayout, size, views), Schedulers.computation(), AndroidSchedulers.mainThread());

            int margin = resources.getDimension(R.dimen.space_m);

            // Side padding is added only on devices that require the legacy layout.
            if (DeviceUtils.requiresLegacyLayout(context)) {
                secondResult.setPadding(margin, 0, margin, 0);
            }

            bindings.subscribeBindingOn(observeNestedValue(McpDataSource::isUiEnabled), (on) -> applyLayoutEnabledAlpha(secondResult, on), Schedulers.computation(), AndroidSchedulers.mainThread());

            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.f);

            layoutParams.setMargins(0, padding / 2, 0, 0);

            secondResult.addView(flowLayout, layoutParams);
        } else {
            // Without a hint row the title fills the layout, so it is centered both ways rather
            // than sitting at the bottom above the hints.
            result.setGravity(Gravity.CENTER);
        }

        return secondResult;
    }

    private static void applyText(TextView result, Spanned text) {
        // A null description clears the text instead of leaving the previous one in place.
        result.setText(text != null ? text : "");
    }

    private static void applyForecastVisibility(EnergyForecastView view, Boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private static void applyLayoutVisibility(LinearLayout layout, Boolean on) {
        layout.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    private static void applyAllFilters(SearchFilterBar searchFilterBar, List allFilters) {
        searchFilterBar.getAllFilterList().set(CollectionUtils.copyList(allFilters));
    }

    /**
     * Only the first selected filter is kept, and an empty selection stores null.
     */
    private void storeSelectedFilter(List<String> selectedFilterList) {
        String selectedFilter = selectedFilterList.isEmpty() ? null : selectedFilterList.get(0);

        modelSubject.get().observeSearch().set(selectedFilter);
    }

    @SuppressWarnings("unchecked")
    private static Observable<String> observeSelectedFilter(McpViewModel viewModel) {
        return viewModel.observeSearch().observe();
    }

    private static void applyFilterSelection(SearchFilterBar searchFilterBar, String selection) {
        // Inverse of storeSelectedFilter: null becomes an empty selection, and any other value
        // becomes a one-element list.
        searchFilterBar.getSelectedFilterList().set(selection != null ? CollectionUtils.listOf(selection) : new ArrayList<String>());
    }

    @SuppressWarnings("unchecked")
    private static void replaceAndNotify(List items, RecyclerView.Adapter adapter, List newItems) {
        items.clear();
        items.addAll(newItems);

        adapter.notifyDataSetChanged();
    }

    private static void applyTextAlpha(TextView result, Boolean on) {
        result.setAlpha(on ? 1.0f : 0.5f);
    }

    private static void applyLayoutAlpha(LinearLayout secondResult, Boolean on) {
        secondResult.setAlpha(on ? 1.0f : 0.5f);
    }

    private static void applyLayoutEnabledAlpha(LinearLayout secondResult, Boolean on) {
        secondResult.setAlpha(on ? 1.0f : 0.5f);
    }

    /**
     * Rebuilds the hint row from scratch on each emission. With no option views, it shows the
     * model's search hint text instead.
     */
    private void fillFlowLayout(FlowLayout flowLayout, int size, List<View> optionViews) {
        flowLayout.removeAllViews();

        if (optionViews.isEmpty()) {
            TextView hintTextView = new TextView(context);

            hintTextView.setTextColor(resources.getThemeColor(R.attr.onBackgroundColor1));
            TextViewCompat.setTextAppearance(hintTextView, R.style.font_body);
            hintTextView.setText(modelSubject.get().getSearchHint());

            flowLayout.addView(hintTextView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Each option view gets a quarter of size as padding on both sides, and its width
            // grows by that padding: size 48 gives margin 12, width 48 + 24 = 72 and height 48.
            int margin = size / 4;

            for (View optionView : optionViews) {
                optionView.setPadding(margin, 0, margin, 0);
                flowLayout.addView(optionView, size + 2 * margin, size);
            }
        }
    }

    /**
     * Keeps only the View entries of the value array from combineLatest, in source order, and
     * stops at MAX_VISIBLE_VIEWS. For values [v1, null, v2, v3, v4, v5] it returns [v1, v2, v3,
     * v4].
     */
    private static List<View> firstFourViews(Object[] views) {
        List<View> result = new ArrayList<>(views.length);

        for (Object view : views) {
            if (view != null && view instanceof View) {
                result.add((View) view);

                if (result.size() == MAX_VISIBLE_VIEWS) {
                    break;
                }
            }
        }

        return result;
    }

    private static Observable<List<View>> mapToViewLists(List itemSources) {
        // Maps each item source to its observeView stream; their values reach firstFourViews as an
        // array. With no sources combineLatest would emit nothing, so an empty list is given.
        if (itemSources.isEmpty()) {
            return Observable.just(new ArrayList<>());
        }
        // combineLatest first emits once every observeView stream has emitted, then again on each
        // later emission, always passing the latest value of all of them.
        return Observable.combineLatest(CollectionUtils.map((List<McpItemSource<?>>) (List<?>) itemSources, McpItemSource::observeView), ComplexOptionsItem::firstFourViews);
    }

    /**
     * Holder whose item view is a FrameLayout that hosts one content view at a time.
     */
    private class OptionViewHolder extends RecyclerView.ViewHolder {

        public OptionViewHolder(View itemView) {
            super(itemView);
        }

        public void setContent(View view) {
            // Android lets a view have only one parent, and addView throws if it already has one,
            // so the content view is first detached from wherever it sits, such as a holder that
            // showed it before.
            ViewGroup parent = (ViewGroup) view.getParent();

            if (parent != null) {
                parent.removeView(view);
            }

            ((FrameLayout) itemView).removeAllViews();
            ((FrameLayout) itemView).removeAllViewsInLayout();
            ((FrameLayout) itemView).addView(view);
        }
    }
}
