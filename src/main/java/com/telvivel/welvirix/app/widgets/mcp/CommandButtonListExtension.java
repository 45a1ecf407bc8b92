/*
 * Builds a container of command buttons from the model's list of label and command pairs. Each
 * emission removes all buttons and creates one new button per pair. Phones line the buttons up
 * horizontally. Other devices stack them, and the last button becomes a LightButton while the rest
 * carry badges. Command and badge bindings are made when a button is attached to a window and
 * released when it is detached, so buttons removed on a rebuild drop their subscriptions.
 */
package com.telvivel.welvirix.app.widgets.mcp;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.buttons.BadgeCountCommandButton;
import com.telvivel.welvirix.app.widgets.buttons.LightButton;
import com.telvivel.welvirix.app.widgets.buttons.TextButton;

import reactive.bindings.command.Command;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommandButtonListExtension extends McpItemViewBase<CommandButtonListViewModel> {

    public CommandButtonListExtension(Context context, ResourceHelper resources) {
        super(context, resources);
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public int getEmptyIndex() {
        return resources.getDimension(R.dimen.mcp_command_item_width);
    }

    @Override
    protected View createDefaultView() {
        LinearLayout commandButtonContainer = new LinearLayout(context);
        // The orientation is horizontal on phones and vertical elsewhere. The per-button
        // LayoutParams below give size 0 on this same axis.
        commandButtonContainer.setOrientation(DeviceInfo.isPhone(context) ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        commandButtonContainer.setDividerDrawable(resources.getDrawableById(R.drawable.mcp_buttons_item_divider));
        // Dividers appear only between buttons, never before the first or after the last.
        commandButtonContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        subscriptions.bindScheduled(observeFlatMapped(CommandButtonListViewModel::getButtons).observeOn(AndroidSchedulers.mainThread()), buttons -> {
            // Removing the old buttons detaches them, which fires their detach listeners and
            // unsubscribes their bindings.
            commandButtonContainer.removeAllViews();
            for (int i = 0; i < buttons.size(); i++) {

                // if not a phone and item is last -> use light button, else use badge command button
                final TextButton tb;
                // The test i >= size - 1 is true only for the last index. With three buttons on a
                // tablet, indices 0 and 1 are badge buttons and index 2 is a LightButton. With one
                // button on a tablet, that button is a LightButton, and on phones every button is
                // a badge button.
                if (i >= buttons.size() - 1 && !DeviceInfo.isPhone(context)) {
                    tb = new LightButton(context);
                } else {
                    tb = new BadgeCountCommandButton(context);
                    // attachBadgeBindings casts to BadgeCountCommandButton, so it is only called
                    // for buttons created as that type.
                    attachBadgeBindings(tb);
                }

                tb.setGravity(Gravity.CENTER);
                tb.setFontStyle(R.style.font_roboto_light_15);
                tb.setTextColorStateList(R.color.blue2_text_selector);
                tb.setText(buttons.get(i).first);

                final Command command = buttons.get(i).second;
                // With a null command the button still shows its label but has no command bound.
                if (command != null) {
                    tb.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        // This holds the command binding between attach and detach. Each new
                        // attach creates a fresh binding.
                        private Subscription subscription;

                        @Override
                        public void onViewAttachedToWindow(View v) {
                            // The binding is created only while the button is in a window, not
                            // when it is built.
                            subscription = subscriptions.bindButton(command, tb);
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            subscriptions.unsubscribe(subscription);
                        }
                    });
                }

                LinearLayout.LayoutParams params;
                if (DeviceInfo.isPhone(context)) {
                    // Size 0 with weight 1 on the layout axis splits the space equally, so four
                    // buttons on a phone each get a quarter of the width.
                    params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                } else {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
                }

                commandButtonContainer.addView(tb, params);
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread());
        return commandButtonContainer;
    }

    /**
     * Each badge button binds to the same model-wide count and visibility streams, so all badge
     * buttons in the list show the same badge state.
     */
    private void attachBadgeBindings(TextButton tb) {
        tb.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private Subscription countSubscription;
            private Subscription visibilitySubscription;

            @Override
            public void onViewAttachedToWindow(View v) {
                countSubscription = subscriptions.bind(observeFlatMapped(CommandButtonListViewModel::getBadgeCounts), BadgeCountBinder.create((BadgeCountCommandButton) tb));
                visibilitySubscription = subscriptions.bindScheduled(observeFlatMapped(CommandButtonListViewModel::getBadgeVisibilities), BadgeVisibilityBinder.create((BadgeCountCommandButton) tb), Schedulers.computation(), AndroidSchedulers.mainThread());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Both subscriptions are dropped on detach, so a button attached again binds from
                // scratch.
                subscriptions.unsubscribe(countSubscription);
                subscriptions.unsubscribe(visibilitySubscription);
            }
        });
    }
}
