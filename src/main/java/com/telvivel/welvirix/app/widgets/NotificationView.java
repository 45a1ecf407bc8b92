/*
 * Notification panel that wires a NotificationWidget to a toolbar, a single-item view and a
 * flipper of items. setViewModel passes the model to both children, binds its streams through a
 * ButtonBinder and sets one background on all three parts. The streams are bound with the
 * computation scheduler and the Android main-thread scheduler, and they show or hide parts of the
 * panel. The secondary-shown stream controls the toolbar and the item view, and for global scope
 * the whole panel. The large-notification stream swaps the separator for the flipper. All
 * subscriptions are dropped when the view is detached from the window.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.e.notificationwidget.NotificationWidget;
import com.telvivel.welvirix.app.widgets.toolbar.Toolbar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import view.binding.ButtonBinder;

public class NotificationView extends RelativeLayout {

    private static final Logger LOG = LoggerFactory.getLogger(NotificationView.class);
    private final ButtonBinder subscriptions;
    private Toolbar toolbar;
    private NotificationViewFlipper viewFlipper;
    private NotificationViewItem itemView;
    private View separator;
    private NotificationWidget viewModel;

    public NotificationView(Context context) {
        super(context);
        subscriptions = new ButtonBinder();
        initViews();
    }

    public NotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        subscriptions = new ButtonBinder();
        initViews();
    }

    public NotificationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        subscriptions = new ButtonBinder();
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.widgets_notificationview, this);

        separator = findViewById(R.id.notification_separator);
        itemView = (NotificationViewItem) findViewById(R.id.notification_view_view);
        toolbar = (Toolbar) findViewById(R.id.notification_view_toolbar);
        viewFlipper = (NotificationViewFlipper) findViewById(R.id.notification_view_flipper);

        // setOnClickListener makes the view clickable even with a null listener, so taps on the
        // panel background are consumed instead of reaching views behind it.
        setOnClickListener(null);
    }

    private void bindViewModel() {
        // Only global notifications show and hide this whole view.
        if (viewModel.getScope() == NotificationWidget.Scope.GLOBAL) {
            subscriptions.bindScheduled(
                    viewModel.getSecondaryShown().observe().onBackpressureLatest(),
                    (Action1<Boolean>) active -> {
                        if (active) {
                            setVisibility(VISIBLE);
                            // bringToFront puts the panel above its siblings when it appears.
                            bringToFront();
                        } else {
                            setVisibility(GONE);
                        }},
                    Schedulers.computation(),
                    AndroidSchedulers.mainThread()
            );
        }

        if (viewModel == null) {
            return;
        }

        // Cancel resets the secondary state, which hides the toolbar and item view through the
        // secondary-shown binding below.
        toolbar.getCancelButton().setOnClickListener(v -> viewModel.resetSecondary());

        // The next and previous commands drive the toolbar's arrow icons through bindButton.
        subscriptions.bindButton(
                viewModel.getNextCommand(),
                toolbar.getNextArrowIcon()
        );
        subscriptions.bindButton(
                viewModel.getPreviousCommand(),
                toolbar.getBackArrowIcon()
        );

        subscriptions.bindScheduled(
                viewModel.getSecondaryShown().observe().onBackpressureLatest(),
                (Action1<Boolean>) active -> {
                    final int visibility = active ? VISIBLE : GONE;

                    toolbar.setVisibility(visibility);
                    itemView.setVisibility(visibility);
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        // Exactly one of the separator and the flipper is visible: the flipper while the large
        // notification is shown, the separator otherwise.
        subscriptions.bindScheduled(
                viewModel.getLargeNotificationShown().observe(),
                (Action1<Boolean>) large -> {
                    if (large) {
                        separator.setVisibility(GONE);
                        viewFlipper.setVisibility(VISIBLE);
                    } else {
                        separator.setVisibility(VISIBLE);
                        viewFlipper.setVisibility(GONE);
                    }
                },
                Schedulers.computation(),
                AndroidSchedulers.mainThread()
        );

        // Tapping either the single item or the flipper toggles between the two displays.
        itemView.setOnClickListener(v -> viewModel.toggleLargeNotification());
        viewFlipper.setOnClickListener(v -> viewModel.toggleLargeNotification());
    }

    private void applyBackgrounds() {
        itemView.setBackground(viewModel.getBackground());
        viewFlipper.setBackground(viewModel.getBackground());
        toolbar.setBackground(viewModel.getBackground());
    }

    public void setTopMargin(int margin) {
        // The cast means the panel's layout params must be RelativeLayout params; only the top
        // margin changes.
        RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();
        params.setMargins(params.leftMargin, margin, params.rightMargin, params.bottomMargin);
        setLayoutParams(params);
    }

    public void setViewModel(NotificationWidget viewModel) {
        // A null model is ignored and the current bindings stay.
        if (viewModel != null) {
            this.viewModel = viewModel;

            itemView.setViewModel(viewModel);
            viewFlipper.setViewModel(viewModel);

            bindViewModel();
            applyBackgrounds();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        subscriptions.unsubscribeAll();
    }
}
