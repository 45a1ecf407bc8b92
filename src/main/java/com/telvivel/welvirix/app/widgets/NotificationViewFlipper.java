/*
 * ViewFlipper that holds one NotificationIconLabelView per notification and can cycle through them
 * on a timer. The model's count stream rebuilds the children, its selected-index stream picks the
 * shown child, and its large-notification stream turns automatic flipping on or off. showNext and
 * showPrevious report the new child back to the model through selectIndex. Flipping and its slide
 * animations run only while enabled and with more than one item.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.e.notificationwidget.NotificationWidget;

import rx.functions.Action1;
import view.binding.ButtonBinder;

public class NotificationViewFlipper extends ViewFlipper {

    /**
     * Last count received from the model; updateFlipping needs at least two items to flip.
     */
    private int itemCount;
    private boolean flippingEnabled;
    private final ButtonBinder subscriptions;
    private NotificationWidget viewModel;


    public NotificationViewFlipper(Context context) {
        super(context);
        subscriptions = new ButtonBinder();
        resetAnimations();
    }

    public NotificationViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        subscriptions = new ButtonBinder();
        resetAnimations();
    }

    /**
     * No in animation at the start, so children appear without sliding until updateFlipping turns
     * flipping on.
     */
    private void resetAnimations() {
        setInAnimation(null);
    }

    @Override
    public void showNext() {
        super.showNext();
        // Reporting the index keeps the model's selection in step with both timed and manual
        // flips.
        viewModel.selectIndex(getDisplayedChild());
    }

    @Override
    public void showPrevious() {
        super.showPrevious();
        viewModel.selectIndex(getDisplayedChild());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        subscriptions.unsubscribeAll();
    }

    public void setViewModel(NotificationWidget viewModel) {
        if(viewModel != null){
            // Drops the bindings of the previous model before binding the new one.
            subscriptions.unsubscribeAll();
        }
        this.viewModel = viewModel;
        bindViewModel();
    }

    private void bindViewModel() {
        if(viewModel != null){
            // The flip interval is the model's change timeout, read once when binding.
            setFlipInterval(viewModel.getChangeTimeout());

            subscriptions.bind(
                    viewModel.getLargeNotificationShown().observe().onBackpressureBuffer(),
                    (Action1<Boolean>) paused -> {
                        // The emitted value is true while the large notification is shown, and
                        // flipping runs only while it is false.
                        flippingEnabled = !paused;
                        updateFlipping();
                    }
            );
            subscriptions.bind(
                    viewModel.getNotificationCount().observe(),
                    (Action1<Integer>) size -> {
                        if ( size != null ) {
                            itemCount = size;
                            // Each count rebuilds all children and then checks flipping again,
                            // since the count may have crossed two.
                            populateItems(size);
                            updateFlipping();
                        }
                    }
            );
            subscriptions.bind(
                    viewModel.getSelectedIndex().observe(),
                    (Action1<Integer>) this::setDisplayedChild
            );
        }
    }

    private void populateItems(int size) {
        clearAnimation();
        removeAllViews();

        for (int i = 0; i < size; i++) {
            // Each child is bound to its own index of the same model and fills the flipper.
            NotificationIconLabelView view = new NotificationIconLabelView(getContext());
            view.setPosition(i);
            view.setViewModel(viewModel);
            addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
        }
    }

    private void updateFlipping() {
        if (flippingEnabled && itemCount > 1) {
            startFlipping();
            // Animations are set only while flipping, so when there is a single item or flipping
            // is off, children change without sliding.
            setInAnimation(getContext(), R.anim.slide_in_from_right_and_scale);
            setOutAnimation(getContext(), R.anim.slide_out_to_left_and_scale);
        } else {
            stopFlipping();
            setInAnimation(null);
            setOutAnimation(null);
        }
    }
}
