/*
 * Builds and manages the views for a panel made of an optional primary item, a list of items and
 * an optional secondary item. Each setter detaches the item's views from their old parents and
 * wraps them in a new container. It subscribes that container to the item's enabled and soft-input
 * streams, stores the subscription as the view's tag and then reapplies the current selection.
 * Selection is tracked by key; selecting or deselecting notifies the ContentListener and, on
 * tablets only, grows the chosen item's expandable panel while collapsing the others. Call
 * releaseViews when the views are discarded so the stored subscriptions are unsubscribed.
 */
package com.telvivel.welvirix.app.modules.homeappliance.controladapter;

import android.animation.ValueAnimator;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.util.CollectionUtils;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.util.ViewUtils;
import com.telvivel.welvirix.app.widgets.buttons.MultiControlPanelButton;
import com.telvivel.welvirix.app.widgets.listeners.ContentListener;
import com.telvivel.welvirix.app.widgets.mcp.CommandButtonListExtension;
import com.telvivel.welvirix.app.widgets.mcp.McpItem;
import com.telvivel.welvirix.app.widgets.mcp.ProgramsWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public class McpViewController {
    @SuppressWarnings("unused")
    private static final Logger logger = LoggerFactory.getLogger(McpViewController.class);
    /**
     * Tag set on the expand indicator image in tablet containers so bindItem can find it with
     * findViewWithTag; the container's own tag holds the subscription instead.
     */
    private static final int EXPAND_INDICATOR_TAG = 42;
    private Context context;
    protected ResourceHelper resources = AppContainer.getInstance().getResourceHelper();
    private ContentListener listener;
    private List<McpItem> items = new ArrayList<>();
    private McpItem selectedItem = null;
    private ProgramsWidget primaryItem = null;
    private CommandButtonListExtension secondaryItem = null;
    /**
     * Key of the selected item, kept apart from selectedItem so refreshSelection can restore the
     * selection by key after the item views are rebuilt.
     */
    private String selectedId = null;
    /**
     * One animator shared by all panels, so starting an expansion cancels any running one.
     */
    private final ValueAnimator expandAnimator = new ValueAnimator();
    /**
     * Maps an item key to its expandable panel; createItemView adds entries only for visible items
     * on tablets.
     */
    private final Map<String, View> viewsById = new HashMap<>();
    /**
     * Views for the list items, kept in the same order as items so findItemView can pair them by
     * index.
     */
    private final List<View> itemViews = CollectionUtils.listOf();
    private View primaryView;
    private View secondaryView;

    //region inits
    public McpViewController(Context context) {
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }
    //endregion

    //region getters and setters

    public ContentListener getListener() {
        return listener;
    }

    public void setListener(ContentListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the controller's own list rather than a copy; setItems replaces it with a fresh copy
     * instead of changing it in place.
     */
    public List<McpItem> getItems() {
        return items;
    }

    public McpItem getSelectedItem() {
        return selectedItem;
    }

    //region item setters
    @Nullable
    public View setPrimaryItem(ProgramsWidget item) {
        // Installs the primary item, or removes it when item is null, and returns the new view for
        // the caller to attach (null on removal).
        View ret = null;

        if (item == null) {
            if (primaryItem != null) {
                viewsById.remove(primaryItem.getKey());
            }
            releasePrimaryTag();
            primaryItem = null;
            primaryView = null;
        } else {
            // The old key is dropped before createItemView registers the new panel, so an item
            // reusing the same key keeps its new entry.
            if (primaryItem != null) {
                viewsById.remove(primaryItem.getKey());
            }

            // create item view and bind it
            ret = createItemView(item);

            // set layout params
            int height = resources.getDimension(R.dimen.mcp_item_height);
            // Width stays 0 unless getEmptyIndex returns something other than -1, in which case
            // that value becomes the width; for example 120 gives a view 120 pixels wide and
            // mcp_item_height tall.
            int width = 0;
            if (item.getEmptyIndex() != -1) {
                width = item.getEmptyIndex();
            }

            ret.setLayoutParams(new FrameLayout.LayoutParams(width, height));

            //release resources
            releasePrimaryTag();

            // bind item
            bindItem(ret, item);

            // set references
            primaryItem = item;
            // primaryView is replaced only after releasePrimaryTag above has unsubscribed the old
            // view, because that method reads this field.
            primaryView = ret;

            //reselect item
            refreshSelection();
        }
        return ret;
    }

    /**
     * Replaces the list items: builds and binds one view per item in the same order and returns a
     * copy of the new views for the caller to attach.
     */
    public List<View> setItems(List<McpItem> items) {

        // unsubscribe and transform items to views
        for (McpItem item : this.items) {
            // Forgets the panels of the outgoing items before the new views register theirs.
            viewsById.remove(item.getKey());
        }

        List<View> newItems = CollectionUtils.map(items, item -> {
            View newItem = createItemView(item);
            int height = resources.getDimension(R.dimen.mcp_item_height);
            int width = 0;
            if (item.getEmptyIndex() != -1) {
                width = item.getEmptyIndex();
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            // On tablets, items without a fixed width share the row equally through weight 1, with
            // width 0 letting LinearLayout hand out the free space.
            if (DeviceInfo.isTablet(context) && item.getEmptyIndex() == -1) {
                params.weight = 1;
            }

            newItem.setLayoutParams(params);
            return newItem;
        });

        //RX unsubscribing
        releaseItemTags();

        //create the new item list
        itemViews.clear();
        // releaseItemTags above runs while itemViews still holds the old views, so their
        // subscriptions are dropped before the list is cleared and refilled; swapping these steps
        // would leave the old views subscribed.
        for (int i = 0; i < newItems.size(); i++) {
            View newItem = newItems.get(i);
            McpItem item = items.get(i);
            itemViews.add(newItem);
            bindItem(newItem, item);
        }

        //copy the new data
        this.items = new ArrayList<>(items);

        //reselect item
        refreshSelection();
        // A copy is returned so callers cannot change itemViews, which findItemView relies on.
        return CollectionUtils.copyList(itemViews);
    }

    /**
     * Works like setPrimaryItem for the secondary item; selectById and the collapse pass in
     * animateExpansion look only at the primary and list items, while findItemView also checks
     * this one.
     */
    @Nullable
    public View setSecondaryItem(CommandButtonListExtension item) {
        View ret = null;

        if (item == null) {
            if (secondaryItem != null) {
                viewsById.remove(secondaryItem.getKey());
            }
            releaseSecondaryTag();
            secondaryItem = null;
            secondaryView = null;
        } else {
            if (secondaryItem != null) {
                viewsById.remove(secondaryItem.getKey());
            }

            // create item view and bind it
            ret = createItemView(item);

            // set layout params
            int height = resources.getDimension(R.dimen.mcp_item_height);
            int width = 0;
            if (item.getEmptyIndex() != -1) {
                width = item.getEmptyIndex();
            }

            ret.setLayoutParams(new FrameLayout.LayoutParams(width, height));

            //release resources
            releaseSecondaryTag();

            // bind item
            bindItem(ret, item);

            // set references
            secondaryItem = item;
            secondaryView = ret;

            //reselect item
            refreshSelection();

        }
        return ret;
    }

    //endregion

    private void refreshSelection() {
        // Reapplies the remembered key to the rebuilt views; if that key no longer matches an
        // item, selectById clears the selection and calls onShow.
        if (selectedId != null) {
            selectById(selectedId);
        } else {
            deselect();
        }
    }

    /**
     * Only unsubscribes and clears the tags of the current views; items, views and selection stay
     * as they are.
     */
    public void releaseViews() {
        releasePrimaryTag();
        releaseItemTags();
        releaseSecondaryTag();
    }

    //endregion

    //region selection controls
    public void selectById(String id) {
        //find new item
        McpItem readyItem;
        // Looks in the primary item first, then in the list, matching keys with TextUtils.equals,
        // so a null id matches only a null key.
        if (primaryItem != null && TextUtils.equals(id, primaryItem.getKey())) {
            readyItem = primaryItem;
        } else {
            readyItem = CollectionUtils.findFirst(items, aItem -> aItem != null && TextUtils.equals(id, aItem.getKey()));
        }

        //select new item
        if (readyItem != null) {
            // Expansion is animated only when nothing was selected before; switching straight from
            // one item to another sets the new panel's height at once.
            boolean animateChange = selectedItem == null;
            selectedItem = readyItem;
            selectedId = id;
            animateExpansion(selectedId, true, animateChange);

            if (listener != null) {
                listener.onContentLoaded(readyItem);

            }
        } else {
            //remove selection
            animateExpansion(selectedId, false, true);
            // selectedId still holds the previous key here, so the panel collapsed is the one of
            // the item selected before this call.
            selectedItem = null;
            selectedId = null;

            if (listener != null) {
                listener.onShow();
            }
        }

    }

    public void deselect() {
        // Does nothing when nothing is selected, so onShow fires only on a real change.
        if (selectedItem != null) {
            animateExpansion(selectedId, false, true);
            selectedItem = null;
            selectedId = null;
            if (listener != null) {
                listener.onShow();
            }

        }
    }

    //endregion

    //region internal logic
    @NonNull
    private View createItemView(final McpItem item) {
        //get container
        boolean isTablet = DeviceInfo.isTablet(context);
        //detach views from their parents
        View signView = item.getMainView();
        // A view can have only one parent, so the main and body views are removed from any earlier
        // container first; adding a view that is still attached would throw.
        ViewParent parent = signView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(signView);
        }

        View widgetView = item.getBodyView();
        ViewParent widgetParent = widgetView.getParent();
        if (widgetParent != null && widgetParent instanceof ViewGroup) {
            ((ViewGroup) widgetParent).removeView(widgetView);
        }

        View ret;

        // Tablets get a RelativeLayout holding the main view and, for visible items, an expand
        // indicator and a collapsible panel; phones use the body view directly or wrapped in a
        // MultiControlPanelButton.
        if(isTablet){
            RelativeLayout container = new RelativeLayout(context);
            ret = container;
            container.setId(ViewUtils.nextId());
            container.setClickable(true);
            container.setClipChildren(false);


            //setup crossfade indicator if visible
            if (item.isVisible()) {
                ImageView crossfadeImage = new ImageView(context);
                crossfadeImage.setTag(EXPAND_INDICATOR_TAG);
                crossfadeImage.setImageDrawable(resources.getDrawableById(R.drawable.button_expand_indicator_enabled));
                RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                container.addView(crossfadeImage, indicatorParams);
            }
            //setup header parent
            container.addView(signView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            //setup widget parent
            if (item.isVisible()) {
                RelativeLayout.LayoutParams widgetParams =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                // The panel starts at height 0, hidden until animateExpansion grows it, and the
                // negative margin lifts it by toPixels(2), the same amount animateExpansion adds
                // to the expanded height.
                widgetParams.topMargin = -resources.toPixels(2);
                final ViewGroup expandablePanel = createExpandablePanel(widgetView);
                container.addView(expandablePanel, widgetParams);
                // Registering the panel under the item key is what lets animateExpansion find and
                // resize it later.
                viewsById.put(item.getKey(), expandablePanel);
            }

        }else {
            if (item.isVisible()) {
                ret = new MultiControlPanelButton(context);
                ((MultiControlPanelButton) ret).addContent(widgetView);
            }else{
                ret = widgetView;
            }
        }

        // A layout identifier of 0 means none; otherwise it replaces the generated container id.
        if (item.getLayoutIdentifier() != 0) {
            ret.setId(item.getLayoutIdentifier());
        }
        return ret;
    }

    /**
     * Subscribes the view to the item's two streams, joined into one Subscription stored as the
     * view's tag, and adds a toggle click listener for visible items; the release methods later
     * cast that tag back to Subscription.
     */
    private void bindItem(final View view, final McpItem<?> item) {
        //subscribe for internal events
        @SuppressWarnings("UnnecessaryLocalVariable")//should be a local variable
        final Subscription subscription = Subscriptions.from(
                //set subscription on enable/disable
                item.onPostShow().subscribe(enabled -> {
                    // On each enabled value the background, indicator visibility and enabled state
                    // are updated, and a selected item that turns disabled is deselected.
                    view.setBackground(resources.getDrawableById(selectIndicatorRes(enabled)));
                    View contentIndicator = view.findViewWithTag(EXPAND_INDICATOR_TAG);
                    if(contentIndicator != null) {
                        contentIndicator.setVisibility(enabled ? View.VISIBLE : View.GONE);
                    }
                    view.setEnabled(enabled);

                    //deselect deactivated item
                    if (!enabled && getSelectedItem() == item) {
                        deselect();
                    }
                }),

                //set subscription on soft input event
                item.getSoftInputMode().subscribe(softInputMode -> {
                    view.setVisibility(softInputMode ? View.VISIBLE : View.GONE);
                    // The selection is read before any deselect, so the layout request still
                    // reaches the item that was just deselected.
                    McpItem selectedItem = getSelectedItem();

                    //deselect item with software input mode
                    if(!softInputMode && item == selectedItem){
                        deselect();
                    }

                    //request parent layout on any software input update
                    if(selectedItem != null){
                        requestItemLayout(selectedItem);
                    }
                })
        );

        //set on click listener for item
        if (item.isVisible()) {
            // Clicks are ignored while the view is disabled; tapping the selected item deselects
            // it, and tapping any other selects it by key.
            view.setOnClickListener(v -> {
                if (view.isEnabled()) {
                    if (selectedItem != item) {
                        selectById(item.getKey());
                    } else {
                        deselect();
                    }
                }
            });
        }

        //keep a reference to this subscription to go rid of it later
        view.setTag(subscription);
    }

    /**
     * Reads primaryView, so it must run before that field is replaced.
     */
    private void releasePrimaryTag() {
        //release primary item resources
        if (primaryView != null && primaryView.getTag() != null) {
            ((Subscription) primaryView.getTag()).unsubscribe();
            primaryView.setTag(null);
        }
    }

    /**
     * Iterates itemViews, which must still hold the old views when this runs.
     */
    private void releaseItemTags() {
        //release items resources
        for (View view : itemViews) {
            if (view.getTag() != null) {
                ((Subscription) view.getTag()).unsubscribe();
                view.setTag(null);
            }
        }
    }

    private void releaseSecondaryTag() {
        //release secondary item resources
        if (secondaryView != null) {
            Object tag = secondaryView.getTag();
            if (tag != null) {
                ((Subscription) tag).unsubscribe();
                secondaryView.setTag(null);
            }
        }
    }

    /**
     * Requests a new layout pass for the view showing the given item, if findItemView finds one.
     */
    private void requestItemLayout(McpItem item){
        if(item != null){
            View itemView = findItemView(item.getKey());
            if(itemView != null){
                itemView.requestLayout();
            }
        }
    }

    /**
     * Tablets only: resizes the panel registered under itemToExpand between 0 and its expanded
     * height, with or without a 300 ms animation, then sets every other primary or list item's
     * panel to height 0 at once.
     */
    private void animateExpansion(String itemToExpand, boolean allowExpansion, boolean animate) {
        if (DeviceInfo.isTablet(context)) {
            //expand target item parent
            if (itemToExpand != null) {
                final View widgetParent = viewsById.get(itemToExpand);
                if (widgetParent != null) {
                    ViewGroup.LayoutParams params = widgetParent.getLayoutParams();
                    // The expanded height matches the content height set in createExpandablePanel,
                    // mcp_item_height plus toPixels(2); if those are 96 and 4, the panel runs from
                    // 0 to 100 when expanding and from 100 to 0 when collapsing.
                    int expandedValue = resources.getDimension(R.dimen.mcp_item_height) + resources.toPixels(2);
                    int fromValue = allowExpansion ? 0 : expandedValue;
                    int toValue = allowExpansion ? expandedValue : 0;

                    if (animate) {
                        // The start value is applied up front so the panel does not show its old
                        // height before the first animation frame.
                        params.height = allowExpansion ? 0 : expandedValue;
                        expandAnimator.cancel();
                        expandAnimator.setIntValues(fromValue, toValue);
                        expandAnimator.setDuration(300);
                        // Old listeners are removed so an earlier animation does not keep resizing
                        // a different panel through the shared animator.
                        expandAnimator.removeAllUpdateListeners();
                        expandAnimator.addUpdateListener(valueAnimator -> {
                            int height = (int) valueAnimator.getAnimatedValue();
                            params.height = height;
                            widgetParent.setLayoutParams(params);
                        });
                        expandAnimator.start();
                    } else {
                        // Cancelling also stops a running animation from overwriting the height
                        // set directly below.
                        expandAnimator.cancel();
                        expandAnimator.removeAllUpdateListeners();
                        params.height = toValue;
                    }

                    widgetParent.setLayoutParams(params);
                }
            }

            //collapse all others
            List<McpItem> collapseItems = CollectionUtils.listOf();
            // The collapse list covers the primary and list items; panels under any other key are
            // left unchanged.
            if (primaryItem != null) {
                collapseItems.add(primaryItem);
            }

            if (items != null) {
                collapseItems.addAll(items);
            }

            for (McpItem item : collapseItems) {
                String key = item.getKey();
                if (!TextUtils.equals(key, itemToExpand)) {
                    final View widgetParent = viewsById.get(key);
                    if (widgetParent != null) {
                        ViewGroup.LayoutParams params = widgetParent.getLayoutParams();
                        if (params != null) {
                            // Collapsing the others is immediate: the height goes to 0 and a
                            // layout is requested, with no animation.
                            params.height = 0;
                            widgetParent.requestLayout();
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the tablet panel shown under an item: a top divider inset by space_s, an upside-down
     * close indicator at the top right, and the body view at a fixed height; tapping the panel
     * background deselects.
     */
    private ViewGroup createExpandablePanel(View panelView) {
        RelativeLayout rootLayout = new RelativeLayout(context);
        FrameLayout panelContainer = new FrameLayout(context);
        ImageView indicatorView = new ImageView(context);
        View divider = new View(context);

        //setup root layout
        rootLayout.setBackgroundResource(R.drawable.widget_multi_control_panel_active_background);
        rootLayout.setPadding(0,resources.toPixels(1),0,0);

        //add line divider on top of expandable panel
        divider.setBackgroundColor(resources.getColor(R.color.gray4));
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                resources.toPixels(1));
        lineParams.leftMargin = (int) resources.getDimension(R.dimen.space_s);
        lineParams.rightMargin = (int) resources.getDimension(R.dimen.space_s);
        rootLayout.addView(divider, lineParams);

        //setup close indicator
        indicatorView.setImageDrawable(resources.getDrawableById(R.drawable.button_close_indicator_enabled));
        indicatorView.setRotation(180);
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.topMargin = -resources.toPixels(1);
        indicatorParams.rightMargin = (int) resources.getDimension(R.dimen.space_s);
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rootLayout.addView(indicatorView, indicatorParams);

        //setup content panel
        panelContainer.addView(panelView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) resources.getDimension(R.dimen.mcp_item_height) + resources.toPixels(2));

        //set parent constraints
        rootLayout.addView(panelContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        rootLayout.setOnClickListener(v -> deselect());
        return rootLayout;
    }

    /**
     * Only an enabled item on a tablet gets the light button drawable; every other case uses the
     * gray2 resource.
     */
    private int selectIndicatorRes(boolean selected) {
        return DeviceInfo.isTablet(context) && selected ? R.drawable.button_light_enabled : R.color.gray2;
    }

    /**
     * Finds the view for a key: primary first, then secondary, then the list by matching index; an
     * empty or null key, or an index past the end of itemViews, gives null.
     */
    @Nullable
    private View findItemView(String itemKey) {
        View itemView = null;
        if (!TextUtils.isEmpty(itemKey)) {
            if (primaryItem != null && TextUtils.equals(primaryItem.getKey(), itemKey)) {
                itemView = primaryView;
            } else if (secondaryItem != null && TextUtils.equals(secondaryItem.getKey(), itemKey)) {
                itemView = secondaryView;
            } else if (items != null && !items.isEmpty()) {
                // Works on snapshots of both lists and checks the index against the views list, so
                // the two lists may differ in length without an out-of-range read.
                List<McpItem> itemsCopy = CollectionUtils.copyList(items);
                List<View> viewCopy = CollectionUtils.copyList(itemViews);
                for (int i = 0; i < itemsCopy.size(); i++) {
                    if (TextUtils.equals(itemsCopy.get(i).getKey(), itemKey)) {
                        if (i < viewCopy.size()) {
                            itemView = viewCopy.get(i);
                        }
                        break;
                    }
                }
            }
        }
        return itemView;
    }
//endregion
}
