/*
 * Keeps a vertical list of setting rows in step with the item list emitted by one of two view
 * models. Calling a setter, or attaching the view to a window, subscribes to the active model's
 * getSettingItems stream. Each emission reaches updateItems, which removes rows whose item has
 * left, builds rows for new items through createSettingItem or createCellItem, and moves kept rows
 * to their new index. Rows are matched to items with equals on getItemViewModel, and currentItems
 * holds the last list applied. Detaching from the window drops the subscription.
 */
package com.telvivel.welvirix.app.widgets.setting_item_list_view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingTitleIconItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingCheckBoxItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingSelectableItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingSearchItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingSwitchItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingCiamMigrationItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.NumericValueSource;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.MultiActionButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItemNotificationsViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingDividerItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonCommandItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.NumberSettingViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ButtonSettingViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItemMarker;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.EditItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SwitchItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingTextPropertyItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.EditTextItemViewModel2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.TextViewItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingCommandItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.FavoriteProgramsProvider;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.StatusCommandItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ProgressButtonItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.StatusItemViewModel2;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.DescriptionItemViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingDetailViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingButtonItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingCheckBoxItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingCiamMigrationItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingConnectionOverviewItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingDescriptionItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingDetailItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingDividerItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingDoubleButtonItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingEditTextButtonItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingEditTextDoubleButtonItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingEditTextItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingErrorSolutionItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingExpandableItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingFixImageButtonItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingGradientButtonItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingHeaderItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingNavigationItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingProgressButtonItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingScrollToTopButtonItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingSearchBarItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingSeparatorItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingSliderItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingStatusCommandItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingStatusItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingSwitchButtonItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingSwitchItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingTextViewItem;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.views.SettingTouchableItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ActionSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.BooleanValueItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.DescriptionSetting;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.DetailedSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.EditableSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.InfoSettingsItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.IntegerValueProvider;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.NumberSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.NumericItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItemInfo;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.StatusDisplay;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.StatusDisplayItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.StringValueItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ToggleSettingItem;
import com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.ValueSettingItem;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.CollectionUtils;

import java.util.Iterator;
import java.util.List;

import app.bindings.android.ViewEnabledBinder;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Vertical list that keeps one child view per item emitted by the view model: a SettingItem per
 * SettingItem2, or, for a settings source (SettingsViewModel), a settingsItems.views.SettingItem
 * per SettingItemInfo cell.
 */
public class SettingsItemsView extends LinearLayout {
    /**
     * Set by the first setter. At most one of this and settingsViewModel is non-null, because each
     * setter clears the other. updateItems reads the background colour from whichever one is set.
     */
    private SettingsItemsViewViewModel viewModel;
    /**
     * Its emissions go through the same updateItems, so each of its items is still sent to a
     * factory according to its own type.
     */
    private SettingsViewModel settingsViewModel;
    /**
     * Passed to every row constructor in both factories, and fetched once per view from the app
     * bootstrapper.
     */
    private final ResourceHelper resourceHelper = AppBootstrapper.getInstance().getAppVersionProvider();
    /**
     * Holds the one stream subscription. subscribeToViewModel and onDetachedFromWindow call
     * unbindAll to drop it, either before a new one is made or when the view leaves the window.
     */
    private final ViewEnabledBinder subscriptions = new LoggingBinder();
    /**
     * The item list applied by the last updateItems call. The next emission is diffed against it
     * with contains and equals, and the first update adds a row for each item not in this initial
     * list.
     */
    private List<?> currentItems = CollectionUtils.listOf();

    /**
     * A view created in code gets the same vertical, animated, non-clipping setup as the other two
     * constructors.
     */
    public SettingsItemsView(final Context context) {
        super(context);
        initView();
    }

    /**
     * Chooses the edit-text row for an item the caller has already found to be an
     * EditTextItemViewModel2. SettingTextPropertyItemViewModel and EditItemViewModel are tested
     * first and get the button variants. Anything else gets the plain edit-text row, and the
     * caller's check makes that last cast hold.
     */
    private <T extends SettingItem2> SettingItem<?> createEditTextItem(final T settingItem) {
        final Context context = getContext();
        if (settingItem instanceof SettingTextPropertyItemViewModel) {
            return new SettingEditTextDoubleButtonItem(context, (SettingTextPropertyItemViewModel) settingItem, resourceHelper);
        } else if (settingItem instanceof EditItemViewModel) {
            return new SettingEditTextButtonItem<>(context, (EditItemViewModel) settingItem, resourceHelper);
        }

        return new SettingEditTextItem<>(context, (EditTextItemViewModel2) settingItem, resourceHelper);
    }

    /**
     * Maps a SettingItem2 to its row view using the first instanceof test that matches, so a type
     * listed earlier wins over any supertype listed later. Reordering the tests can change which
     * row an item gets. updateItems sends SettingItemInfo cells elsewhere, so they never reach
     * this chain.
     */
    @SuppressWarnings("unchecked")
    private <T extends SettingItem2> SettingItem<?> createSettingItem(final T settingItem) {
        final Context context = getContext();
        final SettingItem<?> settingView;
        if (settingItem instanceof SettingButtonCommandItemViewModel) {
            settingView = new SettingGradientButtonItem<>(context, (SettingButtonCommandItemViewModel) settingItem, resourceHelper);
        } else if (settingItem instanceof ProgressButtonItemViewModel) {
            settingView = new SettingProgressButtonItem(context, (ProgressButtonItemViewModel) settingItem, resourceHelper);
        } else if (settingItem instanceof SettingDividerItemViewModel) {
            settingView = new SettingDividerItem(context, (SettingDividerItemViewModel) settingItem, resourceHelper);
        } else if (settingItem instanceof DescriptionItemViewModel) {
            settingView = new SettingDescriptionItem(context, (DescriptionItemViewModel) settingItem, resourceHelper);
        } else if (settingItem instanceof StatusCommandItemViewModel) {
            settingView = new SettingStatusCommandItem(context, (StatusCommandItemViewModel) settingItem, resourceHelper);
        } else if (settingItem instanceof MultiActionButtonItemViewModel) {
            settingView = new SettingSwitchButtonItem(context, (MultiActionButtonItemViewModel) settingItem, resourceHelper);
        } else if (settingItem instanceof SwitchItemViewModel) {
            settingView = new SettingSwitchItem<>(context, (SwitchItemViewModel) settingItem, resourceHelper);
        } else if (settingItem instanceof EditTextItemViewModel2) {
            // createEditTextItem does not call initialize itself; the call after this chain covers
            // those rows too.
            settingView = createEditTextItem(settingItem);
        } else if (settingItem instanceof SettingItemNotificationsViewModel) {
            settingView = new SettingConnectionOverviewItem(context, (SettingItemNotificationsViewModel) settingItem, resourceHelper);
        } else if (settingItem instanceof ButtonSettingViewModel) {
            settingView = new SettingDoubleButtonItem(context, (ButtonSettingViewModel) settingItem, resourceHelper);
        } else if (settingItem instanceof ButtonItemViewModel) {
            settingView = new SettingFixImageButtonItem(context, (ButtonItemViewModel) settingItem, resourceHelper);
        } else if (settingItem instanceof SettingButtonItemViewModel) {
            settingView = new SettingButtonItem<>(context, (SettingButtonItemViewModel) settingItem, resourceHelper);
        } else if (settingItem instanceof StatusItemViewModel2) {
            settingView = new SettingStatusItem(context, (StatusItemViewModel2) settingItem, resourceHelper);
        } else if (settingItem instanceof NumberSettingViewModel) {
            settingView = new SettingSliderItem(context, (NumberSettingViewModel) settingItem, resourceHelper);
        } else if (settingItem instanceof SettingItemMarker) {
            settingView = new SettingHeaderItem(context, (SettingItemMarker) settingItem, resourceHelper);
        } else if (settingItem instanceof NumericValueSource) {
            settingView = new SettingSeparatorItem(context, (NumericValueSource) settingItem, resourceHelper);
        } else if (settingItem instanceof TextViewItemViewModel) {
            settingView = new SettingTextViewItem(context, (TextViewItemViewModel) settingItem, resourceHelper);
        } else if (settingItem instanceof FavoriteProgramsProvider) {
            settingView = new SettingNavigationItem(context, (FavoriteProgramsProvider) settingItem, resourceHelper);
        } else if (settingItem instanceof SettingCommandItemViewModel) {
            settingView = new SettingTouchableItem<>(context, (SettingCommandItemViewModel) settingItem, resourceHelper);
        } else if (settingItem instanceof SettingSelectableItemViewModel) {
            settingView = new SettingErrorSolutionItem(context, (SettingSelectableItemViewModel) settingItem, resourceHelper);
        } else if (settingItem instanceof SettingCheckBoxItemViewModel) {
            settingView = new SettingCheckBoxItem<>(context, (SettingCheckBoxItemViewModel) settingItem, resourceHelper);
        } else if (settingItem instanceof SettingCiamMigrationItemViewModel) {
            settingView = new SettingCiamMigrationItem(context, (SettingCiamMigrationItemViewModel) settingItem, resourceHelper);
        } else if (settingItem instanceof SettingSearchItemViewModel) {
            settingView = new SettingSearchBarItem(context, (SettingSearchItemViewModel) settingItem, resourceHelper);
        } else if (settingItem instanceof SettingSwitchItemViewModel) {
            settingView = new SettingExpandableItem(context, (SettingSwitchItemViewModel) settingItem, resourceHelper);
        } else if (settingItem instanceof SettingTitleIconItemViewModel) {
            settingView = new SettingScrollToTopButtonItem(context, (SettingTitleIconItemViewModel) settingItem, resourceHelper);
        } else {
            // Fallback for every other item: this cast throws ClassCastException unless the item
            // is a SettingDetailViewModel.
            settingView = new SettingDetailItem<>(context, (SettingDetailViewModel) settingItem, resourceHelper);
        }

        // Each row is initialized once, here, after construction and before updateItems adds it as
        // a child.
        settingView.initialize();

        return settingView;
    }

    /**
     * The settings source's cells get the settingsItems.views rows, tested in the same order as
     * createSettingItem: a subtype before any of its supertypes, the detail row last.
     */
    private com.telvivel.welvirix.app.modules.content.settings.settingsItems.views.SettingItem<?> createCellItem(final SettingItemInfo cell) {
        final Context context = getContext();
        final com.telvivel.welvirix.app.modules.content.settings.settingsItems.views.SettingItem<?> cellView;
        if (cell instanceof NumberSettingItem) {
            cellView = new com.telvivel.welvirix.app.modules.content.settings.settingsItems.views.SettingProgressButtonItem(context, (NumberSettingItem) cell, resourceHelper);
        } else if (cell instanceof DescriptionSetting) {
            cellView = new com.telvivel.welvirix.app.modules.content.settings.settingsItems.views.SettingDescriptionItem(context, (DescriptionSetting) cell, resourceHelper);
        } else if (cell instanceof StatusDisplayItem) {
            cellView = new com.telvivel.welvirix.app.modules.content.settings.settingsItems.views.SettingStatusCommandItem(context, (StatusDisplayItem) cell, resourceHelper);
        } else if (cell instanceof ToggleSettingItem) {
            cellView = new com.telvivel.welvirix.app.modules.content.settings.settingsItems.views.SettingSwitchButtonItem(context, (ToggleSettingItem) cell, resourceHelper);
        } else if (cell instanceof BooleanValueItem) {
            cellView = new com.telvivel.welvirix.app.modules.content.settings.settingsItems.views.SettingSwitchItem<>(context, (BooleanValueItem) cell, resourceHelper);
        } else if (cell instanceof EditableSettingItem) {
            cellView = new com.telvivel.welvirix.app.modules.content.settings.settingsItems.views.SettingEditTextButtonItem(context, (EditableSettingItem) cell, resourceHelper);
        } else if (cell instanceof ValueSettingItem) {
            cellView = new com.telvivel.welvirix.app.modules.content.settings.settingsItems.views.SettingEditTextItem<>(context, (ValueSettingItem) cell, resourceHelper);
        } else if (cell instanceof DetailedSettingItem) {
            cellView = new com.telvivel.welvirix.app.modules.content.settings.settingsItems.views.SettingDoubleButtonItem(context, (DetailedSettingItem) cell, resourceHelper);
        } else if (cell instanceof ActionSettingItem) {
            cellView = new com.telvivel.welvirix.app.modules.content.settings.settingsItems.views.SettingFixImageButtonItem(context, (ActionSettingItem) cell, resourceHelper);
        } else if (cell instanceof com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2) {
            cellView = new com.telvivel.welvirix.app.modules.content.settings.settingsItems.views.SettingButtonItem<>(context, (com.telvivel.welvirix.app.modules.content.settings.settingsItems.cell.SettingItem2) cell, resourceHelper);
        } else if (cell instanceof StatusDisplay) {
            cellView = new com.telvivel.welvirix.app.modules.content.settings.settingsItems.views.SettingStatusItem(context, (StatusDisplay) cell, resourceHelper);
        } else if (cell instanceof NumericItem) {
            cellView = new com.telvivel.welvirix.app.modules.content.settings.settingsItems.views.SettingSliderItem(context, (NumericItem) cell, resourceHelper);
        } else if (cell instanceof InfoSettingItem) {
            cellView = new com.telvivel.welvirix.app.modules.content.settings.settingsItems.views.SettingHeaderItem(context, (InfoSettingItem) cell, resourceHelper);
        } else if (cell instanceof IntegerValueProvider) {
            cellView = new com.telvivel.welvirix.app.modules.content.settings.settingsItems.views.SettingSeparatorItem(context, (IntegerValueProvider) cell, resourceHelper);
        } else if (cell instanceof StringValueItem) {
            cellView = new com.telvivel.welvirix.app.modules.content.settings.settingsItems.views.SettingTextViewItem(context, (StringValueItem) cell, resourceHelper);
        } else {
            // A cell that matches none of the tests must be an InfoSettingsItem, or this cast
            // throws ClassCastException.
            cellView = new com.telvivel.welvirix.app.modules.content.settings.settingsItems.views.SettingDetailItem<>(context, (InfoSettingsItem) cell, resourceHelper);
        }

        // The owner builds the row's child views once, before it is added.
        cellView.buildViews();

        return cellView;
    }

    /**
     * The view model of a row made by createSettingItem or by createCellItem.
     */
    private Object getItemViewModel(final View child) {
        // Any child that is not a SettingItem is cast to the settingsItems.views row type, so only
        // rows from the two factories may be children. updateItems calls equals on the result, so
        // a row must not return null here.
        return child instanceof SettingItem ? ((SettingItem<?>) child).getSettingItemViewModel()
                : ((com.telvivel.welvirix.app.modules.content.settings.settingsItems.views.SettingItem<?>) child).getItemViewModel();
    }

    /**
     * All three constructors run this. The LayoutTransition animates the adds, removes and moves
     * that updateItems performs. Turning off child and padding clipping lets rows draw outside
     * this view's bounds and padding.
     */
    private void initView() {
        setOrientation(VERTICAL);
        setLayoutTransition(new LayoutTransition());
        setClipChildren(false);
        setClipToPadding(false);
    }

    private void subscribeToViewModel() {
        // Dropping the old binding first keeps one subscription at a time, because both setters
        // and onAttachedToWindow call this method. With neither model set, the view stays
        // unsubscribed and receives no updates.
        subscriptions.unbindAll();

        if (viewModel != null) {
            // Both streams are bound with the same computation and main-thread schedulers.
            // updateItems changes child views, which Android allows only on the main thread.
            subscriptions.subscribeBindingOn(
                    viewModel.getSettingItems(),
                    this::updateItems,
                    Schedulers.computation(),
                    AndroidSchedulers.mainThread()
            );
        } else if (settingsViewModel != null) {
            subscriptions.subscribeBindingOn(
                    settingsViewModel.getSettingItems(),
                    this::updateItems,
                    Schedulers.computation(),
                    AndroidSchedulers.mainThread()
            );
        }
    }

    private void updateItems(final java.util.List<?> items) {
        // The background is refreshed on every emission from the active model. This relies on one
        // of the two models being set, which subscribeToViewModel checks before it subscribes.
        setBackgroundColor(viewModel != null ? viewModel.getBackgroundColor2() : settingsViewModel.getBackgroundColor3());

        // Remove the views whose view models are no longer in the list
        for (final Object settingItem : currentItems) {
            // Removals run before additions so that the indices used in the second pass count only
            // rows that stay. contains and equals compare items by value, so a new item equal to
            // an old one keeps the old row.
            if (!items.contains(settingItem)) {
                final int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View settingItemView = getChildAt(i);
                    if (getItemViewModel(settingItemView).equals(settingItem)) {
                        removeView(settingItemView);
                        // The break matters: removeView shifts later children down, so continuing
                        // with the stale childCount could reach an index past the end. It also
                        // means only the first matching row is removed.
                        break;
                    }
                }
            }
        }

        // Add views for new view models and move existing ones to their new position
        for (final Object settingItem : items) {
            // indexOf gives the first position of an equal item, which is where its row should end
            // up. Items are visited in list order, so positions 0 to index-1 are already filled,
            // and index never exceeds the child count that addView accepts.
            final int index = items.indexOf(settingItem);
            // Example: current [A, B, C], new [C, A, D]. The removal pass drops B's row, leaving
            // [A, C]. C (index 0) is found at 1 and moved to 0, giving [C, A]. A (index 1) is
            // already at 1. D is new, so its row is added at 2, giving [C, A, D].
            if (!currentItems.contains(settingItem)) {
                // SettingItemInfo cells get the settingsItems.views rows. Any other item is cast
                // to SettingItem2, so an item of neither type throws ClassCastException.
                addView(settingItem instanceof SettingItemInfo ? createCellItem((SettingItemInfo) settingItem) : createSettingItem((SettingItem2) settingItem), index);
            } else {
                final int childCount = getChildCount();
                // This scan has no break: removing a row and adding it back at index leaves the
                // child count unchanged, so childCount stays valid for the rest of the loop.
                for (int i = 0; i < childCount; i++) {
                    final View settingItemView = getChildAt(i);
                    if (getItemViewModel(settingItemView).equals(settingItem)) {
                        // Only rows that are out of place are moved, so rows already in position
                        // are not detached and re-added, and the layout transition does not
                        // animate them.
                        if (indexOfChild(settingItemView) != index) {
                            removeView(settingItemView);
                            addView(settingItemView, index);
                        }
                    }
                }
            }
        }

        // Stores the emitted list itself, not a copy, as the baseline for the next diff.
        currentItems = items;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribing again here restores updates after a detach, because onDetachedFromWindow
        // drops the binding.
        subscribeToViewModel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unbinding stops emissions while the view is off-window. The setters' model fields are
        // kept, so the next attach can subscribe again.
        subscriptions.unbindAll();
    }

    @Override
    public boolean requestChildRectangleOnScreen(final View child, final Rect rectangle, final boolean immediate) {
        // Passes the request up with this view as the child and the rectangle unchanged, instead
        // of using the inherited handling. Without a parent, it falls back to the superclass.
        final ViewParent parent = getParent();
        if (parent != null) {
            return parent.requestChildRectangleOnScreen(this, rectangle, immediate);
        }
        return super.requestChildRectangleOnScreen(child, rectangle, immediate);
    }

    public void setSettingsItemsViewViewModel(final SettingsItemsViewViewModel viewModel) {
        // Clearing settingsViewModel makes updateItems take its colour from this model. The
        // subscription starts at once, whether or not the view is attached, and a later attach
        // replaces that binding.
        this.viewModel = viewModel;
        this.settingsViewModel = null;
        subscribeToViewModel();
    }

    /**
     * Shows a settings source's SettingItemInfo cells, such as a page of the settings hub.
     */
    public void setSettingsItemsViewViewModel(final SettingsViewModel viewModel) {
        // Mirrors the other setter: clearing viewModel makes updateItems read getBackgroundColor3
        // from this model.
        this.viewModel = null;
        this.settingsViewModel = viewModel;
        subscribeToViewModel();
    }

    /**
     * Inflation constructor; attrs may be null.
     */
    public SettingsItemsView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflation constructor with a default style attribute.
     */
    public SettingsItemsView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
