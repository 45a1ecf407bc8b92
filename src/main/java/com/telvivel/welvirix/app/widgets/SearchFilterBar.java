/*
 * Shows a row of filter chips next to a search field that slides in from the left edge. Filters
 * that don't fit the row's width move into a SelectionSpinner. Setting allFilters rebuilds the row
 * through layoutFilters, which also runs again whenever the filter container's horizontal bounds
 * change. Taps on chips and spinner selections both go through toggleFilter, and each new
 * selectedFilters value is pushed to the spinner and to every chip's checked state. The typed
 * keyword is bound two-way to searchKeyWord, which tints the search icon; these bindings are
 * dropped on detach and made again on the next attach.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppStyleables;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.utils.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.widgets.edit_text.NewEditText;

import java.util.ArrayList;
import java.util.List;

import app.drawables.ThemeResources;
import app.properties.BaseProperty;
import app.properties.ValueProperty;
import bindings.BindingMode;
import app.bindings.android.ViewEnabledBinder;

public class SearchFilterBar extends FrameLayout implements SelectionSpinner.SelectionChangedListener {

    /**
     * Theme lookups for drawables and colors, taken from the app-wide bootstrapper when the view
     * is built.
     */
    @NonNull
    private final ResourceHelper themeResources = AppBootstrapper.getInstance().getAppVersionProvider();

    /**
     * Holds the keyword subscriptions made in bindKeyWord, so unbindAll on detach releases all of
     * them at once.
     */
    @NonNull
    private final ViewEnabledBinder binding = new LoggingBinder();

    private NewEditText searchTextField;
    /**
     * Read by bindListeners during init, where it is still false; setSearchFieldHidden later
     * changes only visibility, not listeners.
     */
    private boolean searchFieldHidden = false;
    private SelectionSpinner spinner;
    /**
     * Slide time in milliseconds, used for both opening and closing the search layout.
     */
    private final static int animationDurationMs = 300;
    private ImageView contentSearchImage;
    private ImageView closeSearchImage;

    /**
     * Color selector for chip text; its checked-state color also becomes textColor through
     * resolveColor.
     */
    @ColorRes
    private int filterColorSelectorId = R.color.check_box_selector_filter_appliances;
    private Drawable searchIcon;
    /**
     * Applied to each chip as it is inflated in layoutFilters; a value of 0 skips it.
     */
    @StyleRes
    private int filterTextAppearance = R.style.font_body;
    /**
     * Checked-state color of the filter selector, used to tint the search icon while a keyword is
     * present.
     */
    @ColorInt
    private int textColor;
    /**
     * Comes from the first styleable attribute. When true, tapping an already selected filter
     * leaves it selected instead of clearing it.
     */
    private boolean multiSelect = false;
    /**
     * Set on detach so onAttachedToWindow knows the keyword bindings must be made again. It is
     * false on the first attach because init has already bound them.
     */
    private boolean bindingsReleased = false;

    /**
     * Every call to set rebuilds the chip row, so replacing the list is how the filters change.
     */
    private final BaseProperty<List<String>> allFilters =
            new ValueProperty<List<String>>(new ArrayList<>()) {
                @Override
                public void set(List<String> value) {
                    super.set(value);
                    SearchFilterBar.this.refreshAllFilters();
                }
            };


    /**
     * set pushes the value to the spinner and then re-checks the visible chips, so both views
     * follow each change. spinner is assigned in init, so this setter works once construction has
     * finished.
     */
    public final BaseProperty<List<String>> selectedFilters =
            new ValueProperty<List<String>>(new ArrayList<>()) {
                @Override
                public void set(List<String> value) {

                    super.set(value);
                    SearchFilterBar.this.spinner.setSelectedFilter(get());
                    SearchFilterBar.this.refreshSelection();
                }
            };

    /**
     * Chips currently in filterContainer, in the same order; layoutFilters clears and refills this
     * list.
     */
    private List<CheckedTextView> filterViews;
    private LinearLayout filterContainer;
    private final BaseProperty<String> searchKeyWord = new ValueProperty<>();

    @Nullable
    private LinearLayout searchLayout;
    /**
     * Filters that did not fit in the last layout pass, handed to the spinner; rebuilt on each
     * layoutFilters run.
     */
    private List<String> hiddenFilters;

    public SearchFilterBar(Context context) {
        super(context);
        init(context);
    }

    /**
     * init runs before readAttributes, so multiSelect is still false while views and listeners are
     * set up; nothing in init reads it.
     */
    public SearchFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        readAttributes(context, attrs);
    }

    public SearchFilterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        readAttributes(context, attrs);
    }

    /**
     * The back arrow is tinted with onBackgroundColor1 here. The search icon is stored as loaded,
     * and updateSearchIcon tints it later.
     */
    private void applyStyles() {
        spinner.setItemColorSelectorId(filterColorSelectorId);
        spinner.setItemColorSelectorId(filterColorSelectorId);
        this.searchIcon = themeResources.getDrawableById(R.drawable.search_small_icon);
        contentSearchImage.setImageDrawable(searchIcon);
        Drawable background = themeResources.getDrawableById(R.drawable.arrow_left_enabled);
        background = DrawableUtils.applyTintSafely(background,
                themeResources.getThemeColor(R.attr.onBackgroundColor1));
        closeSearchImage.setImageDrawable(background);
    }

    /**
     * Sends a chip tap through the same toggle rules as spinner selections, then re-syncs all
     * chips.
     */
    private void onFilterClick(final CheckedTextView checkedTextView, View view) {
        toggleFilter(checkedTextView.getText().toString());
        syncSelectedChecks();
    }

    /**
     * Search click, close and focus listeners are attached only while the search field is shown.
     * The layout listener and the spinner callback are always attached.
     */
    private void bindListeners() {
        if (!searchFieldHidden) {
            if (contentSearchImage != null && closeSearchImage != null) {
                contentSearchImage.setOnClickListener(this::onSearchClick);
                closeSearchImage.setOnClickListener(this::onCloseClick);
            }
            searchTextField.addFocusChangeListener(this::onSearchFocusChanged);

        }
        // Lets the chip row be rebuilt when the container's width or position changes, including
        // the first time it gets a real width.
        filterContainer.addOnLayoutChangeListener(this::onLayoutChange);
        spinner.setSelectionChangedListener(this);
    }

    /**
     * Example: an empty or null keyword tints the icon with onBackgroundColor1, while 'abc' tints
     * it with textColor.
     */
    private void updateSearchIcon(String key) {
        int color;
        if (TextUtils.isEmpty(key)) {
            color = themeResources.getThemeColor(R.attr.onBackgroundColor1);
        } else {
            color = textColor;
        }
        DrawableUtils.applyTintSafely(searchIcon, color);
    }

    /**
     * Slides the search layout to translationX 0, into view, and opens the keyboard.
     */
    private void onSearchClick(View view) {

        slideSearchLayout(false);
        searchTextField.showKeyboard();

    }

    /**
     * Slides the layout back by its own width so it sits just outside the left edge, then hides
     * the keyboard and drops focus.
     */
    private void onCloseClick(View view) {
        slideSearchLayout(true);
        searchTextField.hideKeyboard();
        searchTextField.clearFocus();
    }

    /**
     * Copies the field text into searchKeyWord on both gaining and losing focus.
     */
    private void onSearchFocusChanged(View view, boolean focused) {
        updateKeyword();
    }

    /**
     * Only translation is animated; the layout keeps its visibility and size. With a 400 px wide
     * layout, hiding animates to -400 and showing animates to 0.
     */
    private void slideSearchLayout(boolean hide) {
        if (searchLayout != null) {
            final int target;
            if (hide) {
                target = -searchLayout.getWidth();
            } else {
                target = 0;
            }
            searchLayout.animate()
                    .translationX(target)
                    .setDuration(animationDurationMs)
                    .start();
        }
    }

    private void updateKeyword() {
        searchKeyWord.set(searchTextField.getText());
    }

    /**
     * A chip is checked when its text is in selectedFilters. Matching is by exact string, so chips
     * and selections must use the same text.
     */
    private void syncSelectedChecks() {
        for (final CheckedTextView filterView : filterViews) {
            check(filterView, selectedFilters.get().contains(filterView.getText().toString()));
        }
    }

    private void check(CheckedTextView filterView, boolean isChecked) {
        filterView.setChecked(isChecked);
    }

    private void refreshSelection() {
        syncSelectedChecks();
    }

    private void refreshAllFilters() {
        layoutFilters();
    }

    /**
     * Only the horizontal bounds are passed on. The work is posted to the main thread so the chip
     * row is rebuilt after the current layout pass rather than inside it.
     */
    private void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        new Handler(Looper.getMainLooper()).post(() -> handleLayoutChange(right, left, oldRight, oldLeft));
    }

    /**
     * Any change in the left or right edge, and so in width, triggers a rebuild; a change in only
     * top or bottom does not.
     */
    private void handleLayoutChange(int right, int left, int oldRight, int oldLeft) {
        if ((right - left != oldRight - oldLeft)
                || right != oldRight
                || left != oldLeft) {
            layoutFilters();
        }
    }

    /**
     * Text color is set here only when a chip is created. A later setFilterItemColorSelectorId
     * reaches existing chips only after the next layoutFilters run.
     */
    private void addFilterView(final CheckedTextView filterView) {
        filterView.setTextColor(ContextCompat.getColorStateList(getContext(), filterColorSelectorId));
        filterView.setOnClickListener(v -> onFilterClick(filterView, v));
        filterContainer.addView(filterView);
        filterViews.add(filterView);
    }

    /**
     * The spinner stays hidden unless at least one filter overflowed. It also gets the current
     * selection so its state matches the chips.
     */
    private void updateSpinner(List<String> hiddenFilters) {
        if (!hiddenFilters.isEmpty()) {
            spinner.setVisibility(View.VISIBLE);
        } else {
            spinner.setVisibility(View.GONE);
        }
        spinner.setAllFilter(hiddenFilters);
        spinner.setSelectedFilter(selectedFilters.get());
    }

    /**
     * Default style attribute and resource are 0, so only the XML attributes and the theme are
     * read. The TypedArray is recycled even if reading throws.
     */
    private void readAttributes(final Context context, final AttributeSet attrs) {
        final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                AppStyleables.Styleables.SearchFilterBar, 0, 0);
        try {
            // first attribute of the styleable
            multiSelect = ta.getBoolean(0, false);
        } finally {
            ta.recycle();
        }
    }

    /**
     * Spinner selections follow the same toggle rules as chip taps.
     */
    @Override
    public void onSelectionChanged(String selection) {
        toggleFilter(selection);
    }

    /**
     * Edits the current selection list and passes it back to set. The reset token empties it. A
     * filter not yet selected replaces the whole selection. A selected filter is removed unless
     * multiSelect is on. Example: with [A], selecting B gives [B]; selecting B again gives [], or
     * with multiSelect it stays [B]. A null selection does nothing.
     */
    private void toggleFilter(String selection) {
        if (selection != null) {
            final List<String> newFilterList = selectedFilters.get();
            if ("RESET_SPINNER_TOKEN".equals(selection)) {
                newFilterList.clear();
            } else {
                if (newFilterList.contains(selection)) {
                    if (!multiSelect) {
                        newFilterList.remove(selection);
                    }
                } else {
                    newFilterList.clear();
                    newFilterList.add(selection);
                }
            }
            selectedFilters.set(newFilterList);
        }
    }

    /**
     * Fits chips greedily in list order: a chip is shown only if it leaves more than 0 px of the
     * remaining width, otherwise its filter goes to hiddenFilters. Example: width 300 and chips of
     * 120, 120 and 80 px keeps the first two (60 px left) and hides the third. A chip exactly as
     * wide as the space left is hidden too, and a later, narrower chip can still fit after a wider
     * one was hidden.
     */
    private void layoutFilters() {
        int availableWidth = filterContainer.getMeasuredWidth();
        if (availableWidth <= 0) {
            // Too early!
            return;
        }
        // Works on a copy, so changes to the property's list don't affect this pass. If the copy
        // is null, the current chips are left as they are.
        final List<String> allFiltersList = CollectionUtils.copyList(allFilters.get());
        if (allFiltersList == null) {
            return;
        }
        // The old row is cleared before the empty check, so an empty filter list removes all
        // chips; the spinner is not updated on that path.
        hiddenFilters.clear();
        filterContainer.removeAllViews();
        filterViews.clear();
        if (allFiltersList.isEmpty()) {
            /* There are no filter */
            return;
        }


        final LayoutInflater layoutInflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (final String filter : allFiltersList) {

            // Inflated with the container as parent for layout params but not attached;
            // addFilterView attaches it only if it fits.
            final CheckedTextView filterView = (CheckedTextView) layoutInflater.inflate(R.layout.widget_filter_text_view, filterContainer, false);
            filterView.setText(filter);
            if (filterTextAppearance != 0) {
                TextViewCompat.setTextAppearance(filterView, filterTextAppearance);
            }
            // Measured without constraints to get the chip's natural width before deciding where
            // it goes.
            filterView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            if (availableWidth - filterView.getMeasuredWidth() > 0) {
                addFilterView(filterView);
                availableWidth -= filterView.getMeasuredWidth();
            } else {
                hiddenFilters.add(filter);
            }
        }
        // Runs after the loop so the spinner sees the full overflow list. The chips are then
        // re-checked from selectedFilters because they were all newly created.
        updateSpinner(hiddenFilters);
        refreshSelection();
    }

    private void bindViews() {
        searchTextField = findViewById(R.id.filter_search_text_field);
        spinner = findViewById(R.id.spinner_content_filter);
        contentSearchImage = findViewById(R.id.content_search_image_view);
        closeSearchImage = findViewById(R.id.close_search_text_view);
        filterContainer = findViewById(R.id.filter_key_container);
        searchLayout = findViewById(R.id.linear_search_layout);
    }

    /**
     * Order matters: views must be inflated and found before styling and listeners, and both lists
     * must exist before any layout callback can reach layoutFilters.
     */
    private void init(Context context) {
        inflate(context, R.layout.widgets_search_filter_bar, this);

        filterViews = CollectionUtils.listOf();
        hiddenFilters = CollectionUtils.listOf();

        bindViews();
        applyStyles();
        // Resolved from the default selector after applyStyles; setFilterItemColorSelectorId
        // resolves it again.
        textColor = resolveColor(filterColorSelectorId);
        bindListeners();
        // Hidden until a layout pass finds filters that don't fit.
        spinner.setVisibility(View.GONE);
        bindKeyWord();
    }

    /**
     * The icon tint follows every keyword change, and the text field and searchKeyWord update each
     * other.
     */
    private void bindKeyWord() {
        binding.subscribeBinding(searchKeyWord.observe(), this::updateSearchIcon);
        binding.bindTwoWay(searchTextField.textState, this.searchKeyWord, BindingMode.TWO_WAY);
    }

    /**
     * Changes only the visibility of the search layout, field and search image; the listeners
     * bound in init stay attached.
     */
    public void setSearchFieldHidden(boolean searchFieldHidden) {
        this.searchFieldHidden = searchFieldHidden;

        if (searchLayout != null) {
            if (searchFieldHidden) {
                searchLayout.setVisibility(GONE);
            } else {
                searchLayout.setVisibility(VISIBLE);
            }
        }

        if (searchTextField != null) {
            if (searchFieldHidden) {
                searchTextField.setVisibility(GONE);
            } else {
                searchTextField.setVisibility(VISIBLE);
            }
        }

        if (contentSearchImage != null) {
            if (searchFieldHidden) {
                contentSearchImage.setVisibility(GONE);
            } else {
                contentSearchImage.setVisibility(VISIBLE);
            }
        }
        applyStyles();
    }

    public void setFilterItemColorSelectorId(int filterColorSelectorId) {
        this.filterColorSelectorId = filterColorSelectorId;

        // textColor is also set in init. The search icon uses it while a keyword is
        // present.
        this.textColor = resolveColor(filterColorSelectorId);

        // The spinner's items follow the new selector at once, unlike chips already in the row.
        spinner.setItemColorSelectorId(filterColorSelectorId);

        applyStyles();
    }

    /**
     * Only chips inflated by later layoutFilters runs get the new appearance; the spinner receives
     * it directly.
     */
    public void setFilterTextAppearance(int filterTextAppearance) {
        this.filterTextAppearance = filterTextAppearance;
        spinner.setFilterTextAppearance(filterTextAppearance);
        applyStyles();
    }

    /**
     * Sets a minimum width in pixels, so the field can still grow wider.
     */
    public void setSearchFieldWidth(int searchFieldWidth) {
        searchTextField.setMinimumWidth(searchFieldWidth);
    }

    @Override
    public void clearFocus() {
        searchTextField.clearFocus();
        super.clearFocus();
    }

    /**
     * Returns the live property; setting it rebuilds the chip row.
     */
    public BaseProperty<List<String>> getAllFilterList() {
        return allFilters;
    }

    public BaseProperty<String> getSearchKeyWord() {
        return searchKeyWord;
    }

    /**
     * Returns the live property; setting it updates the spinner and the chip checks.
     */
    public BaseProperty<List<String>> getSelectedFilterList() {
        return selectedFilters;
    }

    /**
     * Skips rebinding on the first attach, since init has already bound the keyword.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bindingsReleased) {
            bindingsReleased = false;
            bindKeyWord();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Subscriptions are made in init and restored in onAttachedToWindow after a detach.
        binding.unbindAll();
        bindingsReleased = true;
    }

    /**
     * Any layout change puts the search layout back just off the left edge, so it starts hidden
     * and closes again after a size or position change.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed && searchLayout != null) {
            searchLayout.setTranslationX(-searchLayout.getWidth());
        }
    }

    /**
     * Example: a selector with a checked-state color yields that color, and a 0 id or a missing
     * list yields the theme's primaryColor. If the selector has no entry for the checked state,
     * its default color is used.
     */
    @ColorInt
    private int resolveColor(@ColorRes int colorId) {
        int resolvedColor = themeResources.getThemeColor(R.attr.primaryColor);
        if (colorId != 0) {
            ColorStateList colorStateList = ThemeResources.getColorStateList(getContext(), colorId);
            if (colorStateList != null) {

                resolvedColor = colorStateList.getColorForState(new int[]{android.R.attr.state_checked},
                        colorStateList.getDefaultColor());
            }
        }
        return resolvedColor;
    }
}
