/*
 * Lays out and drives a filter bar with two rows. The first row has category, feature and filter
 * icon buttons on the left, a search button flush right, and a search text field just left of that
 * button. The optional second row holds a summary text and a reset button. A
 * CategoryAndFilterBarViewModel supplies the visibilities, icons, states and commands through
 * bindings built in bindViewModel, which runs on attach and in setViewModel and is torn down on
 * detach. During measuring the bar works out whether the search field fits beside the buttons, and
 * if it does not, the buttons hide while search is active so the field can take the row.
 */
package com.telvivel.welvirix.app.widgets.category_and_filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.buttons.TransparentButton;
import com.telvivel.welvirix.app.widgets.edit_text.NewEditText;
import com.telvivel.welvirix.app.widgets.popupwindows.SelectableItem;
import com.telvivel.welvirix.app.widgets.popupwindows.SelectionPopup;

import java.util.List;

import app.events.Event2;
import app.properties.BaseProperty;
import app.properties.ValueProperty;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import bindings.BindingMode;
import app.bindings.android.ViewEnabledBinder;

public class CategoryAndFilterBar extends ViewGroup {
    /**
     * Owns every subscription made in bindViewModel, so one unbindAll call releases them all.
     */
    private final ViewEnabledBinder bindings = new LoggingBinder();

    /**
     * True when the row is too narrow for the search field to sit beside the visible buttons; it
     * is set as a side effect of calculateSearchFieldWidth during onMeasure and feeds
     * createBinding.
     */
    private final BaseProperty<Boolean> searchExpanded = ValueProperty.create(false);

    ImageView categoryButton;
    ImageView featureButton;
    ImageView filterButton;
    ImageView searchButton;
    NewEditText searchField;
    TextView filterSettingsText;
    TransparentButton resetButton;

    private CategoryAndFilterBarViewModel viewModel;

    /**
     * Cached in initViews as an EXACTLY spec of controlHeight, so each icon button is measured as
     * a controlHeight square and the search field and summary text are given that height.
     */
    private int controlHeightSpec;
    /**
     * UNSPECIFIED spec that lets the reset button take its own natural width.
     */
    private int unboundedSpec;
    private ResourceHelper resourceResolver;

    private SelectionPopup categoryPopup;
    private SelectionPopup featurePopup;
    private int controlHeight;

    /**
     * Kept as a field because a method reference makes a new object each time it is evaluated, and
     * removeFocusChangeListener in onDetachedFromWindow must receive the same instance that was
     * added.
     */
    View.OnFocusChangeListener focusChangeListener;
    private int spacing;

    private int minSearchFieldWidth;

    public CategoryAndFilterBar(Context context) {
        super(context);
        initViews(context);
    }

    public CategoryAndFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CategoryAndFilterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == VISIBLE;
    }

    /**
     * The third argument decides the mode: when the search field cannot fit beside the buttons, a
     * button shows only if the view model wants it and search is not active. Example: controls
     * true, active true, expanded true gives false; with expanded false the result is just
     * controlsVisible. The middle argument receives the view model's searchActiveState.
     */
    private static Boolean combineSearchVisibility(Boolean controlsVisible, Boolean searchFieldVisible, Boolean searchExpanded) {
        return searchExpanded ? controlsVisible && !searchFieldVisible : controlsVisible;
    }

    /**
     * Losing focus ends the search in the view model, and the searchActiveState binding then hides
     * the field and the keyboard.
     */
    private void onSearchFocusChanged(View view, boolean hasFocus) {
        if (viewModel != null && !hasFocus) {
            viewModel.searchActiveState().set(false);
        }
    }

    private void setCategoryButtonVisible(Boolean visible) {
        categoryButton.setVisibility(visible ? VISIBLE : GONE);
    }

    private void setSearchButtonVisible(Boolean visible) {
        searchButton.setVisibility(visible ? VISIBLE : GONE);
    }

    private void setFilterSettingsTextVisible(Boolean visible) {
        filterSettingsText.setVisibility(visible ? VISIBLE : GONE);
    }

    private void setFilterSettingsText(String text) {
        filterSettingsText.setText(text);
    }

    private void setResetButtonVisible(Boolean visible) {
        resetButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Bindings are made before the focus listener is added, so the listener sees a bound view
     * model.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindViewModel();
        searchField.addFocusChangeListener(focusChangeListener);
    }

    /**
     * Drops all subscriptions and the focus listener, so neither the view model nor the search
     * field keeps calling into a detached view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        bindings.unbindAll();
        searchField.removeFocusChangeListener(focusChangeListener);
    }

    private void onCategoryPopupRequested(Event2 event) {
        showCategoryPopup();
    }

    private void setCategoryItems(List<SelectableItem> items) {
        if (categoryPopup != null) {
            categoryPopup.setItems(items);
        }
    }

    /**
     * Receives the item picked in the category popup; the cast relies on that popup emitting
     * SelectableItem values.
     */
    private void onCategorySelected(Event2 event) {
        viewModel.selectCategory((SelectableItem) event.getValue());
    }

    private void setFeatureButtonVisible(Boolean visible) {
        featureButton.setVisibility(visible ? VISIBLE : GONE);
    }

    private void onFeaturePopupRequested(Event2 event) {
        showFeaturePopup();
    }

    private void setFeatureItems(List<SelectableItem> items) {
        if (featurePopup != null) {
            featurePopup.setItems(items);
        }
    }

    private void onFeatureSelected(Event2 event) {
        viewModel.selectFeature((SelectableItem) event.getValue());
    }

    private void setFilterButtonVisible(Boolean visible) {
        filterButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Set as the popup's dismiss listener, so the view model's open state is cleared however the
     * popup closes, including after a selection, since popups dismiss on select.
     */
    private void onCategoryPopupDismissed() {
        viewModel.closeCategoryPopup();
    }

    private void onFeaturePopupDismissed() {
        viewModel.closeFeaturePopup();
    }

    /**
     * Clearing the old bindings first keeps repeated calls (on attach and on each setViewModel)
     * from stacking duplicate subscriptions; with a null view model the view is left unbound. The
     * field is copied into a final local so the lambdas and method references below capture this
     * exact view model.
     */
    private void bindViewModel() {
        bindings.unbindAll();

        if (viewModel != null) {
            final CategoryAndFilterBarViewModel viewModel = this.viewModel;

            // Links the bar's measured searchExpanded flag with the view model's isSearchExpanded
            // in one-way mode.
            bindings.bindTwoWay(searchExpanded, viewModel.isSearchExpanded(), BindingMode.ONE_WAY);

            // Most view-facing bindings here are given the computation scheduler and the Android
            // main-thread scheduler, because their callbacks change Android views. Category
            // visibility passes through createBinding so it also reacts to active search and
            // searchExpanded.
            bindings.subscribeBindingOn(createBinding(viewModel.categoryFilterVisible()), this::setCategoryButtonVisible, Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.subscribeBindingOn(viewModel.isCategoryPopupOpen(), categoryButton::setSelected, Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.subscribeBindingOn(viewModel.hasSelectedCategory(), categoryButton::setActivated, Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.subscribeBindingOn(viewModel.categoryIcon(), categoryButton::setImageDrawable, Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.bindClickEnabled(viewModel.categoryCommand(), categoryButton);
            bindings.bindObservable(viewModel.categoryPopupEvents(), this::onCategoryPopupRequested);
            bindings.subscribeBindingOn(viewModel.categoryItems(), this::setCategoryItems, Schedulers.computation(), AndroidSchedulers.mainThread());
            // Keeps the popup's highlighted key in step with the view model's selected category,
            // and the next line sends a user pick back through onCategorySelected.
            bindings.subscribeBinding(viewModel.selectedCategoryName().asObservable(), categoryPopup.getSelectedKeyObservable()::set);
            bindings.subscribeBinding(categoryPopup.getSelectedItemObservable().getObservable(), this::onCategorySelected);

            // The feature button repeats the category wiring: visibility, selected while its popup
            // is open, activated when a feature is chosen, icon, command, popup toggle and
            // selection.
            bindings.subscribeBindingOn(createBinding(viewModel.featureFilterVisible()), this::setFeatureButtonVisible, Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.subscribeBindingOn(viewModel.isFeaturePopupOpen(), featureButton::setSelected, Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.subscribeBindingOn(viewModel.hasSelectedFeature(), featureButton::setActivated, Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.subscribeBindingOn(viewModel.featureIcon(), featureButton::setImageDrawable, Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.bindClickEnabled(viewModel.featureCommand(), featureButton);
            bindings.bindObservable(viewModel.featurePopupEvents(), this::onFeaturePopupRequested);
            bindings.subscribeBindingOn(viewModel.featureItems(), this::setFeatureItems, Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.subscribeBinding(viewModel.selectedFeatureName(), featurePopup.getSelectedKeyObservable()::set);
            bindings.bindObservable(featurePopup.getSelectedItemObservable(), this::onFeatureSelected);

            // The filter button has no popup; it is activated when the view model reports
            // something to reset, and its click runs keywordCommand.
            bindings.subscribeBindingOn(createBinding(viewModel.isFilterButtonEnabled()), this::setFilterButtonVisible, Schedulers.computation(), AndroidSchedulers.mainThread());
            // The keyword filter opens a modal dialog, so its button never shows an open popup.
            bindings.subscribeBindingOn(Observable.just(false), filterButton::setSelected, Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.subscribeBindingOn(viewModel.canReset(), filterButton::setActivated, Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.subscribeBindingOn(viewModel.filterIcon(), filterButton::setImageDrawable, Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.bindClickEnabled(viewModel.keywordCommand(), filterButton);

            // The search button's visibility bypasses createBinding, so it stays shown while
            // search is active and serves as the toggle.
            bindings.subscribeBindingOn(viewModel.isSearchVisible(), this::setSearchButtonVisible, Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.subscribeBindingOn(viewModel.hasSearchText(), searchButton::setActivated, Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.subscribeBindingOn(viewModel.searchIcon(), searchButton::setImageDrawable, Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.bindClickEnabled(viewModel.toggleSearchCommand(), searchButton);

            // Active search state alone controls the search field's visibility, the keyboard and
            // the search button's spoken description, via setSearchFieldVisibility.
            bindings.bindPropertyOnAndThen(viewModel.searchActiveState(), this::setSearchFieldVisibility, Schedulers.computation(), AndroidSchedulers.mainThread());
            // Two-way, so typing updates the view model's search text and the view model can also
            // change the field's text.
            bindings.bindTwoWay(viewModel.searchTextState(), searchField.textState, BindingMode.TWO_WAY);

            // The second row appears only when the summary text is visible, which onMeasure and
            // onLayout both check to add the extra row.
            bindings.subscribeBindingOn(viewModel.isSearchTextPresent(), this::setFilterSettingsTextVisible, Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.subscribeBindingOn(viewModel.summaryText(), this::setFilterSettingsText, Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.subscribeBindingOn(viewModel.isSearchClearable(), this::setResetButtonVisible, Schedulers.computation(), AndroidSchedulers.mainThread());
            bindings.bindClickEnabled(viewModel.searchCommand(), resetButton);

            // Both popups draw their selected entry in the view model's warning color.
            categoryPopup.setSelectedTextColor(viewModel.getWarningColor());
            featurePopup.setSelectedTextColor(viewModel.getWarningColor());

            searchField.setDoneAction(viewModel.clearSearchAction());
        }
    }

    // Hides a button while the search is active and the search field takes the whole width.
    private Observable<Boolean> createBinding(Observable<Boolean> source) {
        // combineLatest emits only after all three sources have emitted once, then on each change,
        // mapping through combineSearchVisibility. Without a view model the source is used
        // unchanged.
        return viewModel != null
                ? Observable.combineLatest(source, viewModel.searchActiveState().observe(), searchExpanded.observe(),
                        CategoryAndFilterBar::combineSearchVisibility)
                : source;
    }

    /**
     * Toggles the popup; the dismiss listener is set before each toggle so that closing it here
     * also tells the view model.
     */
    private void showCategoryPopup() {
        if (categoryPopup != null) {
            categoryPopup.setOnDismissListener(this::onCategoryPopupDismissed);
            if (categoryPopup.isShowing()) {
                categoryPopup.dismiss();
            } else {
                categoryPopup.show();
            }
        }
    }

    private void showFeaturePopup() {
        if (featurePopup != null) {
            featurePopup.setOnDismissListener(this::onFeaturePopupDismissed);
            if (featurePopup.isShowing()) {
                featurePopup.dismiss();
            } else {
                featurePopup.show();
            }
        }
    }

    /**
     * Needs the buttons already measured, since it reads their measured widths; onMeasure measures
     * them first. Example with parentWidth 360, 48-pixel buttons all visible and spacing 16:
     * available is 360 - 3*48 - 48 = 168. If minSearchFieldWidth is 200, the field gets 360 - 48 -
     * 16 = 296 and searchExpanded becomes true; if it is 150, the field gets 168 and
     * searchExpanded becomes false.
     */
    private int calculateSearchFieldWidth(int parentWidth) {
        int availableWidth = parentWidth;

        if (isViewVisible(categoryButton)) {
            availableWidth -= categoryButton.getMeasuredWidth();
        }

        if (isViewVisible(featureButton)) {
            availableWidth -= featureButton.getMeasuredWidth();
        }

        if (isViewVisible(filterButton)) {
            availableWidth -= filterButton.getMeasuredWidth();
        }

        // The search button is always subtracted, even when hidden, since onLayout always places
        // it at the right edge.
        availableWidth -= searchButton.getMeasuredWidth();

        int width;
        if (minSearchFieldWidth > availableWidth) {
            // Only search button will be shown, search field width is whole space minus space for
            // search button and minimal spacing.
            width = parentWidth - searchButton.getMeasuredWidth() - spacing;

            searchExpanded.set(true);
        } else {
            // Category bar contains space for search field. Keep minimal spacing when no button
            // is shown next to the search field.
            if (isViewVisible(categoryButton) || isViewVisible(featureButton) || isViewVisible(filterButton)) {
                width = availableWidth;
            } else {
                width = availableWidth - spacing;
            }

            searchExpanded.set(false);
        }

        return width;
    }

    /**
     * The search button's content description is switched to match the action it now offers: show
     * search while the field is hidden, hide it while shown.
     */
    private void setSearchFieldVisibility(boolean visible) {
        searchField.setVisibility(visible ? VISIBLE : GONE);
        if (!visible) {
            searchField.hideKeyboard();
            searchButton.setContentDescription(resourceResolver.getString(R.string.category_control_search_button_show_voiceover));
        } else {
            searchField.showKeyboard();
            searchButton.setContentDescription(resourceResolver.getString(R.string.category_control_search_button_hide_voiceover));
        }
    }

    /**
     * Each popup is anchored to its button, takes minSearchFieldWidth as the width argument, and
     * closes after a selection, which fires its dismiss listener.
     */
    private SelectionPopup createPopup(View anchor) {
        SelectionPopup popup = new SelectionPopup(getContext(), anchor, minSearchFieldWidth, resourceResolver);
        popup.setNormalTextColor(R.attr.onBackgroundColor1);
        popup.setDismissOnSelect(true);
        return popup;
    }

    /**
     * Order matters: child views must be found before the popups anchored to them are built, and
     * the dimensions must be read before the measure specs made from them.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.widgets_category_and_filter_bar, this);
        resourceResolver = AppBootstrapper.getInstance().getResourceHelper();

        categoryButton = (ImageView) findViewById(R.id.widgets_category_and_filter_bar_category_button);
        featureButton = (ImageView) findViewById(R.id.widgets_category_and_filter_bar_feature_button);
        filterButton = (ImageView) findViewById(R.id.widgets_category_and_filter_bar_filter_button);
        searchButton = (ImageView) findViewById(R.id.widgets_category_and_filter_bar_search_button);
        searchField = (NewEditText) findViewById(R.id.widgets_category_and_filter_bar_search_field);
        filterSettingsText = (TextView) findViewById(R.id.widgets_category_and_filter_bar_filter_settings_text);
        resetButton = (TransparentButton) findViewById(R.id.widgets_category_and_filter_bar_reset_button);

        minSearchFieldWidth = resourceResolver.getDimension(R.dimen.min_search_field_width);
        spacing = resourceResolver.getDimension(R.dimen.space_m);

        controlHeight = resourceResolver.getDimension(R.dimen.control_with_edit_text_height);
        controlHeightSpec = MeasureSpec.makeMeasureSpec(controlHeight, MeasureSpec.EXACTLY);
        // Size 0 is ignored for UNSPECIFIED specs; only the mode matters.
        unboundedSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        categoryPopup = createPopup(categoryButton);
        featurePopup = createPopup(featureButton);

        focusChangeListener = this::onSearchFocusChanged;
    }

    /**
     * The parameters are left, top, right and bottom, so i2 - i is the bar's width. Visible left
     * buttons are packed from x = 0 in order, and a hidden button adds zero width.
     */
    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {
        boolean categoryVisible = isViewVisible(categoryButton);
        boolean featureVisible = isViewVisible(featureButton);
        boolean filterVisible = isViewVisible(filterButton);

        int horizontalPosition = 0;
        int measuredWidth = i2 - i;

        // Category button
        int width = 0;
        if (categoryVisible) {
            width = categoryButton.getMeasuredWidth();
        }

        int height = categoryButton.getMeasuredHeight();
        if (categoryVisible) {
            categoryButton.layout(horizontalPosition, 0, horizontalPosition + width, height);
        }

        // Feature button
        horizontalPosition += width;
        width = 0;
        if (featureVisible) {
            width = featureButton.getMeasuredWidth();
        }

        height = featureButton.getMeasuredHeight();
        if (featureVisible) {
            featureButton.layout(horizontalPosition, 0, horizontalPosition + width, height);
        }

        // Filter button
        horizontalPosition += width;
        width = 0;
        if (filterVisible) {
            width = filterButton.getMeasuredWidth();
        }

        height = filterButton.getMeasuredHeight();
        if (filterVisible) {
            filterButton.layout(horizontalPosition, 0, horizontalPosition + width, height);
        }

        // Search button
        int position = measuredWidth - searchButton.getMeasuredWidth();
        height = searchButton.getMeasuredHeight();
        searchButton.layout(position, 0, measuredWidth, height);

        // Search field
        if (isViewVisible(searchField)) {
            position -= searchField.getMeasuredWidth();
            int searchFieldHeight = searchField.getMeasuredHeight();
            searchField.layout(position, 0, position + searchField.getMeasuredWidth(), searchFieldHeight);
        }

        // Filter settings and reset button
        if (isViewVisible(filterSettingsText)) {
            // The second row starts just below the search button, at its measured height, which is
            // controlHeight.
            int topPosition = height;

            // The reset button is right-aligned with one spacing margin and the summary text
            // starts one spacing in from the left. Example with width 360, spacing 16 and an
            // 80-pixel reset button: reset spans 264 to 344.
            int resetButtonRight = measuredWidth - spacing;
            int resetButtonLeft = resetButtonRight - resetButton.getMeasuredWidth();
            int resetButtonBottom = topPosition + resetButton.getMeasuredHeight();

            resetButton.layout(resetButtonLeft, topPosition, resetButtonRight, resetButtonBottom);

            int filterSettingsRight = spacing + filterSettingsText.getMeasuredWidth();
            int filterSettingsBottom = topPosition + filterSettingsText.getMeasuredHeight();

            filterSettingsText.layout(spacing, topPosition, filterSettingsRight, filterSettingsBottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // With no width limit from the parent, the bar uses its suggested minimum width as the
        // available width.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            widthSize = this.getSuggestedMinimumWidth();
        }

        // Every button is measured as a controlHeight square whether visible or not, since
        // calculateSearchFieldWidth and onLayout read these sizes.
        categoryButton.measure(controlHeightSpec, controlHeightSpec);
        featureButton.measure(controlHeightSpec, controlHeightSpec);
        filterButton.measure(controlHeightSpec, controlHeightSpec);
        searchButton.measure(controlHeightSpec, controlHeightSpec);
        resetButton.measure(unboundedSpec, controlHeightSpec);

        // The search field's width, and searchExpanded, are recalculated only while the field is
        // hidden. While it is visible, it is measured again at its last measured width, so it does
        // not resize as buttons hide around it, and its own views are measured once it shows.
        if (!isViewVisible(searchField)) {
            int currentWidth = calculateSearchFieldWidth(widthSize);
            int currentWidthSpec = MeasureSpec.makeMeasureSpec(currentWidth, MeasureSpec.EXACTLY);
            searchField.measure(currentWidthSpec, controlHeightSpec);
        } else {
            searchField.measure(MeasureSpec.makeMeasureSpec(searchField.getMeasuredWidth(), MeasureSpec.EXACTLY), controlHeightSpec);
        }

        // spacing * 3 is left and right margins of filter settings text and margin between current
        // size and reset button.
        int currentWidth = widthSize - (spacing * 3) - resetButton.getMeasuredWidth();
        int currentWidthSpec = MeasureSpec.makeMeasureSpec(currentWidth, MeasureSpec.EXACTLY);
        filterSettingsText.measure(currentWidthSpec, controlHeightSpec);

        // One row of controls, or two when the summary row is visible.
        int currentHeight = controlHeight;
        if (isViewVisible(filterSettingsText)) {
            currentHeight = 2 * controlHeight;
        }

        // UNSPECIFIED takes the content height and AT_MOST caps it at the limit, while EXACTLY
        // keeps the parent's size unchanged.
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSize = currentHeight;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = Math.min(currentHeight, heightSize);
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Rebinds at once, whether or not the view is attached; bindViewModel drops the previous view
     * model's bindings first, and passing null leaves the bar unbound.
     */
    public void setViewModel(CategoryAndFilterBarViewModel viewModel) {
        this.viewModel = viewModel;
        bindViewModel();
    }
}
