/*
 * Shows a filtered list of content items for one content group, with a header image that shrinks
 * as the list scrolls. onCreate picks a linear or grid layout by device type, resolves the content
 * group and builds a search-filter model. onViewCreated restores saved selections and wires the
 * RecyclerView, adapter and filter bar. onResume pushes the stored selections back into the filter
 * model and binds the model's streams to the views. The selected categories, feature, ingredients,
 * preparations and search text are kept in fields as well as in the filter model, so they survive
 * state saving. Layout sizes are computed once after the first layout pass and then kept in step
 * with the filter bar's height.
 */
package com.telvivel.welvirix.app.modules.content.views2;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.login.LoginController;
import com.telvivel.welvirix.app.main.FilterActivity;
import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.modules.content.ContentModule;
import com.telvivel.welvirix.app.modules.content.ContentViewModel;
import com.telvivel.welvirix.app.modules.content.cooking.recipes.SearchFilterViewModel;
import com.telvivel.welvirix.app.modules.fragment.ContentFragment;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.widgets.ActivitySpinner;
import com.telvivel.welvirix.app.widgets.KeyVisual;
import com.telvivel.welvirix.app.widgets.category_and_filter.CategoryAndFilterBar;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContentFilterFragment2<T extends ContentModule<V>, V extends ContentViewModel>
        extends ContentFragment<T, V> {

    // savedInstanceState keys
    private static final String KEY_SCROLL_POSITION = "scroll.position";

    /**
     * Keys for the filter selections and the colour value; each is written in onSaveInstanceState
     * and read back in onViewCreated.
     */
    private static final String KEY_FILTER_CATEGORIES = "filters.categories";
    private static final String KEY_FILTER_FEATURE = "filters.feature";
    private static final String KEY_FILTER_INGREDIENTS = "filters.ingredients";
    private static final String KEY_FILTER_PREPARATIONS = "filters.preparations";
    private static final String KEY_FILTER_SEARCH = "filters.search_key";
    private static final String KEY_FILTER_COLOR_SELECTOR = "filters.color_selector";

    /**
     * Shared app singletons from AppContainer; settings supplies the user that is passed to the
     * adapter.
     */
    protected final LoginController settings = AppContainer.getInstance().getLoginController();
    protected final DatabaseManager userSettings = AppContainer.getInstance().getDatabaseManager();

    /**
     * Receives the item tapped in the list; while it is null, taps are ignored.
     */
    private FilterActivity.FilterListener filterListener;
    private ContentViewModel viewModel;
    /**
     * Filter model built from the content group in onCreate; it stays null without a view model,
     * and then all filter binding is skipped.
     */
    private SearchFilterViewModel cookingContentModel;
    protected KeyVisual keyVisual;
    /**
     * The group whose items are listed. When it is null, view setup in onViewCreated and the
     * availability, footer, icon and spinner bindings in onResume are skipped.
     */
    protected ContentItem contentGroup;
    protected int colorSelector;
    /**
     * Local copies of the filter selections; bindFilterObservers copies model changes into them,
     * and onResume writes them back into the model.
     */
    protected String selectedCategories;
    protected String selectedFeature;
    protected List<String> selectedIngredients;
    protected List<String> selectedPreparations;
    /**
     * Key visual height set by updateLayoutSizes; the filter bar layout listener adds the bar
     * height to it to get the list's top offset.
     */
    protected int detailsHeight;
    protected ActivitySpinner spinner;
    protected ImageView noContentImage;
    protected TextView noContentText;
    protected RecyclerView recyclerView;
    protected CategoryAndFilterBar categoryAndFilterBar;
    /**
     * Created once and reused; updateItemDecoration only changes its top offset and re-adds it.
     */
    protected ItemSpacingDecoration itemDecoration;
    /**
     * LINEAR_LAYOUT on phones and GRID_LAYOUT on tablets; createLayoutManager reads it.
     */
    private ContentLayoutType layoutType;
    private ContentFilterAdapter adapter;
    /**
     * Kept across view recreation, so the same observer is registered on each new adapter and
     * unregistered in onDestroyView.
     */
    private ContentAdapterDataObserver adapterObserver;
    /**
     * Stored so the previous listener can be removed before a new one is added on each resume.
     */
    private View.OnLayoutChangeListener filterBarLayoutListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a view model nothing is set up, so contentGroup and the filter model stay null
        // and later lifecycle steps skip their work.
        viewModel = getViewModel();
        if (viewModel == null)
            return;

        if (DeviceInfo.isTablet(getActivity()))
            layoutType = ContentLayoutType.GRID_LAYOUT;
        else
            layoutType = ContentLayoutType.LINEAR_LAYOUT;

        // The intent extra wins; the view model's selected entry is only the fallback.
        contentGroup = getActivity().getIntent().getParcelableExtra("contentGroup.parcelable");
        if(contentGroup == null) contentGroup = viewModel.getSelectedEntry();
        // The cast requires createCategoryFilter to return a SearchFilterViewModel or null;
        // initialize here is paired with shutdown in onDestroy.
        cookingContentModel = (SearchFilterViewModel) viewModel.createCategoryFilter(contentGroup);
        if(cookingContentModel != null) cookingContentModel.initialize();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The ingredient and preparation lists go in as ArrayLists; a null list is stored as null
        // and read back as null.
        outState.putString(KEY_FILTER_CATEGORIES, selectedCategories);
        outState.putString(KEY_FILTER_FEATURE, selectedFeature);
        outState.putStringArrayList(KEY_FILTER_INGREDIENTS, (ArrayList<String>) selectedIngredients);
        outState.putStringArrayList(KEY_FILTER_PREPARATIONS, (ArrayList<String>) selectedPreparations);
        // The search text is read from the filter model, because no field holds it.
        if (cookingContentModel != null)
            outState.putString(KEY_FILTER_SEARCH, cookingContentModel.searchTextState().get());
        // recyclerView is only bound when a view was created with contentGroup present.
        if (recyclerView != null)
            outState.putInt(KEY_SCROLL_POSITION, recyclerView.getVerticalScrollbarPosition());
        outState.putInt(KEY_FILTER_COLOR_SELECTOR, colorSelector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only the key visual is looked up here; onViewCreated finds all other views.
        View v = inflater.inflate(R.layout.content_category_and_filter_base_fragment, container, false);
        keyVisual = (KeyVisual) v.findViewById(R.id.content_content_fragment_keyvisual);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restoring runs before the contentGroup check, so the selections survive even when the
        // list is not set up; onResume then pushes them into the filter model.
        if (savedInstanceState != null) {
            selectedCategories = savedInstanceState.getString(KEY_FILTER_CATEGORIES);
            selectedFeature = savedInstanceState.getString(KEY_FILTER_FEATURE);
            selectedIngredients = savedInstanceState.getStringArrayList(KEY_FILTER_INGREDIENTS);
            selectedPreparations = savedInstanceState.getStringArrayList(KEY_FILTER_PREPARATIONS);
            // The saved search text goes straight into the model's search state, not into a field.
            if (cookingContentModel != null)
                cookingContentModel.searchTextState().set(savedInstanceState.getString(KEY_FILTER_SEARCH));
            colorSelector = savedInstanceState.getInt(KEY_FILTER_COLOR_SELECTOR);

        }

        if (null == contentGroup)
            return;


        categoryAndFilterBar = (CategoryAndFilterBar) view.findViewById(R.id.category_and_filter_bar);
        if (categoryAndFilterBar != null) {
            // The bar draws its choices from the filter model created in onCreate.
            categoryAndFilterBar.setViewModel(cookingContentModel);
        }

        spinner = (ActivitySpinner) view.findViewById(R.id.no_content_spinner);
        noContentImage = (ImageView) view.findViewById(R.id.no_content_image);
        noContentText = (TextView) view.findViewById(R.id.no_content);

        recyclerView = (RecyclerView) view.findViewById(R.id.filtered_content_container);
        if (recyclerView != null) {
            // The layout manager is built before the adapter is assigned below, so on the first
            // view a grid's span lookup sees a null adapter and gives every item span 1 until
            // updateLayoutSizes replaces that lookup.
            recyclerView.setLayoutManager(createLayoutManager(getActivity()));
            // Each scroll resizes the key visual to follow the first visible row.
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    updateKeyVisualHeight();
                }
            });
            // A new adapter is made for each view and bound to the current user and the content
            // group.
            adapter = new ContentFilterAdapter(getActivity(), settings.getUser());
            recyclerView.setAdapter(adapter);
            adapter.setCategory(contentGroup);

            adapter.setItemClickListener(content -> {
                if (filterListener != null) {
                    filterListener.onContentSelected(content);
                }
            });

            // The observer is created once per fragment and registered on each new adapter.
            if (adapterObserver == null) {
                adapterObserver = new ContentAdapterDataObserver();
            }
            adapter.registerAdapterDataObserver(adapterObserver);

        }

        // size the key visual once the first layout pass is done
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Sizing is skipped when the fragment is no longer attached by the time layout
                // finishes.
                if (getActivity()!= null) {
                    updateLayoutSizes();
                }
                // The listener removes itself, so sizes are computed once per view; later height
                // changes arrive through the filter bar listener.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

        });
    }

    @Override
    public void onStart() {
        super.onStart();

        if (contentGroup != null) {
            // onStop clears the key visual, so the title and images are filled in again on every
            // start.
            keyVisual.setTitle(contentGroup.getSubtitle());
            URL imageUrl = contentGroup.getUrl();
            // A remote image URL takes priority over the bundled image resource.
            if (imageUrl != null) {
                keyVisual.setImage(imageUrl.toString());
            } else {
                keyVisual.setImage(contentGroup.getImageRes());
            }
            String stampUrl = contentGroup.getThumbnail();
            // The stamp is optional and is skipped when there is no thumbnail.
            if (stampUrl != null) {
                keyVisual.setStampImage(stampUrl);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (contentGroup != null && cookingContentModel != null) {
            // Filters are applied only when a content group and a filter model exist.
            applyFilters();
        }

        // The stored selections, whether restored from state or recorded by earlier bindings, go
        // into the model before refreshing, so a recreated fragment shows the same filters.
        if (cookingContentModel != null) {
            cookingContentModel.setCategoryFilter(selectedCategories);
            cookingContentModel.setFeatureFilter(selectedFeature);
            cookingContentModel.setSelectedIngredients(selectedIngredients);
            cookingContentModel.setSelectedPreparations(selectedPreparations);

            // reapply filters to the model
            applyFilters();

            // From here on, model changes flow back into the fields and into the view model's
            // search query and filter list.
            bindFilterObservers();
        }

        if (viewModel != null && contentGroup != null) {
            binder.bindScheduled(viewModel.getContentAvailable(), contentAvailable -> {
                // When content is available the list is shown with a fresh layout pass; otherwise
                // it is removed from layout.
                if (contentAvailable) {
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.requestLayout();
                    recyclerView.invalidate();
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread());

            binder.bindScheduled(viewModel.getFooterMessage(), s -> {
                noContentText.setText(s);
                // A null or empty message hides the footer text.
                noContentText.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }, Schedulers.computation(), AndroidSchedulers.mainThread());

            binder.bindScheduled(viewModel.getFilterNoResultsIcon(), d -> {
                noContentImage.setImageDrawable(d);
                // The no-results image is visible exactly when a drawable is supplied.
                noContentImage.setVisibility(d != null ? View.VISIBLE : View.GONE);
            }, Schedulers.computation(), AndroidSchedulers.mainThread());

            binder.bindScheduled(viewModel.isFilterBarVisible(), show -> {
                // The filter-bar-visible flag drives both the spinner's visibility and its
                // animation.
                spinner.setVisibility(show ? View.VISIBLE : View.GONE);
                spinner.setSpinning(show);
            }, Schedulers.computation(), AndroidSchedulers.mainThread());

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart, which fills the key visual again.
        keyVisual.clear();

    }

    @Override
    public void onDestroyView() {
        // Unregistering lets the adapter drop the fragment's observer when the view goes; pending
        // loads are cancelled before the view is torn down.
        if (adapterObserver != null) adapter.unregisterAdapterDataObserver(adapterObserver);
        if (adapter != null) {
            adapter.cancelPendingLoads();
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cookingContentModel != null) {
            // Ends the filter model that was initialized in onCreate.
            cookingContentModel.shutdown();
        }
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        // Reads an integer attribute named LayoutManager in the empty namespace, defaulting to 0;
        // by enum order, 0 is LINEAR_LAYOUT and 1 is GRID_LAYOUT. onCreate, which runs later,
        // overwrites this whenever a view model exists.
        layoutType = ContentLayoutType.values()[attrs.getAttributeIntValue("", "LayoutManager", 0)];
    }

    public void setFilterListener(FilterActivity.FilterListener filterListener) {
        // The click lambda reads this field on each tap, so it can be set at any time.
        this.filterListener = filterListener;
    }

// Protected methods

    public void applyFilters() {
        // Requires a non-null filter model; the callers in onResume check this first.
        cookingContentModel.refreshSelections();
    }

    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Grids take their column count from the preview_item_grid_span_count resource. With 3
        // spans, for example, an item of view type 300 fills all 3 columns and every other item
        // takes 1.
        if (layoutType == ContentLayoutType.LINEAR_LAYOUT)
            return new LinearLayoutManager(context);
        else {
            int spanCount = resourceHelper.getIntegerResource(R.integer.preview_item_grid_span_count);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
            layoutManager.setSpanSizeLookup(new ContentSpanSizeLookup(adapter, spanCount));
            return layoutManager;
        }
    }

    protected void updateLayoutSizes() {
        View view = getView();
        // There is nothing to size without a view.
        if (view == null)
            return;

        LinearLayout.LayoutParams keyVisualParams = (LinearLayout.LayoutParams) keyVisual.getLayoutParams();
        // The key visual takes a third of the root height: an 1800 px root gives 600 px, and that
        // value is also kept in detailsHeight.
        keyVisualParams.height = view.getHeight() / 3;
        keyVisual.setLayoutParams(keyVisualParams);

        detailsHeight = keyVisualParams.height;

        // arrange span count and -size for grid layouts
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                // Span count and lookup are reapplied from the resource, so the lookup now refers
                // to the adapter created in onViewCreated.
                int spanCount = resourceHelper.getIntegerResource(R.integer.preview_item_grid_span_count);
                GridLayoutManager glayoutManager = (GridLayoutManager) layoutManager;
                glayoutManager.setSpanCount(spanCount);
                glayoutManager.setSpanSizeLookup(new ContentSpanSizeLookup(adapter, spanCount));
            }

            // The top offset is the key visual height plus the filter bar's measured height, e.g.
            // 600 + 120 = 720 px of space above the first row.
            int topOffset = keyVisualParams.height;
            if (categoryAndFilterBar != null) {
                topOffset += categoryAndFilterBar.getMeasuredHeight();
            }

            updateItemDecoration(topOffset);
            // Jumps to the top so the new offset shows from the first row.
            recyclerView.scrollToPosition(0);
        }
    }

    protected void updateKeyVisualHeight() {
        // At least one laid-out child is needed to read the first row's position.
        if (recyclerView != null && recyclerView.getChildCount() > 0) {
            int controlHeight = resourceHelper.getDimension(R.dimen.control_height);
            LinearLayout.LayoutParams keyVisualParams = (LinearLayout.LayoutParams) keyVisual.getLayoutParams();
            final int childTop = recyclerView.getChildAt(0).getTop();
            // The height follows the first row's top minus the filter bar height, with the control
            // height as a floor. With a 96 px control and a 120 px bar, a row top of 500 gives
            // 380, while a row top of 150 gives 30 and so 96.
            final int currentHeight = Math.max(controlHeight, childTop - categoryAndFilterBar.getHeight());

            // Layout is requested only on a change; weight 0 makes the fixed height take effect in
            // the LinearLayout.
            if (currentHeight != keyVisualParams.height) {
                keyVisualParams.height = currentHeight;
                keyVisualParams.weight = 0;
                keyVisual.setLayoutParams(keyVisualParams);
                keyVisual.requestLayout();

            }
        }
    }

    protected void updateItemDecoration(int topOffset) {
        if (recyclerView != null) {
            // The span count is fixed when the decoration is first made: the grid resource value
            // for a GridLayoutManager, 1 otherwise.
            if (itemDecoration == null) {
                int spanCount = 1;

                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    spanCount = resourceHelper.getIntegerResource(R.integer.preview_item_grid_span_count);
                }

                itemDecoration = new ItemSpacingDecoration(spanCount);
            }

            itemDecoration.setTopOffset(topOffset);
            // Removing first keeps a single instance attached, and re-adding makes the
            // RecyclerView recompute item offsets.
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

// Private methods

    private void bindFilterObservers() {
        // update the adapter when the rows change
        binder.bindScheduled(cookingContentModel.getRows().observe(), rows -> {
            // New rows replace the adapter's items; nothing happens before the adapter exists.
            if (adapter != null) {
                adapter.updateItems(rows);
                recyclerView.invalidate();
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread());

        // keep the top offset of the items in line with the filter bar height
        categoryAndFilterBar.removeOnLayoutChangeListener(filterBarLayoutListener);
        // Acts only when the bar's height changes: a bar growing from 120 to 200 px above a 600 px
        // key visual sets the top offset to 800.
        filterBarLayoutListener = (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int height = bottom - top;
            if (oldBottom - oldTop != height && recyclerView != null) {
                updateItemDecoration(categoryAndFilterBar != null ? height + detailsHeight : detailsHeight);
            }
        };
        categoryAndFilterBar.addOnLayoutChangeListener(filterBarLayoutListener);

        // observe changes to the filter selection parameters and store their values
        binder.bind(cookingContentModel.getSelectedCategories(), s -> selectedCategories = s);
        // These bindings write model selections back into the fields that onSaveInstanceState
        // stores.
        binder.bind(cookingContentModel.getSelectedFeature(), s -> selectedFeature = s);
        binder.bind(cookingContentModel.getSelectedIngredients(), list -> selectedIngredients = list);
        binder.bind(cookingContentModel.getSelectedPreparations(), list -> selectedPreparations = list);

        // forward the search input and the selected filter names to the view model
        binder.bindProperty(cookingContentModel.searchTextState(), StringSetterAction.of(viewModel.getSearchQuery()));
        // The selected item names are copied into the view model's filter list whenever they
        // change.
        binder.bind(cookingContentModel.getSelectedItemNames(), ListSetterAction.of(viewModel.getFilters()));
    }

// Nested classes

    private class ContentAdapterDataObserver extends RecyclerView.AdapterDataObserver {

        /**
         * Only full onChanged notifications reach this override, since the range callbacks of
         * AdapterDataObserver keep the base class's empty bodies.
         */
        @Override
        public void onChanged() {
            super.onChanged();
            // The adapter's total item count is published as the view model's appliance count.
            int count = adapter.getItemCount();
            if (viewModel != null) {
                viewModel.getApplianceCount().set(count);
            }
        }
    }

    /**
     * The first row gets topOffset as top spacing so it starts below the key visual and filter
     * bar; later rows get a border from resourceHelper.toPixels(1).
     */
    private class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spanCount;
        private int topOffset;

        public ItemSpacingDecoration(int spanCount) {
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            int pos = layoutManager.getPosition(view);
            // All four sides are reset to zero first, so only the top and, for grids, the right
            // side get space.
            outRect.left = 0;
            outRect.top = 0;
            outRect.right = 0;
            outRect.bottom = 0;

            int border = resourceHelper.toPixels(1);
            // for GridLayoutManager
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;

                // Span group index 0 is the first grid row: positions 0 to 2 with three
                // single-span items, or position 0 alone if it is full width.
                if (gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(pos, gridLayoutManager.getSpanCount()) < 1) {
                    outRect.top = topOffset;
                } else {
                    outRect.top = border;
                }
                // Grid items also get the border on their right, which separates the columns.
                outRect.right = border;
            } else {
                // For linear layouts spanCount is 1 from updateItemDecoration, so only position 0
                // gets the top offset.
                int row = 1;
                if (pos < spanCount) { // first row
                    row = 0;
                }

                if (row == 0) {
                    outRect.top = topOffset;
                } else {
                    outRect.top = border;
                }
            }
        }

        /**
         * Takes effect on the next layout; updateItemDecoration re-adds the decoration after
         * setting it.
         */
        public void setTopOffset(int topOffset) {
            this.topOffset = topOffset;
        }
    }

    /**
     * Makes items of one view type span the full row while all others take one column; with a null
     * adapter every item spans 1.
     */
    class ContentSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private final int spanCount;
        private ContentFilterAdapter adapter;

        ContentSpanSizeLookup(ContentFilterAdapter adapter, int spanCount) {
            this.spanCount = spanCount;
            this.adapter = adapter;
        }

        @Override
        public int getSpanSize(int position) {
            // items of view type 300 take the whole row
            if (adapter != null && adapter.getItemViewType(position) == 300) {
                return spanCount;
            } else {
                return 1;
            }
        }

        public void setAdapter(ContentFilterAdapter adapter) {
            this.adapter = adapter;
        }
    }

    /**
     * Constant order matters, because onInflate maps the attribute values 0 and 1 onto these
     * constants by ordinal.
     */
    private enum ContentLayoutType {
        LINEAR_LAYOUT, GRID_LAYOUT
    }
}
