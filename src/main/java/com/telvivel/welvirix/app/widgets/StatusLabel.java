/*
 * A text label whose title, background color and visibility follow a TextControl's observables.
 * setViewModel drops the previous bindings and binds the new model on the computation and
 * main-thread schedulers. The background color is applied to the text view's GradientDrawable
 * background, not to this layout.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.viewmodel.TextControl;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import view.binding.ButtonBinder;

public class StatusLabel extends RelativeLayout {

    private TextView textView;
    private TextControl viewModel;
    /**
     * Holds the bindings to the current view model; they are replaced on every setViewModel call.
     */
    private final ButtonBinder subscriptions = new ButtonBinder();

    public StatusLabel(Context context) {
        super(context);
        initView();
    }

    public StatusLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StatusLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.widgets_status_label, this);
        textView = (TextView) findViewById(R.id.widgets_status_label_text_view);
    }

    public String getText() {
        return textView.getText().toString();
    }

    /**
     * Passing null removes all bindings and leaves the current text and color as they are.
     */
    public void setViewModel(TextControl viewModel) {
        this.viewModel = viewModel;
        bindViewModel();
        requestLayout();
    }

    @Override
    public void setBackgroundColor(int color) {
        // The text view's background in the layout must be a GradientDrawable, or this cast fails.
        final GradientDrawable drawable = (GradientDrawable) textView.getBackground();
        drawable.setColor(color);
    }

    public void setText(String title) {
        textView.setText(title);
    }

    // region binding

    private void bindViewModel() {
        // Clears the old bindings first, so a previous model can no longer change the label.
        subscriptions.unsubscribeAll();
        if(viewModel != null){
            // A new title may change the label's size, so a layout pass is requested.
            subscriptions.bindScheduled(viewModel.getTitleObservable(), (Action1<String>) title -> {
                textView.setText(title);
                requestLayout();
            }, Schedulers.computation(), AndroidSchedulers.mainThread());

            // Values from the min-value stream are used as the background color, and values from
            // the max-value stream as the visibility constant.
            subscriptions.bindScheduled(viewModel.getMinValueObservable(), (Action1<Integer>) color -> setBackgroundColor(color), Schedulers.computation(), AndroidSchedulers.mainThread());
            subscriptions.bindScheduled(viewModel.getMaxValueObservable(), (Action1<Integer>) visibility -> setVisibility(visibility), Schedulers.computation(), AndroidSchedulers.mainThread());
        }
    }

    // endregion
}
