/*
 * Serves as the base for compound buttons built on a RelativeLayout. Each constructor creates the
 * binder and resource helper, then init inflates the subclass layout into this view, calls
 * bindViews, registers itself as touch listener and reads the style attributes, all before
 * subclass constructors run. A view model of type T supplies visibility and a command;
 * bindViewModel binds them through subscriptions, and the bindings are rebuilt when the view is
 * attached and dropped when it is detached. Enabled and pressed states are passed on to the direct
 * children.
 */
package com.telvivel.welvirix.app.widgets.buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.DrawableRes;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.AppStyleables;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.bindings.android.ViewEnabledBinder;

import app.presence.PresenceStateSource;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

public abstract class Button<T extends ButtonModel> extends RelativeLayout implements View.OnTouchListener {

    /**
     * Holds every binding made from the view model; unbindAll clears them together.
     */
    protected final ViewEnabledBinder subscriptions;
    protected ResourceHelper resources;
    protected T viewModel;

    protected Button(final Context context) {
        super(context);
        subscriptions = new LoggingBinder();
        resources = AppBootstrapper.getInstance().getAppVersionProvider();
        init(context, null, null);
    }

    protected Button(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        subscriptions = new LoggingBinder();
        resources = AppBootstrapper.getInstance().getAppVersionProvider();
        init(context, attrs, null);
    }

    protected Button(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        subscriptions = new LoggingBinder();
        resources = AppBootstrapper.getInstance().getAppVersionProvider();
        init(context, attrs, defStyleAttr);
    }

    /**
     * Supplies the layout that init inflates into this view.
     */
    protected abstract int getLayoutResource();

    /**
     * Called from init right after inflation, while the base constructor is still running, so
     * subclass fields assigned here must have no field initializer, or it would overwrite them
     * afterwards.
     */
    protected abstract void bindViews();

    /**
     * bindViews has to follow the inflation, since the child views exist only afterwards.
     */
    private void init(final Context context, final AttributeSet attrs, final Integer defStyle) {
        inflate(context, getLayoutResource(), this);

        setClickable(true);
        bindViews();
        setOnTouchListener(this);

        readStyleAttributes(attrs, defStyle);
    }

    /**
     * Only Boolean.TRUE shows the button; false or null removes it from layout with GONE.
     */
    private void applyVisibility(final Boolean visible) {
        setVisibility(Boolean.TRUE.equals(visible) ? VISIBLE : GONE);
    }

    /**
     * Each new command replaces the previous enabled-state binding: the old subscription is
     * unsubscribed first, so only the latest command drives this view, and a null command leaves
     * no binding.
     */
    private void replaceCommandSubscription(final BaseProperty<Subscription> subscription, final PresenceStateSource command) {
        final Subscription previousSubscription = subscription.get();
        if (previousSubscription != null) {
            previousSubscription.unsubscribe();
        }

        if (command != null) {
            subscription.set(this.subscriptions.bindClickEnabled(command, this));
        } else {
            subscription.set(null);
        }
    }

    /**
     * Attributes from XML take precedence; defStyle is used as a style resource only when attrs is
     * null. With neither, no attributes are read.
     */
    private void readStyleAttributes(final AttributeSet attrs, final Integer defStyle) {
        TypedArray a = null;

        if (attrs != null) {
            a = getContext().obtainStyledAttributes(attrs, AppStyleables.Styleables.BUTTON_ATTRS);
        } else {
            if (defStyle != null) {
                a = getContext().obtainStyledAttributes(defStyle, AppStyleables.Styleables.BUTTON_ATTRS);
            }
        }

        if (a != null) {
            // The TypedArray is recycled right after applyAttributes returns, so overrides must
            // not keep it.
            applyAttributes(a);
            a.recycle();
        }
    }

    /**
     * Hook for subclasses to read BUTTON_ATTRS values; it runs during the base constructor.
     */
    protected void applyAttributes(final TypedArray a) {
    }

    @CallSuper
    protected void bindViewModel() {
        // Old bindings are dropped first, so calling this again never doubles them; with a null
        // view model the button is left unbound.
        subscriptions.unbindAll();
        if (this.viewModel != null) {
            // Visibility is bound with the computation and Android main-thread schedulers.
            subscriptions.subscribeBindingOn(this.viewModel.isVisible(), this::applyVisibility, Schedulers.computation(), AndroidSchedulers.mainThread());
            // A fresh holder for each bind, so each command binding replaces only the one from the
            // same bind.
            final BaseProperty<Subscription> commandSubscription = ValueProperty.create();
            subscriptions.subscribeBinding(this.viewModel.command(), command -> replaceCommandSubscription(commandSubscription, command));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds the bindings dropped on detach.
        if (this.viewModel != null) {
            bindViewModel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops all bindings while the view is off screen; onAttachedToWindow restores them.
        this.subscriptions.unbindAll();
    }

    /**
     * Marks the button and its children pressed on ACTION_DOWN; returning false lets the view's
     * normal touch and click handling go on.
     */
    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            setPressed(true);
        }
        return false;
    }

    /**
     * A resource id of 0 leaves the background unchanged.
     */
    protected void setBackgroundColorStateList(@DrawableRes final int attr) {
        if (attr != 0) {
            setBackground(this.resources.getDrawableById(attr));
        }
    }

    /**
     * Only direct children receive the state.
     */
    @Override
    public void setEnabled(final boolean isEnabled) {
        super.setEnabled(isEnabled);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(isEnabled);
        }
    }

    /**
     * Uses the button_min_width dimension when true, and 0 when false, which removes the minimum.
     */
    public void setHasMinimumWidth(final boolean hasMinimumWidth) {
        setMinimumWidth(hasMinimumWidth ? this.resources.getDimension(R.dimen.button_min_width) : 0);
    }

    @Override
    public void setPressed(final boolean isPressed) {
        super.setPressed(isPressed);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPressed(isPressed);
        }
    }

    /**
     * Binds immediately, even while detached; passing null clears every binding.
     */
    public void setViewModel(final T viewModel) {
        this.viewModel = viewModel;
        bindViewModel();
    }

}
