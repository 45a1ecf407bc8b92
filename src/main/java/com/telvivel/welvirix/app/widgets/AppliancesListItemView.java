/*
 * List row that shows an appliance icon, a title, a description and an add button, all driven by
 * an ItemViewModel. Bindings are created when the view attaches to a window and dropped when it
 * detaches. Each value binding subscribes on the computation scheduler and delivers on the main
 * thread to a setter that updates one child view. setViewModel only stores the model, so it must
 * be called before attach for the bindings to use it.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.widgets.viewmodels.ItemViewModel;

import app.bindings.android.ViewEnabledBinder;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppliancesListItemView extends ConstraintLayout {

    /**
     * Holds every active binding so that unbindAll can drop them together.
     */
    private final ViewEnabledBinder bindings = new LoggingBinder();

    private ImageView applianceIcon;

    private TextView titleView;

    private TextView descriptionView;

    private AppCompatButton addButton;

    private ItemViewModel viewModel;

    public AppliancesListItemView(Context context) {
        super(context);
        initViews();
    }

    public AppliancesListItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AppliancesListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // With attachToRoot true, the inflated children go directly under this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.appliance_list_item_view, this, true);

        applianceIcon = (ImageView) findViewById(R.id.appliance_list_item_appliance_icon);
        titleView = (TextView) findViewById(R.id.appliance_list_item_title);
        descriptionView = (TextView) findViewById(R.id.appliance_list_item_description);
        addButton = (AppCompatButton) findViewById(R.id.appliance_list_item_add_button);
    }

    private void updateIcon(Drawable drawable) {
        applianceIcon.setImageDrawable(drawable);
    }

    private void updateTitle(String title) {
        titleView.setText(title);
    }

    private void updateDescription(String description) {
        descriptionView.setText(description);
    }

    private void updateAddButton(Boolean enable) {
        // The enabled value is unboxed and controls visibility: false sets GONE, so the button
        // takes no space in the row.
        addButton.setVisibility(enable ? VISIBLE : GONE);
    }

    private void bindViewModel() {
        // Drops earlier bindings first so that binding again never leaves duplicate subscriptions.
        bindings.unbindAll();

        // With no view model, nothing is bound and the child views keep whatever content they last
        // showed.
        if (viewModel != null) {

            bindings.subscribeBindingOn(viewModel.getIcon(), this::updateIcon, Schedulers.computation(),
                    AndroidSchedulers.mainThread());
            bindings.subscribeBindingOn(viewModel.getTitle(), this::updateTitle, Schedulers.computation(),
                    AndroidSchedulers.mainThread());
            bindings.subscribeBindingOn(viewModel.getDescription(), this::updateDescription, Schedulers.computation(),
                    AndroidSchedulers.mainThread());
            bindings.subscribeBindingOn(viewModel.isEnabled(), this::updateAddButton, Schedulers.computation(),
                    AndroidSchedulers.mainThread());

            // Connects the view model's command to the add button through the binder.
            bindings.bindClickEnabled(viewModel.getCommand(), addButton);
        }

    }

    public ItemViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding happens here rather than in setViewModel, so a model set while the view is
        // attached takes effect only after the next attach.
        bindViewModel();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases all subscriptions so that no updates reach a view that is off screen.
        bindings.unbindAll();
    }

    public void setViewModel(ItemViewModel viewModel) {
        // Stores the model only; no binding happens until the next onAttachedToWindow.
        this.viewModel = viewModel;
    }


}
