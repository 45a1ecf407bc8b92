/*
 * Image view that shows an advice marker icon supplied by an ItemAdviceProvider and forwards taps
 * to that provider's click action. The view model must be set before the view is attached:
 * onAttachedToWindow wires the click listener and subscribes to the image resource stream, and
 * onDetachedFromWindow drops every subscription.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels.ItemAdviceProvider;

import app.bindings.android.ViewEnabledBinder;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MiriVelMarkerView extends AppCompatImageView {

    /**
     * Holds the subscriptions made in bindViewModel so onDetachedFromWindow can release them.
     */
    private final ViewEnabledBinder bindings = new LoggingBinder();

    private ItemAdviceProvider viewModel;

    public MiriVelMarkerView(Context context) {
        super(context);
    }

    public MiriVelMarkerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MiriVelMarkerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindViewModel() {
        // Applies each emitted resource id with setImageResource, passing RxJava's computation
        // scheduler and Android's main-thread scheduler along with the stream.
        bindings.subscribeBindingOn(
                viewModel.observeAdviceMarkId(),
                this::setImageResource,
                Schedulers.computation(),
                AndroidSchedulers.mainThread());
    }

    private void handleClick(View v) {
        viewModel.getOnClickAction().call();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without a view model no listener or binding is set up, and a later setViewModel takes
        // effect only on the next attach.
        if (viewModel != null) {
            setOnClickListener(this::handleClick);
            bindViewModel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        bindings.unbindAll();
    }

    public void setViewModel(ItemAdviceProvider viewModel) {
        this.viewModel = viewModel;
    }
}
