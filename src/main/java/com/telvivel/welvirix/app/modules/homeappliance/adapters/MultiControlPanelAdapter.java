/*
 * Builds and tracks the views of a multi control panel: a list of option items, one program item
 * and one commands widget, each of them a SelectableItem. The set methods create each item's view
 * and return it for the caller to place. They subscribe to the item's enabled and available
 * streams and keep that Subscription in the view's tag, which clearAll and the clear*Tag helpers
 * later unsubscribe. One item is selected at a time, held both by reference and by identifier.
 * selectItem and clearSelection report changes to the ViewCallback, and every set call restores
 * the selection by identifier afterwards. On devices that need the legacy layout, selecting also
 * expands a detail view under the chosen item and collapses the others.
 */
package com.telvivel.welvirix.app.modules.homeappliance.adapters;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.DeviceUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.ViewUtils;
import com.telvivel.welvirix.app.widgets.buttons.MultiControlPanelButton;
import com.welvirix.app.widgets.controls.McpCommandButtonsWidget;
import com.welvirix.app.widgets.controls.McpProgramItem;
import com.welvirix.app.widgets.controls.SelectableItem;

import app.callbacks.ViewCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class MultiControlPanelAdapter {

    /**
     * Shared by all items, so starting a new expansion cancels whichever height animation is
     * running.
     */
    private final ValueAnimator heightAnimator = new ValueAnimator();
    private final Context context;
    protected final ResourceHelper helper;

    /**
     * Maps an identifier to the detail view that setItemExpanded resizes. It is filled only for
     * selectable items in the legacy layout.
     */
    private final Map<String, View> itemViews = new HashMap<>();
    /**
     * Holds the views for items in the same order, so index i here belongs to index i of items;
     * findItemView relies on this pairing.
     */
    private final List<View> itemViewList = CollectionUtils.listOf();

    private ViewCallback listener;
    private List<SelectableItem> items = new ArrayList<>();
    private SelectableItem selectedItem = null;
    private McpProgramItem programItem = null;
    private McpCommandButtonsWidget commandsItem = null;
    /**
     * Kept beside selectedItem so the selection can be found again by identifier after the item
     * objects are replaced.
     */
    private String selectedIdentifier = null;

    /**
     * Boxed into an Integer tag on the expand indicator so findViewWithTag can find it inside an
     * item view. The item view's own tag holds a Subscription instead.
     */
    private static final int EXPAND_TAG = 42;
    private View programItemView;
    private View commandsItemView;

    public MultiControlPanelAdapter(Context context) {
        // Takes its ResourceHelper from the AppBootstrapper singleton's app version provider.
        this(context, AppBootstrapper.getInstance().getAppVersionProvider());
    }

    public MultiControlPanelAdapter(Context context, ResourceHelper helper) {
        this.helper = helper;
        this.context = context;
    }

    /**
     * The tag holds the Subscription set by bindItem, and the cast assumes nothing else writes
     * this tag. Unsubscribing stops the streams from updating a view that is being dropped.
     */
    private void clearCommandsTag() {
        if (commandsItemView != null) {
            Object tag = commandsItemView.getTag();
            if (tag != null) {
                ((Subscription) tag).unsubscribe();
                commandsItemView.setTag(null);
            }
        }
    }

    /**
     * This must run while itemViewList still holds the old views, which setItems arranges by
     * calling it before clearing the list.
     */
    private void clearItemTags() {
        for (View itemView : itemViewList) {
            if (itemView.getTag() != null) {
                ((Subscription) itemView.getTag()).unsubscribe();
                itemView.setTag(null);
            }
        }
    }


    private void clearProgramTag() {
        if (programItemView != null && programItemView.getTag() != null) {
            ((Subscription) programItemView.getTag()).unsubscribe();
            programItemView.setTag(null);
        }
    }

    /**
     * Both streams keep driving the view for as long as the composite subscription lives. The
     * subscription is stored in the tag so the matching clear*Tag call can end it when the view is
     * replaced.
     */
    private void bindItem(View itemView, SelectableItem item) {
        // bind enabled/available status

        CompositeSubscription s;
        s = Subscriptions.from(
                item.isEnabled()
                        .subscribe(enabled -> updateEnabledState(itemView, item, (Boolean) enabled)),
                item.isAvailable()
                        .subscribe(available -> updateVisibility(itemView, item, (Boolean) available))
        );

        // handle click
        if (item.isSelectable()) {
            // Items that aren't selectable get no click listener, so tapping them never changes
            // the selection.
            itemView.setOnClickListener(view -> onItemClick(itemView, item, view));
        }

        // store tag for later
        itemView.setTag(s);
    }

    /**
     * Does nothing unless the device needs the legacy layout. activeIdentifier picks the detail
     * view to resize. Every other program and option detail view is then forced to height 0; the
     * commands item is not in that list.
     */
    private void setItemExpanded(String activeIdentifier, boolean expanded, boolean animated) {
        // expand using height
        if (DeviceUtils.requiresLegacyLayout(context)) {

            if (activeIdentifier != null) {

                View view = itemViews.get(activeIdentifier);
                if (view != null) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // Expanding goes from openHeight (0) up to closedHeight, and collapsing goes
                    // back down. For example, with mcp_item_height 100 and toPixels(2) giving 4,
                    // expanding animates 0 to 104 and collapsing animates 104 to 0.
                    int closedHeight = helper.getDimension(R.dimen.mcp_item_height) + helper.toPixels(2);
                    int openHeight = 0;

                    int from = expanded ? openHeight : closedHeight;
                    int to = expanded ? closedHeight : openHeight;

                    // animate or keep all at once
                    if (animated) {
                        // Starting at the from value keeps the first frame from jumping. The
                        // update listener then writes each animated value into these same
                        // LayoutParams.
                        layoutParams.height = expanded ? openHeight : closedHeight;

                        heightAnimator.cancel();
                        heightAnimator.setIntValues(from, to);
                        heightAnimator.setDuration(300L);
                        // Old listeners are removed first; otherwise a previous item's listener
                        // would keep resizing that view along with this one.
                        heightAnimator.removeAllUpdateListeners();
                        heightAnimator.addUpdateListener(animation -> applyAnimatedHeight(layoutParams, view, animation));
                        heightAnimator.start();
                    }
                    else {
                        // Cancelling first stops a running animation from overwriting the height
                        // set just below.
                        heightAnimator.cancel();
                        heightAnimator.removeAllUpdateListeners();
                        layoutParams.height = to;
                    }
                    view.setLayoutParams(layoutParams);
                }
            }

            // hide all other views
            List<SelectableItem> inactiveItems = CollectionUtils.listOf();
            if (programItem != null) {
                inactiveItems.add(programItem);
            }
            if (items != null) {
                inactiveItems.addAll(items);
            }

            for (SelectableItem inactiveItem : inactiveItems) {
                String identifier = inactiveItem.getIdentifier();
                if (!TextUtils.equals(identifier, activeIdentifier)) {
                    View view = itemViews.get(identifier);
                    if (view != null) {
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        if (layoutParams != null) {
                            // Height 0 hides the detail view without removing it. requestLayout is
                            // needed because the params object was changed in place.
                            layoutParams.height = 0;
                            view.requestLayout();
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps contentView in a panel with a top divider helper.toPixels(1) high, a close indicator
     * rotated 180 degrees at the right, and a fixed-height content frame. Tapping anywhere on the
     * panel clears the selection.
     */
    private ViewGroup createDetailLayout(View contentView) {
        RelativeLayout frameLayout = new RelativeLayout(context);
        FrameLayout detailLayout = new FrameLayout(context);

        ImageView closeIndicatorView = new ImageView(context);

        View topDividerView = new View(context);

        frameLayout.setBackgroundResource(R.drawable.widget_multi_control_panel_active_background);
        frameLayout.setPadding(0, helper.toPixels(1), 0, 0);
        topDividerView.setBackgroundColor(helper.getThemeColor(R.attr.onBackgroundColor3));

        RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, helper.toPixels(1));
        lineLayoutParams.leftMargin = helper.getDimension(R.dimen.space_s);
        lineLayoutParams.rightMargin = helper.getDimension(R.dimen.space_s);
        frameLayout.addView(topDividerView, lineLayoutParams);

        // add close indicator
        Drawable closeButtonDrawable = helper.getDrawableById(R.drawable.button_close_indicator_enabled);
        closeIndicatorView.setImageDrawable(closeButtonDrawable);
        closeIndicatorView.setRotation(180);

        RelativeLayout.LayoutParams closeButtonLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        closeButtonLayoutParams.topMargin = -helper.toPixels(1);
        closeButtonLayoutParams.rightMargin = helper.getDimension(R.dimen.space_s);
        closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        frameLayout.addView(closeIndicatorView, closeButtonLayoutParams);

        // add details
        int height = helper.getDimension(R.dimen.mcp_item_height);

        // The frame height equals closedHeight in setItemExpanded, so a fully expanded panel is
        // exactly as tall as its content.
        detailLayout.addView(contentView, LinearLayout.LayoutParams.MATCH_PARENT, height + helper.toPixels(2));
        frameLayout.addView(detailLayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        frameLayout.setOnClickListener(this::onDetailClick);

        return frameLayout;
    }

    /**
     * createView supplies the main content and createLabelView the label. In the legacy layout, a
     * RelativeLayout holds the main content and, for selectable items, an expand indicator and a
     * detail panel around the label. Otherwise a selectable item's label is wrapped in a
     * MultiControlPanelButton, and a plain item's label is returned as it is.
     */
    @NonNull
    private View createItemView(SelectableItem item) {
        boolean legacyLayout = DeviceUtils.requiresLegacyLayout(context);

        View contentView = item.createView();

        // A View can have only one parent, and addView throws IllegalStateException otherwise, so
        // both views are detached from any earlier parent first.
        final ViewParent contentParent = contentView.getParent();
        if (contentParent instanceof ViewGroup) {
            ((ViewGroup) contentParent).removeView(contentView);
        }

        View view = item.createLabelView();

        // just in case
        final ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }

        if (legacyLayout) {
            // wrap old (one level) layout to show details
            RelativeLayout relativeLayout = new RelativeLayout(context);

            relativeLayout.setId(ViewUtils.nextId());
            relativeLayout.setClickable(true);
            relativeLayout.setClipChildren(false);

            // add expand button
            if (item.isSelectable()) {
                ImageView imageView = new ImageView(context);
                imageView.setTag(EXPAND_TAG);
                imageView.setImageDrawable(helper.getDrawableById(R.drawable.button_expand_indicator_enabled));
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                relativeLayout.addView(imageView, layoutParams);
            }

            // add main content
            relativeLayout.addView(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            if (item.isSelectable()) {
                // Height 0 keeps the detail panel collapsed until setItemExpanded grows it. The
                // negative top margin overlaps it with the content above by helper.toPixels(2).
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                lp.topMargin = -helper.toPixels(2);

                // add space for detail layout
                ViewGroup detailView = createDetailLayout(view);
                relativeLayout.addView(detailView, lp);
                // Registered under the item's identifier, because this panel, not the outer
                // layout, is what expansion resizes.
                itemViews.put(item.getIdentifier(), detailView);
            }
            view = relativeLayout;
        } else if (item.isSelectable()) {
            MultiControlPanelButton button = new MultiControlPanelButton(context);
            button.addContent(view);

            view = button;
        }

        // set layout passed layout id
        if (item.getLayoutIdentifier() != 0) {
            // Only a non-zero layout identifier replaces the view's id; with zero, the generated
            // or default id stays.
            view.setId(item.getLayoutIdentifier());
        }
        return view;
    }

    /**
     * The background is reset on every emission. Disabling hides the expand indicator, makes
     * onItemClick ignore taps through isEnabled, and drops the selection if this item held it.
     */
    private void updateEnabledState(View itemView, SelectableItem item, Boolean enabled) {
        itemView.setBackgroundColor(helper.getThemeColor(R.attr.backgroundColor));

        View view = itemView.findViewWithTag(EXPAND_TAG);
        if (view != null) {
            view.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }

        itemView.setEnabled(enabled);

        if (!enabled) {
            SelectableItem currentItem = getSelectedItem();

            if (currentItem == item) {
                clearSelection();
            }
        }
    }

    /**
     * currentItem is read before clearSelection, so the item that was selected is still re-laid
     * out even when this call has just unselected it.
     */
    private void updateVisibility(View itemView, SelectableItem item, Boolean available) {
        itemView.setVisibility(available ? View.VISIBLE : View.GONE);
        SelectableItem currentItem = getSelectedItem();
        if (!available && item == currentItem) {
            clearSelection();
        }

        if (currentItem != null) {
            refreshItemLayout(currentItem);
        }
    }

    /**
     * Tapping the selected item again deselects it, and tapping another item selects it by
     * identifier.
     */
    private void onItemClick(View itemView, SelectableItem item, View view) {
        if (!itemView.isEnabled()) {
            return;
        }
        if (selectedItem != item) {
            selectItem(item.getIdentifier());
        } else {
            clearSelection();
        }
    }

    private static void applyAnimatedHeight(ViewGroup.LayoutParams layoutParams, View view, ValueAnimator animation) {
        // setIntValues makes the animated value an Integer, so this cast unboxes it.
        layoutParams.height = (int) animation.getAnimatedValue();

        view.setLayoutParams(layoutParams);
    }

    private View createLayoutItem(SelectableItem item) {
        View view = createItemView(item);

        int height = helper.getDimension(R.dimen.mcp_item_height);
        int pos = item.getPosition();

        // Position -1 means no fixed width: the width is 0, and in the legacy layout weight 1 lets
        // the LinearLayout share out free space. Any other position is used directly as the width
        // in pixels, so 120 gives an item 120 pixels wide.
        int width = (pos == -1) ? 0 : pos;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);

        if (DeviceUtils.requiresLegacyLayout(context) && pos == -1) {
            layoutParams.weight = 1.0f;
        }

        view.setLayoutParams(layoutParams);

        return view;
    }

    public void setListener(ViewCallback listener) {
        this.listener = listener;
    }

    @Nullable
    private View findItemView(String identifier) {
        // Null or empty identifiers match nothing. The program and commands items are checked
        // first. Option items are matched by index against copies of both lists, and a match with
        // no view at that index gives null.
        if (TextUtils.isEmpty(identifier)) {
            return null;
        }

        // special case if program item
        if (programItem != null && TextUtils.equals(programItem.getIdentifier(), identifier)) {
            return programItemView;
        }

        // special case if commands item
        if (commandsItem != null && TextUtils.equals(commandsItem.getIdentifier(), identifier)) {
            return commandsItemView;
        }

        // try to find among items
        if (items != null && !items.isEmpty()) {
            List<SelectableItem> copiedItems = CollectionUtils.copyList(items);
            List<View> copiedViews = CollectionUtils.copyList(itemViewList);

            for (int i = 0; i < copiedItems.size(); i++) {
                SelectableItem item = copiedItems.get(i);
                if (TextUtils.equals(item.getIdentifier(), identifier)) {
                    if (i < copiedViews.size()) {
                        return copiedViews.get(i);
                    }
                    break;
                }
            }
        }
        return null;
    }

    /**
     * Returns a copy of the new views for the caller to add; this method doesn't attach them.
     */
    public List<View> setItems(List<SelectableItem> newItems) {
        // remove previous views
        for (SelectableItem selectableItem : items) {
            // Old identifiers leave itemViews before the new views are built. createItemView
            // registers the new detail panels, so an identifier present in both lists ends up with
            // its new entry.
            itemViews.remove(selectableItem.getIdentifier());
        }

        List<View> views = CollectionUtils.map(newItems, this::createLayoutItem);

        // remove existing tags
        clearItemTags();

        // collect
        itemViewList.clear();

        // clearItemTags has already ended the old views' subscriptions. views has the same size as
        // newItems because it was mapped from it.
        for (int i = 0; i < views.size(); i++) {
            View itemView = views.get(i);
            SelectableItem item = newItems.get(i);

            itemViewList.add(itemView);
            bindItem(itemView, item);
        }

        // change the observed list
        items = new ArrayList<>(newItems);
        // Reselects the previous identifier if it is still in the new list. If it isn't, the old
        // detail collapses, the selection is cleared and the listener is told.
        restoreSelection();

        return CollectionUtils.copyList(itemViewList);
    }

    /**
     * Returns the new program view for the caller to place, or null after dropping the program
     * item when item is null. The old view's subscription ends after the new view is built but
     * before programItemView is replaced.
     */
    @Nullable
    public View setProgramItem(McpProgramItem item) {
        // new item. remove
        if (programItem != null) {
            itemViews.remove(programItem.getIdentifier());
        }
        // no more item
        if (item == null) {
            clearProgramTag();
            programItem = null;
            programItemView = null;
            return null;
        }

        View itemView = createItemView(item);

        int height = helper.getDimension(R.dimen.mcp_item_height);
        int pos = item.getPosition();

        // Uses the same width rule as createLayoutItem, but with FrameLayout params and no weight.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(pos == -1 ? 0 : pos, height);
        itemView.setLayoutParams(layoutParams);

        // remove existing tags
        clearProgramTag();

        bindItem(itemView, item);
        programItem = item;
        programItemView = itemView;
        restoreSelection();

        return programItemView;
    }

    /**
     * The program item is matched first, and otherwise the option items are searched. The commands
     * item can't be selected through this method.
     */
    public void selectItem(String identifier) {
        // try to find among items
        SelectableItem foundItem = null;
        // special case: item not in list
        if (programItem != null && TextUtils.equals(identifier, programItem.getIdentifier())) {
            foundItem = programItem;
        }
        else {
            foundItem = CollectionUtils.find(items, item -> matchesIdentifier(identifier, item));
        }

        if (foundItem != null) {
            // This is true when nothing was selected before, and only then is the expansion
            // animated. Moving from one item to another, or reselecting during restoreSelection,
            // sets the height at once.
            final boolean hadPreviousSelected = selectedItem == null;
            selectedItem = foundItem;
            selectedIdentifier = identifier;

            setItemExpanded(identifier, true, hadPreviousSelected);
            if (listener != null) {
                // This also fires again each time restoreSelection reselects the same identifier.
                listener.onContentBound(foundItem);
            }
        } else {
            // An unknown identifier works as a deselect. Any open detail collapses, and
            // onViewReady fires even when nothing was selected.
            if (selectedItem != null) {
                setItemExpanded(selectedIdentifier, false, true);
            }
            selectedItem = null;
            selectedIdentifier = null;
            if (listener != null) {
                listener.onViewReady();
            }
        }
    }

    /**
     * Ends every stored subscription but leaves the selection, items and itemViews unchanged.
     */
    public void clearAll() {
        clearProgramTag();
        clearItemTags();
        clearCommandsTag();
    }

    public ViewCallback getListener() {
        return listener;
    }

    /**
     * Returns the adapter's own list, which setItems replaces with a fresh copy each time.
     */
    public List<SelectableItem> getOptionItems() {
        return items;
    }

    public SelectableItem getSelectedItem() {
        return selectedItem;
    }

    private static Boolean matchesIdentifier(String identifier, SelectableItem item) {
        return item != null && TextUtils.equals(identifier, item.getIdentifier());
    }

    public void clearSelection() {
        // With no selection this does nothing, and the listener isn't told.
        if (selectedItem != null) {
            setItemExpanded(selectedIdentifier, false, true);
            selectedItem = null;
            selectedIdentifier = null;

            if (listener != null) {
                listener.onViewReady();
            }
        }
    }

    /**
     * Works like setProgramItem, except that the view's height wraps its content instead of using
     * mcp_item_height.
     */
    @Nullable
    public View setCommandsItem(McpCommandButtonsWidget item) {
        // new item. remove
        if (commandsItem != null) {
            itemViews.remove(commandsItem.getIdentifier());
        }
        // no more item
        if (item == null) {
            clearCommandsTag();
            commandsItem = null;
            commandsItemView = null;
            return null;
        }

        View itemView = createItemView(item);

        int pos = item.getPosition();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(pos == -1 ? 0 : pos, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);

        // remove existing tags
        clearCommandsTag();

        bindItem(itemView, item);
        commandsItem = item;
        commandsItemView = itemView;
        restoreSelection();

        return commandsItemView;
    }

    /**
     * Items without a found view are skipped.
     */
    private void refreshItemLayout(SelectableItem currentItem) {
        if (currentItem == null) {
            return;
        }
        View itemView = findItemView(currentItem.getIdentifier());

        if (itemView != null) {
            itemView.requestLayout();
        }
    }

    /**
     * Tries to restore selected item
     */
    private void restoreSelection() {
        // Restores by identifier because the item objects may have been replaced. selectItem
        // itself collapses and clears the selection when the identifier has vanished.
        String identifier = selectedIdentifier;

        if (identifier != null) {
            selectItem(identifier);
        }
        else {
            clearSelection();
        }
    }

    /**
     * Bound to the panel built by createDetailLayout, so tapping an open panel closes it.
     */
    private void onDetailClick(View view) {
        clearSelection();
    }
}
