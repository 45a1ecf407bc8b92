/*
 * Horizontal icon-and-label row showing one entry of a NotificationWidget. setPosition chooses the
 * entry, and setViewModel subscribes to the icon and title streams for that index through a
 * ButtonBinder, pushing each value into the views. The position is read only while binding, so it
 * must be set before setViewModel.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.e.notificationwidget.NotificationWidget;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.functions.Action1;
import view.binding.ButtonBinder;

public class NotificationIconLabelView extends LinearLayout {

    private final ResourceHelper resourceProvider;
    private final ButtonBinder subscriptions;
    private TextView labelView;
    private ImageView iconView;
    private int position;
    private NotificationWidget viewModel;

    public NotificationIconLabelView(Context context) {
        super(context);
        resourceProvider = AppContainer.getInstance().getResourceHelper();
        subscriptions = new ButtonBinder();
        initViews();
    }

    public NotificationIconLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resourceProvider = AppContainer.getInstance().getResourceHelper();
        subscriptions = new ButtonBinder();
        initViews();
    }

    public NotificationIconLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resourceProvider = AppContainer.getInstance().getResourceHelper();
        subscriptions = new ButtonBinder();
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.widgets_notification_iconlabel, this);

        iconView = (ImageView) findViewById(R.id.widgets_notification_iconlabel_icon);
        labelView = (TextView) findViewById(R.id.widgets_notification_iconlabel_label);

        // The side padding comes from resources and replaces any padding given to this view
        // through attributes; vertical padding is set to 0.
        final int sidePadding = resourceProvider
                .getDimension(R.dimen.notification_view_side_padding);
        setPadding(sidePadding, 0, sidePadding, 0);

        setOrientation(LinearLayout.HORIZONTAL);
    }

    private void bindViewModel() {

        subscriptions.bind(
                viewModel.getIconAt(position),
                (Action1<Drawable>) drawable -> setIcon(drawable)
        );

        subscriptions.bind(
                viewModel.getTitleAt(position),
                (Action1<String>) title -> setLabel(title)
        );
    }

    public void setViewModel(NotificationWidget viewModel) {
        this.viewModel = viewModel;
        bindViewModel();
    }

    /**
     * A null drawable leaves the previous icon in place rather than clearing it.
     */
    private void setIcon(Drawable icon) {
        if(icon != null){
            iconView.setImageDrawable(icon);
        }
    }

    private void setLabel(String label) {
        labelView.setText(label);
    }

    /**
     * Only stored; it takes effect at the next setViewModel.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
