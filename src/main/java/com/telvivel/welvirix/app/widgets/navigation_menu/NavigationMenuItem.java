/*
 * One menu row: icon, title, an indicator strip and a press overlay, bound to the MenuItemModel
 * placed in viewModel. Bindings are made on attach and released on detach. The model's selected
 * flag flows into selectedState, whose overridden set recolours icon and text and slides the
 * indicator in or out. The touch listener only toggles the overlay and returns false, so taps
 * still reach the click listener NavigationMenu sets.
 */
package com.telvivel.welvirix.app.widgets.navigation_menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import view.binding.ButtonBinder;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.util.DrawableUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NavigationMenuItem extends RelativeLayout {

    public ObservableValue<MenuItemModel> viewModel = BaseObservable.create();
    private final ResourceHelper resourceHelper = AppContainer.getInstance().getResourceHelper();

    private View indicatorView;
    private ImageView iconView;
    private TextView textView;
    private View overlayView;
    private int lastWidth = 0;

    private final ButtonBinder subscriptions = new ButtonBinder();

    /**
     * Starts unselected; set is overridden so every write, including those from
     * BooleanStateBinder, also restyles the row and animates the indicator.
     */
    private final ObservableValue<Boolean> selectedState = new BaseObservable<Boolean>(false) {
        @Override
        public void set(final Boolean val) {
            applySelected(val);
        }

        public void applySelected(final Boolean val) {
            super.set(val);
            // Reads the stored value back after super.set, so the animation follows what the
            // holder actually holds.
            animateIndicator(this.get(), true);
        }
    };

    public NavigationMenuItem(final Context context) {
        super(context);
        initView(context);
    }

    public NavigationMenuItem(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NavigationMenuItem(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(final Context context) {
        inflate(context, R.layout.widgets_navigation_menu_item, this);
        findViews();
        setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    overlayView.setVisibility(VISIBLE);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    overlayView.setVisibility(GONE);
                    break;

                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so normal press and click handling
            // still runs.
            return false;
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindViewModel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        subscriptions.unsubscribeAll();
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!changed) {
            return;
        }
        final int width = indicatorView.getWidth();
        // The hidden offset depends on the indicator width, so a width change re-places the
        // indicator at once without animation.
        if (lastWidth != width) {
            lastWidth = width;
            animateIndicator(selectedState.get(), false);
        }
    }

    private void findViews() {
        indicatorView = findViewById(R.id.widgets_navigation_menu_item_indicator);
        iconView = (ImageView) findViewById(R.id.widgets_navigation_menu_item_icon);
        textView = (TextView) findViewById(R.id.widgets_navigation_menu_item_text);
        overlayView = findViewById(R.id.widgets_navigation_menu_item_overlay);
    }

    private void bindViewModel() {

        // binds the indicator color
        subscriptions.bindScheduled(observeValue(MenuItemModel::getPosition),
                ItemBackgroundBinder.create(indicatorView),
                Schedulers.computation(), AndroidSchedulers.mainThread());

        // binds the icon
        subscriptions.bindScheduled(observeViewModel(MenuItemModel::observeIcon), (final Drawable icon) -> {
            // The icon is tinted for the selection state at the time it arrives; later selection
            // changes retint it through setSelectedStyle.
            DrawableUtils.tintDrawable(icon, resourceHelper.getColor(selectedState.get() ? R.color.light1 : R.color.gray3));
            iconView.setImageDrawable(icon);
        },
                Schedulers.computation(), AndroidSchedulers.mainThread());

        // binds the title
        subscriptions.bindScheduled(observeViewModel(MenuItemModel::observeTitle),
                ItemTextBinder.create(textView),
                Schedulers.computation(), AndroidSchedulers.mainThread());

        // binds the selection
        subscriptions.bindScheduled(observeViewModel(MenuItemModel::observeSelected),
                BooleanStateBinder.create(selectedState),
                Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    private void animateIndicator(final boolean selected, final boolean animate) {
        // Cancelling first makes a new selection state replace any indicator animation still
        // running.
        final ViewPropertyAnimator animation = indicatorView.animate().withLayer();
        animation.cancel();

        final int indicatorPosition;
        if (selected) {
            indicatorPosition = 0;
            setSelectedStyle(true);
            // The selected style is applied before the slide and again when it ends, so the row is
            // still styled selected after the animation finishes.
            animation.withEndAction(() -> setSelectedStyle(true));
            animation.setDuration(200);
        } else {
            // Unselected moves the indicator left by its width minus space_xs; for example width
            // 40 and space_xs 8 give translationX -32, leaving 8 px inside its bounds.
            indicatorPosition = -lastWidth + resourceHelper.getDimension(R.dimen.space_xs);
            setSelectedStyle(false);
            animation.setDuration(50);
        }

        if (animate) {
            animation.translationX(indicatorPosition).start();
        } else {
            // Without animation the position is set directly, which onLayout relies on after a
            // width change.
            indicatorView.setTranslationX(indicatorPosition);
        }
    }

    private void setSelectedStyle(final boolean selected) {
        final int color;
        if (selected) {
            color = resourceHelper.getColor(R.color.light1);
        } else {
            color = resourceHelper.getColor(R.color.gray3);
        }
        // Tints whatever drawable the icon holds now and uses the same colour for the title.
        DrawableUtils.tintDrawable(iconView.getDrawable(), color);
        textView.setTextColor(color);
    }

    /**
     * Used for stream properties: each new non-null model replaces the previous model's stream, so
     * no old values arrive.
     */
    private <S> Observable<S> observeViewModel(final Func1<MenuItemModel, Observable<S>> selector) {
        return Observable.switchOnNext(viewModel.observe()
                .filter(vm -> vm != null)
                .map(selector));
    }

    /**
     * Used for plain properties: maps each non-null model to one value instead of switching to a
     * stream.
     */
    private <S> Observable<S> observeValue(final Func1<MenuItemModel, S> selector) {
        return viewModel.observe()
                .filter(vm -> vm != null)
                .map(selector);
    }

}
