/*
 * Lists the contents of one content group, filtered by the filter chips and search text of a
 * SearchFilterBar, under a KeyVisual header. onCreate picks a grid layout on tablets and a linear
 * one elsewhere, and takes the group from the intent or from the view model. The subclass's
 * loadFilters fills allFilters, filterNames and filterValues. observeFilterInputs sends each
 * change in the bar to applyFilters, which builds a derived ContentItem for the adapter to load.
 * onResume ties view-model flags to the list, the bar, the message, the icon and the spinner. The
 * header is sized after the first layout and shrinks as the list scrolls.
 */
package com.telvivel.welvirix.app.modules.content.views2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.telvivel.welvirix.app.model.ContentQueryBuilder;
import com.telvivel.welvirix.app.modules.content.ContentModule;
import com.telvivel.welvirix.app.modules.content.ContentViewModel;
import com.telvivel.welvirix.app.modules.fragment.ContentFragment;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.widgets.ActivitySpinner;
import com.telvivel.welvirix.app.widgets.KeyVisual;
import com.telvivel.welvirix.app.widgets.SearchFilterBar;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class ContentFilterFragment<T extends ContentModule<V>, V extends ContentViewModel> extends ContentFragment<T, V> {
    /**
     * Bundle keys for the state that onSaveInstanceState writes and onViewCreated reads back.
     */
    private static final String FILTERS_ALL_KEY          = "filters.all";
    private static final String FILTERS_SELECTED_KEY     = "filters.selected";
    private static final String FILTERS_CASES_PARAMS_KEY = "filters.cases.params";
    private static final String FILTERS_SEARCH_KEY       = "filters.search_key";
    private static final String FILTERS_COLOR_SELECTOR_KEY = "filters.color_selector";
    private static final String SCROLL_POSITION_KEY     = "scroll.position";
    protected final LoginController settings;
    protected final DatabaseManager appRegistry;
    // model for the content group being viewed; may be null
    protected ContentItem contentGroup;
    // all available filter items
    protected ArrayList<String> allFilters;
    // map of filter name to category
    protected Map<String, String> filterNames;
    // map of filter name to keywords
    protected Map<String, List<String>> filterValues;
    // current search text
    protected String searchKey;
    // spinner to indicate content loading is in progress
    protected ActivitySpinner spinner;
    // if no filtered contents are shown display image..
    protected ImageView noContentImage;
    // ..and a text
    protected TextView noContentText;
    // color selector id for the filter items
    protected int colorSelectorId;
    // keyvisual used to show info about the group selected for filtering
    protected KeyVisual keyVisual;
    // Search filter Bar (Filter Bar)
    protected SearchFilterBar searchFilterBar;
    // Filter + search cases parameters
    protected ArrayList<ArrayList<String>> casesParams;

    /**
     * Name of the first selected filter, or "" when none is selected. observeFilterInputs compares
     * against it so that an unchanged selection does not filter again.
     */
    private String selectedFilter;
    private RecyclerView recyclerView;
    private FilterActivity.FilterListener filterListener;
    /**
     * Header height set by adjustKeyVisualHeight. It is put back when the search text changes,
     * after scrolling may have shrunk the header.
     */
    private int keyVisualHeight;
    /**
     * Set in onCreate from the device type, or in onInflate from a layout attribute; read by
     * createLayoutManager.
     */
    private LayoutType layoutType;
    private ContentFilterAdapter filterAdapter;
    private ContentViewModel viewModel;
    /**
     * Created once per fragment and registered on each new adapter. It publishes the item count to
     * the view model.
     */
    private FilterAdapterObserver adapterObserver;

    //~--- constructors -------------------------------------------------------
    public ContentFilterFragment() {
        settings = AppContainer.getInstance().getLoginController();
        appRegistry = AppContainer.getInstance().getDatabaseManager();
    }

    //~--- methods ------------------------------------------------------------
    /**
     * Load the filters
     */
    protected abstract void loadFilters();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a view model the method returns here, leaving layoutType, contentGroup and the
        // filter fields null.
        viewModel = getViewModel();
        if (viewModel == null) return;
        if (DeviceInfo.isTablet(getActivity())) {
            layoutType = LayoutType.GRID_LAYOUT;
        } else {
            layoutType = LayoutType.LINEAR_LAYOUT;
        }

        // The group passed in the intent comes first; the view model's selected entry is the
        // fallback.
        contentGroup = getActivity().getIntent().getParcelableExtra("contentGroup.parcelable");
        if (contentGroup == null) {
            contentGroup = viewModel.getSelectedEntry();
        }

        // Default values. onViewCreated overwrites them from the bundle when one exists.
        searchKey     = "";
        allFilters    = new ArrayList<>();
        selectedFilter = "";
        filterNames   = MapUtils.mapOf();
        filterValues  = MapUtils.mapOf();
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Filter state is only saved once filters exist; the scroll position is saved only when
        // recyclerView exists.
        if (allFilters != null) {
            savedInstanceState.putStringArrayList(FILTERS_ALL_KEY, allFilters);
            savedInstanceState.putString(FILTERS_SELECTED_KEY, selectedFilter);
            savedInstanceState.putSerializable(FILTERS_CASES_PARAMS_KEY, casesParams);
            if (recyclerView != null) {
                savedInstanceState.putInt(SCROLL_POSITION_KEY,recyclerView.getVerticalScrollbarPosition());
            }
        }
        // The search key and color selector are saved even when no filter state is.
        savedInstanceState.putString(FILTERS_SEARCH_KEY, searchKey);
        savedInstanceState.putInt(FILTERS_COLOR_SELECTOR_KEY, colorSelectorId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.content_filter_base_fragment, container, false);

        // keyVisual is looked up here because onStart and onStop use it even when onViewCreated
        // returns early.
        keyVisual = (KeyVisual) view.findViewById(R.id.content_content_fragment_keyvisual);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restored values replace the defaults from onCreate. A restored allFilters that is not
        // null skips loadFilters below.
        if (savedInstanceState != null) {
            allFilters      = savedInstanceState.getStringArrayList(FILTERS_ALL_KEY);
            selectedFilter  = savedInstanceState.getString(FILTERS_SELECTED_KEY);
            casesParams     = (ArrayList<ArrayList<String>>) savedInstanceState.getSerializable(FILTERS_CASES_PARAMS_KEY);
            searchKey       = savedInstanceState.getString(FILTERS_SEARCH_KEY);
            colorSelectorId = savedInstanceState.getInt(FILTERS_COLOR_SELECTOR_KEY);
        }

        // Without a group, the search bar, list and adapter are not set up.
        if (contentGroup == null) return;

        // Filters are loaded here only when none were restored; searchFilterBar is looked up first.
        searchFilterBar = (SearchFilterBar) view.findViewById(R.id.searchFilterBar);
        if (allFilters == null) {
            loadFilters();
            // The bar's full filter list is set from the filters just loaded.
            if (searchFilterBar != null) searchFilterBar.getAllFilterList().set(CollectionUtils.copyList(allFilters));
        }

        // From here on casesParams is never null.
        if(casesParams == null) {
            casesParams = new ArrayList<>();
        }

        if (searchFilterBar != null) {
            searchFilterBar.setFilterTextAppearance(R.style.font_roboto_light_15);

            // The bar is given the restored filter and search text before observeFilterInputs
            // binds to them.
            updateSearchBar();

            observeFilterInputs();
        }

        spinner           = (ActivitySpinner) view.findViewById(R.id.no_content_spinner);
        noContentImage    = (ImageView) view.findViewById(R.id.no_content_image);
        noContentText     = (TextView) view.findViewById(R.id.no_content);
        recyclerView      = (RecyclerView) view.findViewById(R.id.filtered_content_container);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(createLayoutManager(getActivity()));
            // Every scroll recalculates the header height in updateKeyVisualOnScroll.
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    updateKeyVisualOnScroll();
                }
            });

            // The adapter is built with the current user from the login controller.
            filterAdapter = new ContentFilterAdapter(getActivity(),this.settings.getUser());
            recyclerView.setAdapter(filterAdapter);
            filterAdapter.setItemClickListener(content -> {
                if (filterListener != null) {
                    filterListener.onContentSelected(content);
                }
            });
            if(adapterObserver==null)adapterObserver = new FilterAdapterObserver();
            filterAdapter.registerAdapterDataObserver(adapterObserver);
            // The adapter can ask for the filters to be reloaded through refreshFilters.
            filterAdapter.setRefreshListener(() -> refreshFilters());
        }

        // One-shot listener. After the first layout, measured sizes exist for
        // adjustKeyVisualHeight. It removes itself so it runs only once, and it skips the
        // adjustment if the fragment is no longer attached.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getActivity() != null) {
                    adjustKeyVisualHeight();
                }
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        if (contentGroup != null) {
            // The group's subtitle is the title. A remote image URL is preferred over the bundled
            // image resource, and a stamp is set only when there is a thumbnail.
            keyVisual.setTitle(contentGroup.getSubtitle());
            URL u = contentGroup.getUrl();
            if (u != null) {
                keyVisual.setImage(u.toString());
            } else {
                keyVisual.setImage(contentGroup.getImageRes());
            }
            String thumbnailUrl = contentGroup.getThumbnail();
            if (thumbnailUrl != null) {
                keyVisual.setStampImage(thumbnailUrl);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (searchFilterBar != null) {
            // Observers are bound again on each resume as well as in onViewCreated.
            observeFilterInputs();
        }

        if (contentGroup != null) {
            // refreshFilters only posts the reload. The next line therefore sets the bar to the
            // list just cleared, and the posted task's updateSearchBar fills it in later.
            allFilters.clear();
            refreshFilters();
            searchFilterBar.getAllFilterList().set(CollectionUtils.copyList(allFilters));
        }

        if (viewModel != null && contentGroup != null) {
            // Each flag is observed on the computation scheduler and applied to its view on the
            // main thread.
            binder.bindScheduled(viewModel.getContentAvailable(), available -> {
                if (available) {
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.requestLayout();
                    recyclerView.invalidate();
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread());
            // A true value makes the bar INVISIBLE, which keeps its space; false makes it VISIBLE.
            binder.bindScheduled(viewModel.isSearchFilterBarVisible(), searchBarVisible -> {
                if (searchBarVisible) {
                    searchFilterBar.setVisibility(View.INVISIBLE);
                } else {
                    searchFilterBar.setVisibility(View.VISIBLE);
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread());
            // An empty message hides the text view; any other message shows it.
            binder.bindScheduled(viewModel.getFooterMessage(), message -> {
                noContentText.setText(message);
                noContentText.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            }, Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.getFilterNoResultsIcon(), stateIcon -> {
                noContentImage.setImageDrawable(stateIcon);
                noContentImage.setVisibility(null != stateIcon ? View.VISIBLE : View.GONE);
            }, Schedulers.computation(), AndroidSchedulers.mainThread());
            // The same flag drives both the spinner's visibility and its spinning.
            binder.bindScheduled(viewModel.isFilterBarVisible(), filterBarVisible -> {
                spinner.setVisibility(filterBarVisible ? View.VISIBLE : View.GONE);
                spinner.setSpinning(filterBarVisible);
            }, Schedulers.computation(), AndroidSchedulers.mainThread());
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // The header is cleared on stop and filled again in onStart.
        keyVisual.clear();
    }

    @Override
    public void onDestroyView() {
        // The observer is unregistered and pending loads are cancelled before the view is torn
        // down.
        if(adapterObserver!=null)filterAdapter.unregisterAdapterDataObserver(adapterObserver);
        if (filterAdapter != null) {
            filterAdapter.cancelPendingLoads();
        }
        super.onDestroyView();
    }

    @Override
    public void onInflate(final Activity activity, final AttributeSet attrs, final Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);

        // The integer attribute "LayoutManager" in the empty namespace is used as an enum index: 0
        // means linear, 1 means grid, and the default is 0. Any other value throws
        // ArrayIndexOutOfBoundsException.
        layoutType = LayoutType.values()[attrs.getAttributeIntValue("", "LayoutManager", 0)];
    }

    /** Listener to notify when a content item is clicked */
    public void setFilterListener(FilterActivity.FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * Construct the filtered content, using keywords and filters
     */
    public void applyFilters(String query, List<String> selectedFilters) {
        // The derived group starts from contentGroup. Each selected name that also appears in
        // allFilters adds its category from filterNames and its keywords from filterValues. For
        // example, with allFilters ["A","B"] and selected ["B"], only B's category and keywords
        // are added. Names not in allFilters are ignored.
        ContentItem productGroup = new ContentItem(contentGroup);
        for (String s : allFilters) {
            for (String d : selectedFilters) {
                if (!d.equals(s))
                    continue;

                productGroup.getCategories().add(filterNames.get(d));
                if (filterValues.containsKey(d)) {
                    productGroup.getKeywords().addAll(filterValues.get(d));
                }
            }
        }
        if (query != null) {
            // The query is split on whitespace, so "red  kettle" gives ["red","kettle"]. A blank
            // query adds nothing.
            StringTokenizer tokenizer = new StringTokenizer(query);
            int tokenCount = tokenizer.countTokens();
            if (tokenCount > 0) {
                ArrayList<String> names = new ArrayList<>(tokenCount);
                while (tokenizer.hasMoreTokens()) {
                    names.add(tokenizer.nextToken());
                }

                // keywords is passed to buildSearchClauses, and whatever it holds afterwards is
                // added next to the returned clauses.
                List keywords = CollectionUtils.listOf();
                List<String> clauses = ContentQueryBuilder.buildSearchClauses(names.toArray(new String[names.size()]), keywords);
                productGroup.getCategories().addAll(clauses);
                productGroup.getKeywords().addAll(keywords);
            }
        }

        // Without an adapter the group that was built is thrown away.
        if (filterAdapter != null) {
            filterAdapter.loadCategory(productGroup);
            recyclerView.requestLayout();
            recyclerView.invalidate();
        }
    }

    public void refreshFilters() {
        // Posting to the main looper runs the reload after the current callback, including when
        // the adapter's refresh listener calls this method.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            loadFilters();
            if (searchFilterBar != null) updateSearchBar();
            View view = getView();
            if (view != null) view.requestLayout();
        });

    }

    /**
     * Update the search bar used for this product selection
     */
    protected void updateSearchBar() {
        // Callers must make sure searchFilterBar is not null. An empty selectedFilter leaves the
        // bar's current selection as it is.
        this.searchFilterBar.setFilterItemColorSelectorId(colorSelectorId);
        this.searchFilterBar.getAllFilterList().set(CollectionUtils.copyList(allFilters));

        if (!TextUtils.isEmpty(selectedFilter)) {
            this.searchFilterBar.selectedFilters.set(CollectionUtils.listOf(new String[]{selectedFilter}));
        }

        this.searchFilterBar.getSearchKeyWord().set(searchKey);
    }

    protected RecyclerView.LayoutManager createLayoutManager(final Context context) {
        if (layoutType == LayoutType.LINEAR_LAYOUT) {
            return new LinearLayoutManager(context);
        } else {
            // The grid column count comes from a resource. The span lookup lets some item types
            // take a whole row.
            final int spanCount = getResources().getInteger(R.integer.preview_item_grid_span_count);
            GridLayoutManager manager = new GridLayoutManager(getActivity(), spanCount);
            manager.setSpanSizeLookup(new FilterSpanSizeLookup(filterAdapter, spanCount));
            return manager;
        }
    }

    protected void adjustKeyVisualHeight() {
        // Adjust keyvisual image height
        final View view = getView();
        if (view != null) {
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) keyVisual.getLayoutParams();
            // shouldFillHeight is true by default, so the header is one third of the fragment's
            // height: a view 1800 px high gives 600 px. Weight 0 keeps that height fixed.
            if (shouldFillHeight()) {
                layoutParams.height = view.getHeight() / 3;
                layoutParams.weight = 0;
                keyVisual.setLayoutParams(layoutParams);
            } else {
                layoutParams.height = keyVisual.getMeasuredHeight();
                layoutParams.weight = 0;
                keyVisual.setLayoutParams(layoutParams);
            }

            // Remembered so the search-text observer can restore this height.
            keyVisualHeight = layoutParams.height;

            if (searchFilterBar != null) {
                updateSearchFieldWidth();
            }

            // spans stays 1 unless the list uses a grid.
            int spans = 1;
            if (recyclerView != null) {
                final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm instanceof GridLayoutManager) {
                    spans = getResources().getInteger(R.integer.preview_item_grid_span_count);
                    final GridLayoutManager glm = (GridLayoutManager) lm;
                    glm.setSpanCount(spans);
                    // adjust span size lookup
                    glm.setSpanSizeLookup(new FilterSpanSizeLookup(filterAdapter,spans));
                }

                // The first row is pushed below the bar and the header. For example, a bar of 120
                // px and a header of 600 px give 720 px.
                final int topSpacing;
                if(searchFilterBar!=null) {
                    topSpacing = searchFilterBar.getMeasuredHeight()+layoutParams.height;
                } else {
                    topSpacing = layoutParams.height;
                }
                SpacingItemDecoration decoration = new SpacingItemDecoration(spans);
                decoration.setTopSpacing(topSpacing);
                // A new decoration is added each time this method runs; in this class it runs from
                // the one-shot layout listener.
                recyclerView.addItemDecoration(decoration);
            }
        }
    }

    protected void updateSearchFieldWidth() {
        // With a positive column count, the field is 1.5 times one column's width. For example,
        // 1080 px over 3 columns is 360, which gives 540; the integer division happens first. With
        // zero or fewer columns, the field takes the full width.
        final int spans = getResources().getInteger(R.integer.preview_item_grid_span_count);
        if (spans > 0) {
            final View view;
            if (recyclerView != null) {
                view = recyclerView;
            } else {
                view = getView();
            }
            if (view != null) {
                final int newWidth = (int) (1.5 * (view.getMeasuredWidth() / spans));
                searchFilterBar.setSearchFieldWidth(newWidth);
            }
            searchFilterBar.invalidate();
            searchFilterBar.requestLayout();
        } else {
            final View view;
            if (recyclerView != null) {
                view = recyclerView;
            } else {
                view = getView();
            }
            if (view != null) {
                final int newWidth = view.getMeasuredWidth();
                searchFilterBar.setSearchFieldWidth(newWidth);
            }
            searchFilterBar.invalidate();
            searchFilterBar.requestLayout();
        }
    }

    /**
     * Subclasses can return false to keep the header's measured height instead of one third of the
     * view.
     */
    protected boolean shouldFillHeight() {
        return true;
    }

    protected void updateKeyVisualOnScroll() {
        // adapt height of content on scrollback
        if (recyclerView != null && recyclerView.getChildCount() > 0) {
            final int controlSize = resourceHelper.getDimension(R.dimen.control_height);
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) keyVisual.getLayoutParams();
            final int scrollY = recyclerView.getChildAt(0).getTop()-searchFilterBar.getMeasuredHeight();
            final int newHeight = Math.max(controlSize, scrollY);
            if (newHeight != layoutParams.height) {
                layoutParams.height = newHeight;
                layoutParams.weight = 0;
                keyVisual.setLayoutParams(layoutParams);
            }
        }
    }

    private void observeFilterInputs() {
        // Only the first selected item counts as selectedFilter. A change filters again with the
        // full selection list, and the view model's filters are updated on every emission.
        this.binder.bind(searchFilterBar.selectedFilters, selectedItems -> {
            String newValue = "";
            if (!selectedItems.isEmpty()) {
                newValue = selectedItems.get(0);
            }
            if (!selectedFilter.equals(newValue)) {
                selectedFilter = newValue;
                applyFilters(searchKey, searchFilterBar.selectedFilters.get());
            }
            if (viewModel != null)
                viewModel.getFilters().set(selectedItems);
        });

        this.binder.bind(searchFilterBar.getSearchKeyWord(), searchText -> {
            // The view model's query is updated on every emission. When the text changes, the list
            // is filtered again, the header goes back to its stored height and the list scrolls to
            // the top. requestLayout is needed because the params are changed in place.
            if (viewModel != null)
                viewModel.getSearchQuery().set(searchText);
            if (!searchKey.equals(searchText)) {
                searchKey = searchText;
                applyFilters(searchKey, searchFilterBar.selectedFilters.get());
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) keyVisual.getLayoutParams();
                layoutParams.height = keyVisualHeight;
                layoutParams.weight = 0;
                keyVisual.requestLayout();
                recyclerView.scrollToPosition(0);
            }
        });
    }

    //~--- inner classes ------------------------------------------------------
    private class FilterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        /**
         * Items whose view type is 300 span a whole row; all other items take one cell, as they
         * also do when there is no adapter.
         */
        private final int spanCount;
        private ContentFilterAdapter filterAdapter;

        private FilterSpanSizeLookup(final ContentFilterAdapter filterAdapter, final int spanCount) {
            super();
            this.spanCount = spanCount;
            this.filterAdapter = filterAdapter;
        }

        @Override
        public int getSpanSize(final int position) {
            if (null != filterAdapter && filterAdapter.getItemViewType(position) == 300) {
                return spanCount;
            } else {
                return 1;
            }
        }

        public void setFilterAdapter(ContentFilterAdapter filterAdapter) {
            this.filterAdapter = filterAdapter;
        }
    }

    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Used only with non-grid managers, where the first gridSpanCount positions count as the
         * first row.
         */
        private final int gridSpanCount;
        private int topSpacing;

        public SpacingItemDecoration(final int gridSpanCount) {
            super();
            this.gridSpanCount= gridSpanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            final RecyclerView.LayoutManager lm = parent.getLayoutManager();
            final int childPosition = lm.getPosition(view);
            // The offsets are reset on every call. The 1 dp gap is converted to pixels.
            outRect.left = 0;
            outRect.top = 0;
            outRect.right = 0;
            outRect.bottom = 0;
            final int spacing = resourceHelper.toPixels(1);
            if (lm instanceof GridLayoutManager) {
                final GridLayoutManager glm = (GridLayoutManager) lm;
                // The row comes from the span lookup, so items that fill a row shift the row
                // numbers correctly. Grid items also get a 1 dp gap on the right.
                final int row = glm.getSpanSizeLookup().getSpanGroupIndex(childPosition, glm.getSpanCount());
                // Items in the first row get the top offset below the header; others get a 1 dp
                // gap.
                if (row < 1) {
                    outRect.top = topSpacing;
                } else {
                    outRect.top = spacing;
                }
                outRect.right = spacing;
            } else {
                // In a linear list with a count of 1, only position 0 gets the top offset.
                if (childPosition < gridSpanCount) {
                    outRect.top = topSpacing;
                } else {
                    outRect.top = spacing;
                }
            }
        }

        public void setTopSpacing(int topSpacing) {
            this.topSpacing = topSpacing;
        }
    }

    private enum LayoutType {

        LINEAR_LAYOUT, GRID_LAYOUT
    }

    /**
     * Publishes the item count to the view model on a full data change. Only onChanged is
     * overridden, so notifications for item ranges do not update the count.
     */
    private class FilterAdapterObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            super.onChanged();

            final int applianceCount = filterAdapter.getItemCount();
            if (null != viewModel) {
                viewModel.getApplianceCount().set(applianceCount);
            }

        }
    }

}
