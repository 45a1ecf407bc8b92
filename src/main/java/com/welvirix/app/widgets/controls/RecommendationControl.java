/*
 * Adds a recommendation box to the secondary view built by the parent option widget. The box is
 * shown or hidden from the model's observeEnabled stream and its text comes from observeLabel.
 * Both streams are nested, so they follow a model replacement, and they are applied on the main
 * thread.
 */
package com.welvirix.app.widgets.controls;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.utils.ResourceHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A basic control with a recommendation view whose visibility and text are bound to the model.
 *
 * @param <T> View model which the control is bound to.
 */
public abstract class RecommendationControl<T extends McpSelectableSource & McpLabelSource> extends BaseOptionWidget<T> {

    protected RecommendationControl(Context context, ResourceHelper resources) {
        super(context, resources);
    }

    /**
     * A null visible value would throw when unboxed in the ternary, so the enabled stream must not
     * emit null.
     */
    private static void setRecommendationVisible(ViewGroup view, Boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected View createSecondaryView2() {
        // The parent layout must contain both recommendation ids, because the casts and bindings
        // below use the found views directly.
        final View view = super.createSecondaryView2();
        final ViewGroup recommendationView = (ViewGroup) view.findViewById(R.id.recommendation_view);
        final TextView recommendationText = (TextView) view.findViewById(R.id.recommendation_text);

        // distinctUntilChanged skips repeated values, so visibility is only touched when it flips;
        // false uses GONE, which also frees the box's layout space.
        bindings.subscribeBindingOn(observeNestedValue(McpLabelSource::observeEnabled).distinctUntilChanged(), visible -> setRecommendationVisible(recommendationView, visible),
                Schedulers.computation(), AndroidSchedulers.mainThread());
        bindings.subscribeBindingOn(observeNestedValue(McpLabelSource::observeLabel), recommendationText::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
        return view;
    }
}
