/*
 * Renders one ItemDetailsViewModel as a vertical block: an explanation label with an optional icon
 * and action button, a toggle button, and a collapsible container with solution and cause item
 * lists plus an optional action button. setViewModel clears the shared binder, stores the model
 * and pushes its fixed values into the inflated child views. Two observables keep the toggle text
 * and the container's visibility current. The click actions of three buttons go through the same
 * binder, so all of one model's bindings are released together.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.base.LoggingBinder;
import com.telvivel.welvirix.app.widgets.buttons.TransparentButton;
import com.telvivel.welvirix.app.widgets.viewmodels.ItemDetailsViewModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.bindings.android.ViewEnabledBinder;

public class ErrorSolutionView extends LinearLayout {

    /**
     * One binder holds every observable subscription and click binding for the current model, and
     * unbindAll on it is the single release point.
     */
    private final ViewEnabledBinder bindings = new LoggingBinder();

    private LinearLayout solutionsContainer;
    private TextView solutionsLabel;
    private ItemDetailsViewModel viewModel;
    private ExplanationItemsView solutionItems;
    private TransparentButton toggleButton;

    private TextView explanationLabel;
    private TransparentButton explanationItemButton;
    private ExplanationItemsView causesItems;
    private TextView causesLabel;
    private TransparentButton solutionsActionButton;
    private View solutionsActionDivider;

    public ErrorSolutionView(Context context) {
        super(context);

        initViews();
    }

    public ErrorSolutionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public ErrorSolutionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    /**
     * Every constructor calls this, so the child references are set before any model can arrive;
     * an id missing from the inflated layout would leave its field null.
     */
    private void initViews() {
        inflate(getContext(), R.layout.widgets_errorsolutionview, this);

        setOrientation(VERTICAL);

        explanationLabel = findViewById(R.id.widget_errorsolutionview_explanation_label);
        explanationItemButton = findViewById(R.id.widget_errorsolutionview_explanationitem_button);
        solutionsContainer = findViewById(R.id.widget_errorsolutionview_solutions_container);
        causesItems = findViewById(R.id.widget_errorsolutionview_causes_items);
        causesLabel = findViewById(R.id.widget_errorsolutionview_causes_label);
        solutionItems = findViewById(R.id.widget_errorsolutionview_solution_items);
        solutionsLabel = findViewById(R.id.widget_errorsolutionview_solutions_label);
        toggleButton = findViewById(R.id.widget_errorsolutionview_toggle_button);
        solutionsActionButton = findViewById(R.id.widget_errorsolutionview_solutions_action_button);
        solutionsActionDivider = findViewById(R.id.widget_errorsolutionview_solutions_action_button_divider);
    }

    /**
     * Does nothing until a model is set. Each call adds more subscriptions and click bindings to
     * the binder, which onDetachedFromWindow or the next setViewModel releases.
     */
    private void updateUi() {
        if (viewModel != null) {
            // Each visibility follows one boolean of the model: true shows the view, and false
            // removes it from layout with GONE rather than leaving empty space.
            toggleButton.setVisibility(viewModel.isCollapsible() ? View.VISIBLE : View.GONE);
            solutionsLabel.setText(viewModel.getCode());
            solutionsLabel.setVisibility(viewModel.isSelectable() ? View.VISIBLE : View.GONE);

            // setToggleText writes to a view, so it relies on values being delivered on the
            // main-thread scheduler passed here rather than on the computation one.
            bindings.subscribeBindingOn(viewModel.getTextObservable(), this::setToggleText, Schedulers.computation(), AndroidSchedulers.mainThread());

            explanationLabel.setText(viewModel.getDetailText());
            explanationLabel.setVisibility(viewModel.isHighlighted() ? View.VISIBLE : View.GONE);
            Drawable drawable = viewModel.getIcon();

            // A null icon leaves the label's compound drawables as they were.
            if (drawable != null) {
                explanationLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            explanationItemButton.setVisibility(viewModel.isRequired() ? View.VISIBLE : View.GONE);

            bindings.bindClickEnabled(viewModel.getTertiaryAction(), explanationItemButton);
            explanationItemButton.setText(viewModel.getSubtitle());
            // ExplanationItemsView diffs these items against the list it received last time
            // instead of rebuilding every row.
            solutionItems.setItemViewModels(viewModel.getItems());

            // The state stream decides whether the solutions container is shown, so visibility can
            // change after this method returns.
            bindings.subscribeBindingOn(viewModel.getStateObservable(), this::setSolutionsVisible, Schedulers.computation(), AndroidSchedulers.mainThread());

            bindings.bindClickEnabled(viewModel.getPrimaryAction(), toggleButton);

            causesLabel.setText(viewModel.getHeader());
            causesLabel.setVisibility(viewModel.isDismissible() ? View.VISIBLE : View.GONE);
            causesItems.setItemViewModels(viewModel.getExtraItems());
            solutionsActionButton.setVisibility(viewModel.isVisible() ? View.VISIBLE : View.GONE);
            solutionsActionButton.setText(viewModel.getHint());
            // The divider shares the action button's flag, so the two are always shown or hidden
            // together.
            solutionsActionDivider.setVisibility(viewModel.isVisible() ? View.VISIBLE : View.GONE);
            bindings.bindClickEnabled(viewModel.getSecondaryAction(), solutionsActionButton);
        }
    }

    private void setToggleText(String toggleText) {
        toggleButton.setText(toggleText);
    }

    /**
     * The Boolean is unboxed, so the state observable must not emit null.
     */
    private void setSolutionsVisible(Boolean visible) {
        solutionsContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Releases the model's bindings; reattaching does not restore them, only another
        // setViewModel call does.
        bindings.unbindAll();
    }

    public void setViewModel(@NonNull ItemDetailsViewModel viewModel) {
        // Clearing before the new model is stored keeps the previous model's streams from writing
        // into these views.
        bindings.unbindAll();
        this.viewModel = viewModel;

        updateUi();
    }
}
