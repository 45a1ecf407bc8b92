/*
 * Renders a program-selection control in two forms: a compact icon-and-title view, and a complex
 * view. The complex view holds a search and filter bar, a grid of program entries, the selected
 * program's description and an optional energy and water forecast panel. It writes the bar's
 * filter and search keyword into the model, while bindings push the model's filters, program list,
 * selected index and description back into the views. Tapping a grid entry selects that position
 * in the model, and the grid scrolls to the model's current selection after items are inserted or
 * removed.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.widgets.EnergyForecastView;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.app.widgets.ScrollView;
import com.telvivel.welvirix.app.widgets.SearchFilterBar;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class McpProgramItem<T extends ProgramSelectionControl> extends McpBaseWidget<T> {

    /**
     * Read once from a dimension resource in the constructor; exposed through getItemWidth and not
     * read anywhere else in this class.
     */
    private final int itemWidth;
    /**
     * Set by createSecondaryView2; updateEnergyForecast adds the forecast panel to it, so it must
     * be assigned before that binding fires.
     */
    protected LinearLayout descriptionContainer;
    /**
     * Null until showEnergyForecast first emits true; after that the panel is only shown or
     * hidden, never removed.
     */
    private EnergyForecastView energyForecastView;
    /**
     * Latest forecast values and texts, kept even while the panel is absent so that
     * applyStoredForecast can replay them when it is created.
     */
    private Integer lastWater;
    private Integer lastEnergy;
    private String lastEnergyText;
    private String lastWaterText;

    protected McpProgramItem(Context context, ResourceHelper resources) {
        super(context, resources);
        index = 1000;
        itemWidth = resources.getDimension(R.dimen.mcp_programs_item_width);
    }

    public int getItemWidth() {
        return itemWidth;
    }

    /**
     * The default form is the compact view.
     */
    @Override
    protected View createDefaultView() {
        return createTertiaryView();
    }

    @Override
    protected View createSecondaryView2() {
        final View root = LayoutInflater.from(context).inflate(R.layout.mcp_programs_item_complex, null);
        LinearLayout container = root.findViewById(R.id.mcp_programs_item_complex_search_filter_bar_container);
        SearchFilterBar searchFilterBar = root.findViewById(R.id.mcp_programs_item_complex_search_filter_bar);
        RecyclerView recyclerView = root.findViewById(R.id.mcp_programs_item_complex_content);
        ScrollView scrollView = root.findViewById(R.id.mcp_programs_item_complex_description_container_scrollview);
        TextView descriptionText = root.findViewById(R.id.mcp_programs_item_complex_description);
        descriptionContainer = root.findViewById(R.id.mcp_programs_item_complex_description_container);

        searchFilterBar.setFilterTextAppearance(R.style.font_status);
        searchFilterBar.setBackgroundColor(resources.getThemeColor(R.attr.backgroundColor));
        searchFilterBar.setFilterItemColorSelectorId(R.color.check_box_selector_filter_appliances);

        // Restores the model's filter into the bar: null becomes an empty selection and anything
        // else a one-element list. applyFilter reverses this by taking the first selected entry,
        // or null.
        String selectedFilter = this.modelSubject.get().getSelectedFilter();
        searchFilterBar.getSelectedFilterList().set(selectedFilter != null ? CollectionUtils.listOf(selectedFilter) : new ArrayList<String>());
        // Later selection changes in the bar write back to the model through applyFilter.
        bindings.subscribeBindingOn(searchFilterBar.getSelectedFilterList().observe(), this::applyFilter, Schedulers.computation(), AndroidSchedulers.mainThread());

        // search
        if (modelSubject.get().getSearchFilter() != null && !modelSubject.get().getSearchFilter().isEmpty()) {
            // Only a non-empty search filter is copied into the bar, so a null or empty one leaves
            // the bar's keyword as it is.
            searchFilterBar.getSearchKeyWord().set(modelSubject.get().getSearchFilter());
        }
        // Keywords the bar emits go straight into the model's search filter, without the empty
        // check used above.
        bindings.subscribeBindingOn(searchFilterBar.getSearchKeyWord().observe(), modelSubject.get()::setSearchFilter, Schedulers.computation(), AndroidSchedulers.mainThread());

        // The model's filter list replaces the bar's full filter list. The filter row is shown
        // only for a true isFilterable, and the search field is hidden when shouldShowSearchField
        // is false.
        bindings.subscribeBindingOn(observeNestedValue(ProgramSelectionControl::getFilters), (list) -> applyFilters(searchFilterBar, list), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(ProgramSelectionControl::isFilterable).distinctUntilChanged(), (filterVisible) -> setContainerVisible(container, filterVisible), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(ProgramSelectionControl::shouldShowSearchField), (filterVisible) -> setSearchHidden(searchFilterBar, filterVisible), Schedulers.computation(), AndroidSchedulers.mainThread());

        final int space = resources.getDimension(R.dimen.space_m);
        // The same column count drives both the grid layout manager and the item decoration below,
        // so both must use this one value.
        final int columns = resources.getIntegerResource(R.integer.mcp_programs_item_complex_columns);

        // Entries count as the same item when their ids are equal, and as unchanged only when the
        // whole objects are equal. A changed text or selection with the same id is therefore
        // rebound in place rather than replaced.
        final ListAdapter<McpProgramsItemData, ProgramViewHolder> adapter = new ListAdapter<McpProgramsItemData, ProgramViewHolder>(
                new DiffUtil.ItemCallback<McpProgramsItemData>() {
                    @Override
                    public boolean areContentsTheSame(McpProgramsItemData oldItem, McpProgramsItemData newItem) {
                        return ObjectUtils.isEqual(oldItem, newItem);
                    }

                    @Override
                    public boolean areItemsTheSame(McpProgramsItemData oldItem, McpProgramsItemData newItem) {
                        return ObjectUtils.isEqual(oldItem.getId(), newItem.getId());
                    }
                }) {

            @NonNull
            @Override
            public ProgramViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {

                return new ProgramViewHolder(new IconTextView(context));
            }

            @Override
            public void onBindViewHolder(@NonNull ProgramViewHolder holder, final int position) {

                McpProgramsItemData item = getItem(position);
                IconTextView args = holder.getIconTextView();
                ProgramSelectionControl vm = modelSubject.get();
                // Null selected or enabled flags count as false, and a null id as 0. A selected
                // entry uses the primary color for both its text and its icon tint; others use
                // onSurfaceColor1.
                final boolean selected = (item.getSelected() != null && item.getSelected());
                final boolean enabled = (item.getEnabled() != null && item.getEnabled());
                final int id = item.getId() != null ? item.getId() : 0;
                final int textColor = resources.getThemeColor(selected ? R.attr.primaryColor : R.attr.onSurfaceColor1);

                args.setText(item.getText());
                args.setTextColor(textColor);
                args.setEnabled(enabled);
                args.setSelected(selected);
                args.setId(id);
                // The click hands the model the holder's current adapter position.
                args.setOnClickListener(view -> {
                    // The position is read when the entry is tapped, not captured at bind time, so
                    // it matches the list after later updates. NO_POSITION means the holder no
                    // longer stands for an item, and the tap is dropped.
                    int current = holder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION) {
                        selectProgram(vm, current, view);
                    }
                });
                args.setIcon(DrawableUtils.applyTintSafely(item.getIcon(), textColor));
            }

            // Selection goes to the model purely by position in the adapter's current list.
            private void selectProgram(ProgramSelectionControl item, int position, View view) {
                item.setSelectedProgram(position);
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        final SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
        // Turning off change animations stops DefaultItemAnimator from cross-fading an entry each
        // time it is rebound, for example when its selection flips.
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setLayoutManager(new GridLayoutManager(context, columns));

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each item keeps only a left and a bottom gap of space, and the first column
                // loses its left gap. With 3 columns, positions 0, 3 and 6 get left 0 while
                // position 4 gets left space. NO_POSITION is -1, and -1 % 3 is -1, so a detached
                // view keeps its left gap.
                outRect.left = outRect.right = outRect.bottom = outRect.top = space;
                outRect.right = outRect.top = 0;
                if (parent.getChildAdapterPosition(view) % columns == 0) {
                    outRect.left = 0;
                }
            }
        });

        // After inserts or removals in the adapter's list, the grid jumps to the model's
        // selection; changed or moved ranges do not trigger this.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                McpProgramItem.scrollToSelected(McpProgramItem.this, recyclerView);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                McpProgramItem.scrollToSelected(McpProgramItem.this, recyclerView);
            }
        });

        // onBackpressureLatest keeps only the newest list when lists arrive faster than they are
        // applied, and distinctUntilChanged skips a list equal to the previous one.
        bindings.subscribeBindingOn(observeNestedValue(ProgramSelectionControl::programInformation).onBackpressureLatest().distinctUntilChanged(), (items) -> updateItems(adapter, items), Schedulers.computation(), AndroidSchedulers.mainThread());
        // A null selected index scrolls to position 0.
        bindings.subscribeBindingOn(observeNestedValue(ProgramSelectionControl::getSelectedProgramIndex), (index) -> scrollToPosition(recyclerView, index), Schedulers.computation(), AndroidSchedulers.mainThread());
        // Each new description also scrolls its scroller back to the top.
        bindings.subscribeBindingOn(observeNestedValue(ProgramSelectionControl::getSelectedProgramDescription).distinctUntilChanged(), (text) -> setDescription(descriptionText, scrollView, text), Schedulers.computation(), AndroidSchedulers.mainThread());
        // This binding is the only place the forecast panel is created, shown or hidden.
        bindings.subscribeBindingOn(observeValue(McpDataSource::showEnergyForecast).distinctUntilChanged(), this::updateEnergyForecast, Schedulers.computation(), AndroidSchedulers.mainThread());
        // Forecast values are kept and applied once the forecast view is created.
        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::getWaterForecast).distinctUntilChanged(), this::updateWaterForecast, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::getEnergyForecast).distinctUntilChanged(), this::updateEnergy, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeValue(McpDataSource::getEnergyForecastText).distinctUntilChanged(), this::updateEnergyText, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeValue(McpDataSource::getWaterForecastText).distinctUntilChanged(), this::updateWaterText, Schedulers.computation(), AndroidSchedulers.mainThread());

        return root;
    }

    /**
     * Static bridge so that the anonymous data observer can call the instance scroll method on
     * this widget.
     */
    static private void scrollToSelected(McpProgramItem item, RecyclerView recyclerView) {
        item.scrollToSelectedProgram(recyclerView);
    }

    /**
     * Only the first selected entry is used, and an empty selection clears the model filter with
     * null. For example, a selection of A then B sets the filter to A.
     */
    private void applyFilter(List<String> list) {
        String filter = list.isEmpty() ? null : list.get(0);
        modelSubject.get().setFilter(filter);
    }

    /**
     * Each forecast setter stores its value first and forwards it only if the panel already
     * exists.
     */
    private void updateEnergy(Integer value) {
        lastEnergy = value;
        if (energyForecastView != null) {
            energyForecastView.setEnergy(value);
        }
    }

    private void updateEnergyText(String text) {
        lastEnergyText = text;
        if (energyForecastView != null) {
            energyForecastView.setEnergyText(text);
        }
    }

    private void updateWaterText(String text) {
        lastWaterText = text;
        if (energyForecastView != null) {
            energyForecastView.setWaterText(text);
        }
    }

    static private void applyFilters(SearchFilterBar searchFilterBar, List<String> list) {
        searchFilterBar.getAllFilterList().set(CollectionUtils.copyList(list));
    }

    /**
     * Only Boolean.TRUE shows the layout; false and null both give GONE, which also frees its
     * space.
     */
    static private void setContainerVisible(LinearLayout layout, Boolean visible) {
        layout.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }

    /**
     * The flag is inverted: true shows the search field and false hides it.
     */
    static private void setSearchHidden(SearchFilterBar searchFilterBar, Boolean visible) {
        searchFilterBar.setSearchFieldHidden(!visible);
    }

    static private void updateItems(ListAdapter<McpProgramsItemData, ProgramViewHolder> adapter, List<McpProgramsItemData> items) {
        adapter.submitList(CollectionUtils.copyList(items));
    }

    /**
     * A null index scrolls to the top.
     */
    static private void scrollToPosition(RecyclerView recyclerView, Integer index) {
        recyclerView.scrollToPosition(index != null ? index : 0);
    }

    /**
     * Scrolls back to the top so that a new description isn't shown at the previous scroll offset.
     */
    static private void setDescription(TextView descriptionField, ScrollView descriptionScroller, CharSequence description) {
        descriptionField.setText(description);
        descriptionScroller.scrollTo(0, 0);
    }

    /**
     * The first true creates the panel with zero width and weight 1, so it shares the container's
     * width by weight. It gets a space_m left margin, plus a top margin on legacy layouts, and
     * then the stored values are replayed. Later true values only show the panel, and false or
     * null hide it. For example, a water value of 3 that arrives before the first true is stored
     * and set on the panel when it is created.
     */
    private void updateEnergyForecast(Boolean show) {
        if (Boolean.TRUE.equals(show)) {
            if (energyForecastView == null) {
                energyForecastView = new EnergyForecastView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                params.leftMargin = resources.getDimension(R.dimen.space_m);
                if (DeviceUtils.requiresLegacyLayout(context)) {
                    params.topMargin = resources.getDimension(R.dimen.space_m);
                }
                descriptionContainer.addView(energyForecastView, params);
                applyStoredForecast();
            } else {
                energyForecastView.setVisibility(View.VISIBLE);
            }
        } else if (energyForecastView != null) {
            energyForecastView.setVisibility(View.GONE);
        }
    }

    private void updateWaterForecast(Integer value) {
        lastWater = value;
        if (energyForecastView != null) {
            energyForecastView.setWater(value);
        }
    }

    /**
     * Null fields are skipped, so values that never arrived leave the panel's own defaults in
     * place.
     */
    private void applyStoredForecast() {
        if (lastWater != null) {
            energyForecastView.setWater(lastWater);
        }
        if (lastEnergy != null) {
            energyForecastView.setEnergy(lastEnergy);
        }
        if (lastEnergyText != null) {
            energyForecastView.setEnergyText(lastEnergyText);
        }
        if (lastWaterText != null) {
            energyForecastView.setWaterText(lastWaterText);
        }
    }

    /**
     * Tints the drawable with the given color before setting it as the icon.
     */
    static private void setIcon(IconTextView iconTextView, int color, Drawable drawable) {
        iconTextView.setIcon(DrawableUtils.applyTintSafely(drawable, color));
    }

    /**
     * Uses the model's current selected index at call time, and does nothing while the model is
     * null. Offset 0 puts the selected row at the top of the grid; plain scrollToPosition is the
     * fallback when no layout manager is set.
     */
    private void scrollToSelectedProgram(RecyclerView recyclerView) {
        ProgramSelectionControl model = modelSubject.get();
        if (model != null) {
            int selectedProgramIndex = model.getCurrentSelectedProgramIndex();
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(selectedProgramIndex, 0);
            } else {
                recyclerView.scrollToPosition(selectedProgramIndex);
            }
        }
    }

    @Override
    protected View createTertiaryView() {
        // Compact form: a two-line, ellipsized body text whose icon is tinted with the same
        // onSurfaceColor1 as the text. It is vertically centered on legacy layouts and fully
        // centered otherwise, with title, icon and enabled state bound to the model.
        IconTextView item = new IconTextView(context);
        int pIndex = DeviceUtils.supportsLegacyLayout(context) ? Gravity.CENTER_VERTICAL : Gravity.CENTER;
        item.setGravity(pIndex);
        item.setTextFont(R.style.font_body);
        item.setTwoLine(true);
        item.setEllipsize(true);
        int color = resources.getThemeColor(R.attr.onSurfaceColor1);
        item.setTextColor(color);
        bindings.subscribeBindingOn(observeNestedValue(ProgramSelectionControl::getSimpleViewTitle), item::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(ProgramSelectionControl::getSimpleViewIcon), (icon) -> setIcon(item, color, icon), Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpDataSource::isUiEnabled), item::setEnabled, Schedulers.computation(), AndroidSchedulers.mainThread());
        return item;
    }

    /**
     * Expects an IconTextView as its item view, and the cast fails for any other view. The font is
     * set once when the holder is created, not on each bind.
     */
    private static class ProgramViewHolder extends RecyclerView.ViewHolder {

        public ProgramViewHolder(View itemView) {
            super(itemView);
            IconTextView view = (IconTextView) itemView;
            view.setTextFont(R.style.font_status);
        }

        public IconTextView getIconTextView() {
            return (IconTextView) itemView;
        }
    }
}
