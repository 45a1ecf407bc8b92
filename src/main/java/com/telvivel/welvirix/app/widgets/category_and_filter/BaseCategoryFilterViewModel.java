/*
 * Backs a filter bar with category, feature, keyword and search controls, keeping each choice in
 * observable values that views bind to through the interface methods. Subclasses supply four item
 * lists. The category and feature list sources feed the single-choice controls, and the category
 * and feature sources feed the keyword dialog's multi-choice lists. The category and feature
 * commands either post a single-choice dialog on the event bus or set a shown flag and fire a
 * relay signal, depending on categoryPopupOpen. The summary text is rebuilt from all current
 * choices, the search text and the subclass's result count whenever the subclass's search input
 * emits, and the clear control's visibility and enablement follow from it.
 */
package com.telvivel.welvirix.app.widgets.category_and_filter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.StateSet;

import reactive.bindings.command.ActionCommand;
import reactive.bindings.command.Command;
import reactive.bindings.event.Signal;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;
import reactive.bindings.property.ReadOnlyValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.activity.BaseViewModel;
import com.telvivel.welvirix.app.params.ControlDialogRef;
import com.telvivel.welvirix.app.params.DialogConfig;
import com.telvivel.welvirix.app.control_dialogs.viewmodels.EnumListDialog;
import com.telvivel.welvirix.app.drawables.StateColorDrawable;
import com.telvivel.welvirix.app.tracking.TrackingAction;
import tracking.TrackingManager;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.util.MapUtils;
import com.telvivel.welvirix.app.util.ObjectUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.StringUtils;
import com.telvivel.welvirix.app.widgets.KeywordFilterAlert;
import com.telvivel.welvirix.app.widgets.popup.PopupItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public abstract class BaseCategoryFilterViewModel
        extends BaseViewModel
        implements CategoryFilterViewModel {

    /**
     * Tag sent with the keyword filter dialog config that showFilterAlert posts.
     */
    private static final String SELECTION_POPUP_TAG = "CATEGORY_FILTER_BAR_SELECTION_POPUP";
    /**
     * Joins the names inside one multi-selection list in buildSummary, giving for example "A, B".
     */
    private static final String COMMA_SEPARATOR = ", ";
    /**
     * Separates the summary's groups (single category, single feature, each joined list, search
     * text), giving for example "Soups | A, B | rice".
     */
    private static final String PIPE_SEPARATOR = " | ";

    /**
     * Chooses how categoryCommand and featureCommand react: true posts an EnumListDialog through
     * the event bus, false sets the matching shown flag and fires the matching relay. It is
     * exposed writable through isCategoryPopupOpen.
     */
    protected final ObservableValue<Boolean> categoryPopupOpen = BaseObservable.create(false);
    protected final ObservableValue<CategoryFilterItem> selectedCategory = new BaseObservable<CategoryFilterItem>() {
        @Override
        public void set(CategoryFilterItem newValue) {
            CategoryFilterItem oldItem = get();
            // Reaches the base set only when the new item differs by ObjectUtils.isEqual, so
            // choosing an equal item again leaves the stored value untouched.
            if (!ObjectUtils.isEqual((Object) newValue, (Object) oldItem)) {
                super.set(newValue);
            }
        }
    };
    /**
     * Set true by categoryCommand when no dialog is used and reset by dismissCategoryPopup.
     */
    protected final ObservableValue<Boolean> categoryPopupShown = BaseObservable.create(false);
    protected final ObservableValue<CategoryFilterItem> selectedFeature = new BaseObservable<CategoryFilterItem>() {
        @Override
        public void set(CategoryFilterItem newValue) {
            CategoryFilterItem oldItem = get();
            // Same equality guard as selectedCategory: an equal item does not replace the stored
            // one.
            if (!ObjectUtils.isEqual((Object) newValue, (Object) oldItem)) {
                super.set(newValue);
            }
        }
    };
    /**
     * Set true by featureCommand when no dialog is used and reset by dismissFeaturePopup.
     */
    protected final ObservableValue<Boolean> featurePopupShown = BaseObservable.create(false);
    /**
     * Multi-selection from the keyword dialog. Every setter in this class stores only items found
     * in getCategorySource, and resetSelections empties it.
     */
    protected final ObservableValue<List<CategoryFilterItem>> selectedCategories =
            BaseObservable.create(CollectionUtils.<CategoryFilterItem>listOf());
    protected final ObservableValue<List<CategoryFilterItem>> selectedFeatures =
            BaseObservable.create(CollectionUtils.<CategoryFilterItem>listOf());
    protected final ObservableValue<Boolean> keywordActive = BaseObservable.create(false);
    /**
     * Written by views through searchTextRelay and cleared to null by resetSelections;
     * hasSearchText and buildSummary treat null and empty alike.
     */
    protected final ObservableValue<String> searchText = BaseObservable.create();
    /**
     * Flipped by searchCommand and forced to false by resetSelections.
     */
    protected final ObservableValue<Boolean> searchActive = BaseObservable.create(false);
    protected final ObservableValue<Boolean> searchVisible = BaseObservable.create(true);
    protected final ObservableValue<Boolean> categoryVisible = BaseObservable.create(true);
    protected final ObservableValue<Boolean> featureVisible = BaseObservable.create(true);
    protected final ObservableValue<Boolean> clearVisible = BaseObservable.create(true);
    /**
     * Colour resource for the activated and pressed icon states and for the keyword dialog's
     * active items. Icons are built from the value read when the icon method is called, so a later
     * change affects only icons built afterwards.
     */
    protected int tintColor = R.color.hc_orange;
    /**
     * Item text colour selector that the single-choice dialog returns from getItemTextColorRes.
     */
    protected int tintSelectorRes = R.color.list_enum_control_dialog_item_hcorange_text_selector;
    /**
     * Colour for icons in any state not matched earlier; the faded variant below is used for the
     * disabled state.
     */
    protected final int accentColor = R.color.blue3;
    protected final int accentColorFaded = R.color.blue3_50_percent;
    /**
     * Fired with this view model by categoryCommand when categoryPopupOpen is false; exposed
     * through categoryRelay.
     */
    protected final Signal<Object> categoryRelayField = Signal.create();
    protected final Signal<Object> featureRelayField = Signal.create();

    protected final TrackingManager eventDispatcher;
    private final String trackingScreen;
    protected final EventBus eventBus;

    /**
     * trackingScreen goes with every tracking action, eventBus carries every dialog, and
     * eventDispatcher receives the tracking actions.
     */
    public BaseCategoryFilterViewModel(
            DatabaseManager databaseManager, ResourceHelper resourceHelper, Context context,
            String trackingScreen, EventBus eventBus, TrackingManager eventDispatcher) {
        super(databaseManager, resourceHelper, context);
        this.trackingScreen = trackingScreen;
        this.eventBus = eventBus;
        this.eventDispatcher = eventDispatcher;
    }

    @NonNull
    @Override
    public ObservableValue<Boolean> isCategoryPopupOpen() {
        return categoryPopupOpen;
    }

    @NonNull
    @Override
    public Observable<Boolean> isCategoryVisible() {
        return categoryVisible.observe();
    }

    @NonNull
    @Override
    public Observable<Boolean> isCategoryAvailable() {
        // True while the category list source is non-null and non-empty; distinctUntilChanged
        // drops repeats, so categoryCommand's enablement updates only on a real change.
        return getRows().distinctUntilChanged();
    }

    @NonNull
    @Override
    public Observable<Boolean> isCategoryPopupShown() {
        return categoryPopupShown.observe();
    }

    @NonNull
    @Override
    public Observable<Boolean> hasCategorySelection() {
        // Null means no single category is chosen.
        return selectedCategory.observe().map(o -> o != null);
    }

    @NonNull
    @Override
    public Observable<Drawable> categoryIcon() {
        // A new drawable is built on each call, using the tint colour current at that moment.
        return Observable.just(buildTintStateList(R.drawable.category_and_filter_control_category_icon));
    }

    @NonNull
    @Override
    public Command categoryCommand() {
        // A new command is returned on each call, enabled only while the category list source has
        // items.
        return new ActionCommand(
                (Object v) -> {
                    // Tracking runs before either branch, so every run is counted whether a dialog
                    // or a relay follows.
                    trackFilterType(FilterType.CATEGORY);
                    if (categoryPopupOpen.get()) {
                        // The dialog gets the list source's current list, and a pick in it comes
                        // back through selectCategory.
                        showSelectionAlert(getCategoryListSource().get(),
                                selectedCategory,
                                this::selectCategory,
                                true
                        );
                    } else {
                        // The flag is set before the relay fires, so a relay observer already sees
                        // the popup marked as shown.
                        categoryPopupShown.set(true);
                        categoryRelayField.fire(this);
                    }
                    return null;
                },
                isCategoryAvailable());
    }

    @NonNull
    @Override
    public Observable<List<PopupItem>> categoryItems() {
        // Passes each item through unchanged, only widening the element type to PopupItem, which
        // CategoryFilterItem must be assignable to.
        return getCategoryListSource().observe().map(list -> CollectionUtils.map(list, item -> item));
    }

    @NonNull
    @Override
    public Observable<String> selectedCategoryName() {
        // Emits the item's key, not its display name, or null when nothing is chosen.
        return selectedCategory.observe().map(
                item -> item == null ? null : item.getKey());
    }

    @Override
    public void selectCategory(PopupItem item) {
        // Stores the item from the current category list source that equals the given popup item,
        // so only members of that list become the selection.
        CategoryFilterItem selectedItem =
                CollectionUtils.find(getCategoryListSource().get(), o -> ObjectUtils.isEqual(item, o));
        selectedCategory.set(selectedItem);
    }

    @Override
    public void selectCategoryByName(String categoryName) {
        // Matches on the key, the same value selectedCategoryName emits, so a stored name can
        // restore the selection.
        selectedCategory.set(CollectionUtils.find(
                getCategoryListSource().get(), o -> o.getKey().equals(categoryName)));
    }

    @NonNull
    @Override
    public Signal<Object> categoryRelay() {
        return categoryRelayField;
    }

    @Override
    public void dismissCategoryPopup() {
        // Only clears the shown flag; the selection stays as it is.
        categoryPopupShown.set(false);
    }

    @NonNull
    @Override
    public Observable<Boolean> isFeatureVisible() {
        return featureVisible.observe();
    }

    @NonNull
    @Override
    public Observable<Boolean> hasFeatureItems() {
        // True while the feature list source has items; gates featureCommand.
        return getRowSelected().distinctUntilChanged();
    }

    @NonNull
    @Override
    public Observable<Boolean> isFeaturePopupShown() {
        return featurePopupShown.observe();
    }

    @NonNull
    @Override
    public Observable<Boolean> hasFeatureSelection() {
        return selectedFeature.observe().map(o -> o != null);
    }

    @NonNull
    @Override
    public Observable<Drawable> featureIcon() {
        return Observable.just(buildTintStateList(R.drawable.category_and_filter_control_feature_icon));
    }

    @NonNull
    @Override
    public Command featureCommand() {
        // Mirrors categoryCommand for features. Passing false makes the dialog use the feature
        // title and subtitle.
        return new ActionCommand(
                (Object v) -> {
                    trackFilterType(FilterType.FEATURE);
                    if (categoryPopupOpen.get()) {
                        showSelectionAlert(getFeatureListSource().get(),
                                selectedFeature,
                                this::selectFeature,
                                false
                        );
                    } else {
                        featurePopupShown.set(true);
                        featureRelayField.fire(this);
                    }
                    return null;
                },
                hasFeatureItems());
    }

    @NonNull
    @Override
    public Observable<List<PopupItem>> featureItems() {
        return getFeatureListSource().observe().map(list -> CollectionUtils.map(list, item -> item));
    }

    @NonNull
    @Override
    public Observable<String> selectedFeatureName() {
        return selectedFeature.observe().map(
                item -> item == null ? null : item.getKey());
    }

    @Override
    public void selectFeature(PopupItem item) {
        CategoryFilterItem selectedItem =
                CollectionUtils.find(getFeatureListSource().get(), o -> ObjectUtils.isEqual(item, o));
        selectedFeature.set(selectedItem);
    }

    @Override
    public void selectFeatureByName(String featureName) {
        selectedFeature.set(CollectionUtils.find(
                getFeatureListSource().get(), o -> o.getKey().equals(featureName)));
    }

    @NonNull
    @Override
    public Signal<Object> featureRelay() {
        return featureRelayField;
    }

    @Override
    public void dismissFeaturePopup() {
        featurePopupShown.set(false);
    }

    @NonNull
    @Override
    public Observable<Boolean> isFeatureAvailable() {
        return clearVisible.observe();
    }

    @NonNull
    @Override
    public Observable<Boolean> isKeywordEnabled() {
        // Enables the keyword command while the category source has items; the feature source
        // plays no part.
        return isSourceListPopulated().distinctUntilChanged();
    }

    @NonNull
    @Override
    public Observable<Boolean> isKeywordActive() {
        return keywordActive.observe();
    }

    @NonNull
    @Override
    public Observable<Boolean> hasSelectedItems() {
        // True when either multi-selection holds an item with a non-empty key, so items with empty
        // keys alone count as no selection. combineLatest emits nothing until both lists have
        // emitted once.
        return Observable.combineLatest(selectedCategories.observe(), selectedFeatures.observe(),
                (categories, features) -> CollectionUtils.any(categories, item -> !TextUtils.isEmpty(item.getKey()))
                        || CollectionUtils.any(features, item -> !TextUtils.isEmpty(item.getKey())));
    }

    @NonNull
    @Override
    public Observable<Drawable> filterIcon() {
        return Observable.just(buildTintStateList(R.drawable.category_and_filter_control_filter_icon));
    }

    @NonNull
    @Override
    public Command keywordCommand() {
        // Opens the dialog first and then tracks; gated by isKeywordEnabled.
        return new ActionCommand(
                (Object v) -> {
                    showFilterAlert();
                    trackFilterType(FilterType.KEYWORD);
                    return null;
                },
                isKeywordEnabled());
    }

    @NonNull
    @Override
    public Observable<List<String>> selectedCategoryNames() {
        // Maps to keys, the same values setSelectedCategoryNames accepts.
        return selectedCategories.observe().map(list -> CollectionUtils.map(list, CategoryFilterItem::getKey));
    }

    @NonNull
    @Override
    public Observable<List<String>> selectedFeatureNames() {
        return selectedFeatures.observe().map(list -> CollectionUtils.map(list, CategoryFilterItem::getKey));
    }

    @Override
    public void setSelectedCategories(final List<CategoryFilterItem> selectedItems) {
        // Each match stores the source's own instance in the caller's order, and an item listed
        // twice in the input is stored twice.
        List<CategoryFilterItem> selectedValues = CollectionUtils.listOf();
        // Only items that are present in the source list are kept; others are ignored.
        for (final CategoryFilterItem item : selectedItems) {
            CategoryFilterItem foundItem =
                    CollectionUtils.find(getCategorySource().get(), o -> ObjectUtils.isEqual(o, item));
            if (foundItem != null) {
                selectedValues.add(foundItem);
            }
        }
        selectedCategories.set(selectedValues);
    }

    @Override
    public void setSelectedCategoryNames(final List<String> keyNames) {
        if (keyNames != null) {
            // Keeps the source items whose key equals any given name, so unknown names drop out; a
            // null list leaves the selection unchanged.
            selectedCategories.set(CollectionUtils.filter(getCategorySource().get(),
                    o -> ObjectUtils.containsEqual(o.getKey(), keyNames.toArray())));
        }
    }

    @Override
    public void setSelectedFeatures(final List<CategoryFilterItem> selectedItems) {
        // Same lookup as setSelectedCategories, against the feature source.
        List<CategoryFilterItem> selectedValues = CollectionUtils.listOf();
        // Only items that are present in the source list are kept; others are ignored.
        for (final CategoryFilterItem item : selectedItems) {
            CategoryFilterItem foundItem =
                    CollectionUtils.find(getFeatureSource().get(), o -> ObjectUtils.isEqual(o, item));
            if (foundItem != null) {
                selectedValues.add(foundItem);
            }
        }
        selectedFeatures.set(selectedValues);
    }

    @Override
    public void setSelectedFeatureNames(final List<String> keyNames) {
        if (keyNames != null) {
            // Same name matching as setSelectedCategoryNames, against the feature source.
            selectedFeatures.set(CollectionUtils.filter(getFeatureSource().get(),
                    o -> ObjectUtils.containsEqual(o.getKey(), keyNames.toArray())));
        }
    }

    @NonNull
    @Override
    public Observable<Boolean> isAlwaysEnabled() {
        // Emits a single true and then completes.
        return Observable.just(true);
    }

    @NonNull
    @Override
    public Observable<Boolean> isSearchVisible() {
        // distinctUntilChanged passes only real visibility changes to bound views and to
        // searchCommand's enablement.
        return searchVisible.observe().distinctUntilChanged();
    }

    @NonNull
    @Override
    public Observable<Boolean> hasSearchText() {
        // Null and empty text both count as no search text.
        return searchText.observe().map(text -> !android.text.TextUtils.isEmpty(text)).distinctUntilChanged();
    }

    @NonNull
    @Override
    public Observable<Drawable> searchIcon() {
        return Observable.just(buildTintStateList(R.drawable.category_and_filter_control_search_icon));
    }

    @NonNull
    @Override
    public Command searchCommand() {
        return new ActionCommand(
                (Object v) -> {
                    // Each run flips searchActive, and only the switch to active is tracked.
                    boolean isActive = !searchActive.get();
                    searchActive.set(isActive);
                    if (isActive) {
                        trackFilterType(FilterType.SEARCH);
                    }
                    return null;
                },
                isSearchVisible());
    }

    @NonNull
    @Override
    public rx.functions.Action0 searchAction() {
        // Builds a fresh command on each call and runs it, so it toggles search exactly as
        // searchCommand does.
        return () -> searchCommand().execute();
    }

    @NonNull
    @Override
    public ObservableValue<Boolean> searchActiveRelay() {
        return searchActive;
    }

    @NonNull
    @Override
    public ObservableValue<String> searchTextRelay() {
        return searchText;
    }

    @NonNull
    @Override
    public Observable<Boolean> isClearVisible() {
        // Visible whenever the summary text is non-empty.
        return hasSummaryText();
    }

    @NonNull
    @Override
    public Observable<String> summaryText() {
        // Recomputes only when the subclass's search input emits. The emitted value is ignored and
        // all values are read from the fields, so a selection change alone produces no new
        // summary.
        return getSearchInput().map(
                b -> buildSummary(selectedCategory.get(),
                        selectedFeature.get(),
                        selectedCategories.get(),
                        selectedFeatures.get(),
                        searchText.get(),
                        getResultCount()));
    }

    @Override
    public Observable<List<String>> selectedItemNames() {
        // Emits display names, not keys: the single category first, then the single feature, then
        // both multi-selections in list order. combineLatest waits until all four values have
        // emitted.
        return Observable.combineLatest(selectedCategory.observe(), selectedFeature.observe(),
                selectedCategories.observe(), selectedFeatures.observe(),
                (category, feature, categories, features) -> {
                    List<String> names = CollectionUtils.listOf();
                    if (category != null) {
                        names.add(category.getName());
                    }
                    if (feature != null) {
                        names.add(feature.getName());
                    }
                    if (!CollectionUtils.isNullOrEmpty(categories)) {
                        names.addAll(CollectionUtils.map(categories, CategoryFilterItem::getName));
                    }
                    if (!CollectionUtils.isNullOrEmpty(features)) {
                        names.addAll(CollectionUtils.map(features, CategoryFilterItem::getName));
                    }
                    return names;
                });
    }

    @NonNull
    @Override
    public Observable<Boolean> isClearEnabled() {
        return hasSummaryText();
    }

    @NonNull
    @Override
    public Command clearCommand() {
        // Enabled while the summary is non-empty; running it clears search and every selection.
        return new ActionCommand(
                (Object v) -> {
                    resetSelections();
                    return null;
                },
                hasSummaryText());
    }

    @ColorRes
    @Override
    public int getTintColor() {
        return tintColor;
    }

    @Override
    public int setTintColor(@ColorRes int tintColor) {
        // Returns the stored value; only icons and dialogs built after this call use it.
        return this.tintColor = tintColor;
    }

    /**
     * Each emission triggers a summary rebuild; the emitted values are never read.
     */
    protected abstract Observable<?> getSearchInput();

    /**
     * Count placed into the plural results text at the end of the summary.
     */
    protected abstract int getResultCount();

    /**
     * Clears every user choice: search text, search toggle, both single selections and both
     * multi-selections. Popup flags and tint are left as they are.
     */
    protected void resetSelections() {
        searchText.set(null);
        searchActive.set(false);
        selectedCategory.set(null);
        selectedFeature.set(null);
        selectedCategories.set(CollectionUtils.<CategoryFilterItem>listOf());
        selectedFeatures.set(CollectionUtils.<CategoryFilterItem>listOf());
    }

    /**
     * Items offered by the single-choice feature control and its dialog; its emptiness gates
     * featureCommand.
     */
    @NonNull
    protected abstract ReadOnlyValue<List<CategoryFilterItem>> getFeatureListSource();

    /**
     * Items offered by the single-choice category control and its dialog; its emptiness gates
     * categoryCommand.
     */
    @NonNull
    protected abstract ReadOnlyValue<List<CategoryFilterItem>> getCategoryListSource();

    /**
     * Full feature list for the keyword dialog; multi-selections are matched against it by
     * equality and mapped to its positions.
     */
    @NonNull
    protected abstract ReadOnlyValue<List<CategoryFilterItem>> getFeatureSource();

    /**
     * Full category list for the keyword dialog; its emptiness gates keywordCommand.
     */
    @NonNull
    protected abstract ReadOnlyValue<List<CategoryFilterItem>> getCategorySource();

    @NonNull
    private Observable<Boolean> getRows() {
        // Null and empty lists both map to false.
        return getCategoryListSource().observe().map(
                list -> list != null && list.size() > 0);
    }

    @NonNull
    private Observable<Boolean> getRowSelected() {
        return getFeatureListSource().observe().map(
                list -> list != null && list.size() > 0);
    }

    @NonNull
    private Observable<Boolean> isSourceListPopulated() {
        return getCategorySource().observe().map(list -> list != null && list.size() > 0);
    }

    @NonNull
    private Observable<Boolean> hasSummaryText() {
        // Null and empty summaries both count as nothing to clear.
        return summaryText().map(b -> !android.text.TextUtils.isEmpty(b));
    }

    @Nullable
    private String buildSummary(
            CategoryFilterItem category,
            CategoryFilterItem feature,
            List<CategoryFilterItem> categories,
            List<CategoryFilterItem> features,
            String search,
            int count) {
        // Collects the non-empty parts in a fixed order. Example: category Soups, no feature,
        // lists [A, B] and [C], search "rice" and count 3 give "Soups | A, B | C | rice" followed
        // by a space and the plural text for 3.
        List<String> items = CollectionUtils.listOf();
        if (category != null) {
            items.add(category.getName());
        }
        if (feature != null) {
            items.add(feature.getName());
        }
        if (categories != null) {
            String joined =
                    StringUtils.joinWithSeparator(CollectionUtils.map(categories, CategoryFilterItem::getName),
                            COMMA_SEPARATOR);
            if (!android.text.TextUtils.isEmpty(joined)) {
                items.add(joined);
            }
        }
        if (features != null) {
            String joined =
                    StringUtils.joinWithSeparator(CollectionUtils.map(features, CategoryFilterItem::getName),
                            COMMA_SEPARATOR);
            if (!android.text.TextUtils.isEmpty(joined)) {
                items.add(joined);
            }
        }
        if (!android.text.TextUtils.isEmpty(search)) {
            items.add(search);
        }
        String summary = StringUtils.joinWithSeparator(items, PIPE_SEPARATOR);
        // The count is added only to a non-empty summary, so a bare result count never makes the
        // clear control appear.
        if (!TextUtils.isEmpty(summary)) {
            summary += " " +  resourceHelper.getQuantityStringFormatted(
                    R.plurals.content_category_and_filter_control_results,
                    count,
                    new Object[]{count});
        }
        return summary;
    }

    private void showSelectionAlert(List<CategoryFilterItem> source,
                                    ObservableValue<CategoryFilterItem> selection,
                                    Action1<PopupItem> action,
                                    boolean categorySelection) {
        // Title and subtitle resources switch on categorySelection.
        Observable<String> headerTitle = Observable.just(resourceHelper.getString(
                categorySelection ?
                        R.string.cooking_filter_bar_category_alert_title :
                        R.string.cooking_filter_bar_feature_alert_title)
        );
        Observable<String> headerMessage = Observable.just(resourceHelper.getString(
                categorySelection ?
                        R.string.cooking_filter_bar_category_alert_subtitle :
                        R.string.cooking_filter_bar_feature_alert_subtitle)
        );
        Func1<CategoryFilterItem, String> selector = CategoryFilterItem::getName;

        // The dialog gets a fresh observable over the given list, marks the current value from
        // selection, and receives the callback through CastingAction, which casts each value to
        // CategoryFilterItem before calling the PopupItem action.
        EnumListDialog<CategoryFilterItem> dialog =
                new EnumListDialog<CategoryFilterItem>(
                        resourceHelper,
                        eventBus,
                        headerTitle,
                        headerMessage,
                        BaseObservable.create(source),
                        selector,
                        selection.observe(),
                        CastingAction.wrap(action)) {
                    @Override
                    public int getItemTextColorRes() {
                        return tintSelectorRes;
                    }

                    @Override
                    public boolean isMultiSelect() {
                        return false;
                    }
                };

        // Handed off through the event bus, wrapped in ControlDialogRef; nothing is displayed
        // directly here.
        eventBus.post(new ControlDialogRef(dialog));
    }

    private void showFilterAlert() {
        KeywordFilterAlert.KeywordFilterAlertBuilder keywordsAlertBuilder =
                new KeywordFilterAlert.KeywordFilterAlertBuilder();
        List<CategoryFilterItem> categoryItems =
                getCategorySource().get();
        List<String> categoryNames =
                CollectionUtils.map(categoryItems, CategoryFilterItem::getName);
        // Selections become positions in the category source. A selected item missing from the
        // source maps to -1 through indexOf and is passed on as is.
        List<Integer> selectedCategoryNames =
                CollectionUtils.map(selectedCategories.get(), CategoryIndexOfFunction.of(categoryItems));
        List<CategoryFilterItem> featureItems =
                getFeatureSource().get();
        List<String> featureNames =
                CollectionUtils.map(featureItems, CategoryFilterItem::getName);
        // Same conversion for features against the feature source.
        List<Integer> selectedFeatureNames =
                CollectionUtils.map(selectedFeatures.get(), FeatureIndexOfFunction.of(featureItems));
        if (categoryNames != null) {
            keywordsAlertBuilder.setIngredients(categoryNames);
        }
        if (selectedCategoryNames != null) {
            keywordsAlertBuilder.setSelectedIngredients(selectedCategoryNames);
        }
        if (featureNames != null) {
            keywordsAlertBuilder.setPreparations(featureNames);
        }
        if (selectedFeatureNames != null) {
            keywordsAlertBuilder.setSelectedPreparations(selectedFeatureNames);
        }
        keywordsAlertBuilder.setActiveItemColor(tintColor);
        keywordsAlertBuilder.setTitle(resourceHelper.getString(R.string.cooking_filter_bar_filter_alert_title));

        // The callback captures categoryItems and featureItems from this call, so returned indices
        // are resolved against the lists the dialog was built from, even if the sources hold new
        // lists by then.
        eventBus.post(new DialogConfig(
                keywordsAlertBuilder,
                SELECTION_POPUP_TAG,
                (dialogResult, dialogData) -> {
                    // Changes apply only for result code 1 with the alert instance; any other
                    // result leaves the selections as they were.
                    if (dialogResult == 1 && dialogData instanceof
                            KeywordFilterAlert) {
                        KeywordFilterAlert filterAlert = (KeywordFilterAlert) dialogData;
                        ArrayList<Integer> ingredientIndices = filterAlert.getSelectedIngredients();
                        // Keep the selected items in the order of the source list.
                        Collections.sort(ingredientIndices);
                        // A new list, so observers' earlier values stay as they were; the new
                        // selection is applied through setSelectedCategories below.
                        final List<CategoryFilterItem> localCategories = new ArrayList<>();
                        for (final Integer index : ingredientIndices) {
                            // Indices outside the captured list are skipped.
                            if (CollectionUtils.isValidIndex(categoryItems, index)) {
                                CategoryFilterItem item = categoryItems.get(index);
                                localCategories.add(item);
                            }
                        }
                        // Passes through setSelectedCategories, which keeps only the items still
                        // present in the current category source.
                        setSelectedCategories(localCategories);
                        ArrayList<Integer> preparationIndices = filterAlert.getSelectedPreparations();
                        // Keep the selected items in the order of the source list.
                        Collections.sort(preparationIndices);
                        final List<CategoryFilterItem> localFeatures = new ArrayList<>();
                        for (final Integer index : preparationIndices) {
                            // Indices outside the captured feature list are skipped.
                            if (CollectionUtils.isValidIndex(featureItems, index)) {
                                CategoryFilterItem item = featureItems.get(index);
                                localFeatures.add(item);
                            }
                        }
                        setSelectedFeatures(localFeatures);
                    }
                }));
    }

    /**
     * Maps the type to a tracking value and sends it as the single CONTENT_FILTER_TYPE entry,
     * together with trackingScreen.
     */
    private void trackFilterType(FilterType type) {
        String filterType = null;
        switch (type) {
            case CATEGORY:
                filterType = "CONTENT_FILTER_TYPE_CATEGORIES";
                break;
            case FEATURE:
                filterType = "CONTENT_FILTER_TYPE_FEATUREPROMOTION";
                break;
            case SEARCH:
                filterType = "CONTENT_FILTER_TYPE_SEARCH";
                break;
            case KEYWORD:
                filterType = "CONTENT_FILTER_TYPE_KEYWORDS";
                break;
        }
        final TrackingAction action = new TrackingAction(
                trackingScreen,
                MapUtils.mapOf("CONTENT_FILTER_TYPE", filterType));
        eventDispatcher.trackAction(action);
    }

    private StateColorDrawable buildTintStateList(int drawableRes) {
        // Rows and colours pair by position: activated and pressed get the tint, disabled gets the
        // faded accent, and the wildcard row gives the accent to every other state.
        return new StateColorDrawable(
                resourceHelper.getDrawableById(drawableRes),
                new int[][] {
                    new int[] {android.R.attr.state_activated},
                    new int[] {android.R.attr.state_pressed},
                    new int[] {-android.R.attr.state_enabled},
                    StateSet.WILD_CARD
                },
                new int[] {
                        resourceHelper.getColor(tintColor),
                        resourceHelper.getColor(tintColor),
                        resourceHelper.getColor(accentColorFaded),
                        resourceHelper.getColor(accentColor)
                });
    }

    /**
     * Selects the tracking value that trackFilterType sends.
     */
    public static enum FilterType {
        CATEGORY,
        FEATURE,
        KEYWORD,
        SEARCH
    }
}
