/*
 * Renders program groups as a vertical stack of horizontal button rows and rebuilds them every
 * time the model emits a new list of groups. Each action becomes a themed button whose
 * click-enabled state and title are bound only while it is attached to a window. A group with more
 * than ITEMS_PER_ROW actions wraps onto extra rows. The widget is not selectable, and its position
 * value is a width dimension instead of the base class's -1.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.Action;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import java.util.List;

import app.presence.PresenceStateSource;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class McpCommandButtonsWidget extends McpBaseWidget<ProgramGroupsViewModel> {
    /**
     * Maximum buttons in one horizontal row before populateButtons starts a new row.
     */
    private static final int ITEMS_PER_ROW = 2;

    public McpCommandButtonsWidget(Context context, ResourceHelper resources) {
        super(context, resources);
    }

    @Override
    public int getPosition() {
        return resources.getDimension(R.dimen.mcp_command_item_width);
    }

    @Override
    protected View createDefaultView() {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // Every emission of the groups list clears and refills the same container.
        bindings.subscribeBindingOn(observeNestedValue(ProgramGroupsViewModel::observeProgramGroups), items -> populateButtons(container, items),
                Schedulers.computation(), AndroidSchedulers.mainThread());
        return container;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    /**
     * itemIndex is the group's row index and itemsCount is the number of groups. A width of 0 with
     * weight 1 splits each row's width evenly among its buttons.
     */
    private LinearLayout.LayoutParams createButtonLayoutParams(int itemsCount, int itemIndex) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1); /* weight */
        // Only the first group (index 0) gets a top margin.
        if (itemIndex <= 0) {
            layoutParams.topMargin = resources.getDimension(R.dimen.space_s);
        }
        if (itemIndex <= itemsCount) {
            layoutParams.bottomMargin = resources.getDimension(R.dimen.space_s);
        }
        // The last group gets a bottom margin here as well; for 3 groups, that is index 2.
        if (itemIndex == itemsCount - 1) {
            layoutParams.bottomMargin = resources.getDimension(R.dimen.space_s);
        }

        // Start and end margins of space_m apply to every button, which also spaces neighbours
        // within a row.
        layoutParams.setMarginEnd(resources.getDimension(R.dimen.space_m));
        layoutParams.setMarginStart(resources.getDimension(R.dimen.space_m));
        return layoutParams;
    }

    private void populateButtons(LinearLayout container, List<List<Action>> items) {
        // Clearing first keeps repeated emissions from stacking up rows. Removed buttons are
        // detached, so their listener releases their subscriptions.
        container.removeAllViews();
        for (List<Action> row : items) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            container.addView(rowLayout);
            ViewGroup currentLayout = rowLayout;
            for (int i = 0; i < row.size(); i++) {
                Action action = row.get(i);
                // The value from action.getSortOrder is used as the theme resource for the
                // button's context; defStyleAttr 0 skips a default style attribute.
                AppCompatButton button = new AppCompatButton(new ContextThemeWrapper(context, action.getSortOrder()), null, 0);
                // indexOf returns the first equal list, so groups that compare equal share the
                // margins of the first one.
                LinearLayout.LayoutParams layoutParams = createButtonLayoutParams(items.size(), items.indexOf(row));
                PresenceStateSource command = action.getCommand();
                // Bindings exist only while the button is attached: a fresh CompositeSubscription
                // is built on each attach and released on detach, so a reattached button binds
                // again.
                button.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    private CompositeSubscription subscription;

                    @Override
                    public void onViewAttachedToWindow(View v) {
                        subscription = new CompositeSubscription();
                        subscription.add(bindings.bindClickEnabled(command, button));
                        subscription.add(bindings.subscribeBindingOn(action.getTitle(), button::setText, Schedulers.computation(), AndroidSchedulers.mainThread()));
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // The null check covers a detach callback arriving without a prior attach.
                        if (subscription != null) {
                            subscription.unsubscribe();
                            subscription.clear();
                        }
                    }
                });

                // Wrapping example: a group of 5 actions puts i 0 and 1 in the first row, opens a
                // new row at i 2 for 2 and 3, and another at i 4, giving rows of 2, 2 and 1.
                if (i > 0) {
                    if (i % ITEMS_PER_ROW == 0) {
                        rowLayout = new LinearLayout(context);
                        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                        container.addView(rowLayout);
                        currentLayout = rowLayout;
                    }
                }
                currentLayout.addView(button, layoutParams);
            }
        }
    }
}
