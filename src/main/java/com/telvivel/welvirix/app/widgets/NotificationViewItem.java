/*
 * Renders one notification row (icon, title, description and up to two link buttons) driven by a
 * NotificationWidget view model. setViewModel stores the model, sets the row's top margin from the
 * model's scope and then binds each observable through the ButtonBinder. Every value binding
 * subscribes on the computation scheduler and delivers on the Android main thread, where the view
 * setters run. The model's dismiss commands go to the two buttons, and its open-details command
 * goes to the icon.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.e.notificationwidget.NotificationWidget;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.buttons.InternalLinkButton;
import com.telvivel.welvirix.app.widgets.buttons.LinkButton;

import rx.schedulers.Schedulers;
import view.binding.ButtonBinder;

public class NotificationViewItem extends RelativeLayout {

    protected ResourceHelper resources = AppContainer.getInstance().getResourceHelper();

    private NotificationWidget viewModel;

    /**
     * Holds the bindings made in bindViewModel; each constructor creates it before initViews.
     */
    private final ButtonBinder subscriptions;
    private LinkButton primaryButton;
    private LinkButton secondaryButton;
    private ImageView icon;
    private TextView titleView;
    private TextView descriptionView;

    public NotificationViewItem(Context context) {
        super(context);
        subscriptions = new ButtonBinder();
        initViews();
    }

    public NotificationViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        subscriptions = new ButtonBinder();
        initViews();
    }

    public NotificationViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        subscriptions = new ButtonBinder();
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.widgets_notification_popup_item, this);

        icon = (ImageView) findViewById(R.id.widgets_notification_popup_icon);
        titleView = (TextView) findViewById(R.id.widgets_notification_popup_message_title);
        descriptionView = (TextView) findViewById(R.id.widgets_notification_popup_message_desc);
        descriptionView.setEnabled(false);
        primaryButton = (InternalLinkButton) findViewById(R.id.widgets_notification_primary_button);
        secondaryButton = (InternalLinkButton) findViewById(R.id.widgets_notification_secondary_button);
    }

    /**
     * Does nothing without a model; LOCAL scope gets a top margin of resources.toPixels(1), and
     * any other scope gets zero.
     */
    private void updateLayoutForState() {
        if (viewModel != null) {
            if (viewModel.getScope() == NotificationWidget.Scope.LOCAL) {
                applyTopMargin();
            } else {
                clearTopMargin();
            }
        }
    }

    private void bindViewModel() {
        // Title, subtitle and icon each get their own binding, computed off the main thread and
        // applied on it.
        subscriptions.bindScheduled(viewModel.getTitle(), titleView::setText, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(viewModel.getSubtitle(), descriptionView::setText, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(viewModel.getIcon(), drawable -> setIcon(drawable), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());

        // On phones only, the description's bottom margin is 0 while either button is visible and
        // space_l while both are hidden; the cast requires the description's parent to give it
        // FrameLayout params, and null emissions are skipped.
        if (DeviceInfo.isPhone(getContext())) {
            subscriptions.bindScheduled(getButtonsVisibility(), visibility -> {
                if (visibility != null) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) descriptionView.getLayoutParams();
                    params.setMargins(0, 0, 0, visibility ? 0 : resources.getDimension(R.dimen.space_l));

                    descriptionView.setLayoutParams(params);
                }
            }, Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        }

        // GONE rather than INVISIBLE, so a missing button takes no space.
        subscriptions.bindScheduled(viewModel.hasPrimaryItem(),
                visible -> primaryButton.setVisibility(visible ? View.VISIBLE : View.GONE), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(viewModel.getPrimaryIcon(),
                resourceId -> primaryButton.setDrawableId(resourceId), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(viewModel.hasSecondaryItem(),
                visible -> secondaryButton.setVisibility(visible ? View.VISIBLE : View.GONE), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(viewModel.getSecondaryIcon(),
                resourceId -> secondaryButton.setDrawableId(resourceId), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());

        subscriptions.bindScheduled(viewModel.getPrimaryTitle(), label -> primaryButton.setText(label), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(viewModel.getSecondaryTitle(), label -> secondaryButton.setText(label), Schedulers.computation(), rx.android.schedulers.AndroidSchedulers.mainThread());

        // Tapping a button runs that button's dismiss command, and tapping the icon runs the
        // open-details command.
        subscriptions.bindButton(viewModel.getDismissPrimaryCommand(), primaryButton);
        subscriptions.bindButton(viewModel.getDismissSecondaryCommand(), secondaryButton);
        subscriptions.bindButton(viewModel.getOpenDetailsCommand(), icon);
    }

    /**
     * The view must already have RelativeLayout params (for example after it has been added to a
     * parent) before this is called, because updateLayoutForState casts and writes
     * getLayoutParams.
     */
    public void setViewModel(NotificationWidget viewModel) {
        this.viewModel = viewModel;
        updateLayoutForState();
        bindViewModel();
    }

    private void applyTopMargin() {
        // LayoutParams here is RelativeLayout.LayoutParams, so any other params type fails the
        // cast.
        LayoutParams params = (LayoutParams) getLayoutParams();
        params.topMargin = resources.toPixels(1);

        setLayoutParams(params);
        requestLayout();
    }

    private void clearTopMargin() {
        LayoutParams params = (LayoutParams) getLayoutParams();
        params.topMargin = 0;

        setLayoutParams(params);
        requestLayout();
    }

    private void setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    /**
     * combineLatest emits only after both sources have emitted, then true when either button
     * exists: primary true and secondary false give true.
     */
    private rx.Observable<Boolean> getButtonsVisibility() {
        return rx.Observable.combineLatest(viewModel.hasPrimaryItem(), viewModel.hasSecondaryItem(),
                (btn1, btn2) -> btn1 || btn2);

    }
}
