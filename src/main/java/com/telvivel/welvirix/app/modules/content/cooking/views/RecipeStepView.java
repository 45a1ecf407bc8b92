package com.telvivel.welvirix.app.modules.content.cooking.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import bindings.Binder;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.modules.content.cooking.recipes.RecipeProgramInstructionViewModel;
import com.telvivel.welvirix.app.modules.content.cooking.recipes.RecipeStepViewModel;
import com.telvivel.welvirix.app.widgets.buttons.ExpandButton;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * View for displaying the instructions for a single step of a recipe.
 */
public class RecipeStepView extends LinearLayout {

    private final Binder subscriptions = new Binder();
    private TextView stepLabel;
    private ExpandButton expandButton;
    private RecipeProgramInstructionView mainInstructionView;
    private LinearLayout hiddenInstructionsContainer;
    /**
     * Null until setViewModel. The expand click and observeViewModel both skip a null model.
     */
    private final ObservableValue<RecipeStepViewModel> viewModelHolder = BaseObservable.create();

    // dimensions
    private int instructionSpacing;

    /**
     * Constructor.
     * @param context   Context of the view.
     */
    public RecipeStepView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Constructor.
     * @param context   Context of the view.
     * @param attrs     Attributes for the view.
     */
    public RecipeStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Constructor.
     * @param context   Context of the view.
     * @param attrs     Attributes for the view.
     * @param defStyleAttr  Default Style.
     */
    public RecipeStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Initializes the view.
     * @param context Context to be used.
     */
    private void init(Context context) {
        inflate(context, R.layout.content_recipe_step_view, this);

        setOrientation(VERTICAL);
        // Top margin for added hidden instructions, except the first one.
        instructionSpacing = AppContainer.getInstance().getResourceHelper().getDimension(R.dimen.space_m);

        stepLabel = (TextView) findViewById(R.id.widgets_recipe_step_view_step_label);
        mainInstructionView = (RecipeProgramInstructionView) findViewById(R.id.widgets_recipe_step_view_main_instruction_view);
        expandButton = (ExpandButton) findViewById(R.id.widgets_recipe_step_view_expand_button);
        hiddenInstructionsContainer = (LinearLayout) findViewById(R.id.widgets_recipe_step_view_hidden_instructions_container);

        // Only asks the model to toggle. The button and container are updated when the
        // isAlternativeSettingsExpanded binding fires.
        expandButton.setOnClickListener(view -> {
            RecipeStepViewModel viewModel = viewModelHolder.get();
            if (viewModel != null) {
                viewModel.toggleAlternativeSettings();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bindings are recreated on each attach and released on detach, so they never stack.
        subscribe();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        subscriptions.unsubscribeAll();
    }

    /**
     * Sets the viewModel to be used.
     * @param viewModel   ViewModel to be used.
     */
    public void setViewModel(RecipeStepViewModel viewModel) {
        viewModelHolder.set(viewModel);
    }

    /**
     * Subscribes to the observables of the viewModel and updates the view on changes.
     */
    private void subscribe() {
        subscriptions.bindScheduled(observeViewModel(RecipeStepViewModel::getStepTitle), this::setStepTitle, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeViewModel(RecipeStepViewModel::hasMultiplePrograms), this::setExpandButtonVisible, Schedulers.computation(), AndroidSchedulers.mainThread());
        // The button state and the container visibility are updated in the same callback so they
        // cannot get out of step.
        subscriptions.bindScheduled(observeViewModel(RecipeStepViewModel::isAlternativeSettingsExpanded), isExpanded -> {
            expandButton.setExpanded(isExpanded);
            setHiddenInstructionsVisible(isExpanded);
        }, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeViewModel(RecipeStepViewModel::getAlternativeSettingsLabel), this::setExpandButtonText, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeViewModel(RecipeStepViewModel::getProgramInstructions), this::setProgramInstructions, Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    /**
     * Observes the property selected by the given getter on the current, non-null viewModel.
     * @param getter    method reference to an observable property of the viewModel.
     * @param <S>   Type of the property referenced by the methodreference in getter
     * @return  The observable of the property.
     */
    private <S> Observable<S> observeViewModel(Func1<RecipeStepViewModel, Observable<S>> getter) {
        // Null models are filtered out first, so the getter never runs on a null view model.
        return Observable.switchOnNext(viewModelHolder
                                    .observe()
                                    .filter(viewModel -> viewModel != null)
                                    .map(getter));
    }

    /**
     * Sets the label for the step.
     * @param stepTitle To be used as text displayed as label.
     */
    private void setStepTitle(String stepTitle) {
        stepLabel.setText(stepTitle);
    }

    /**
     * Sets the visibility of the expand button in case the recipe step has multiple programs in which the user can choose from.
     * @param isVisible boolean that ist true when the recipe step has multiple programs associated with it, otherwise false.
     */
    private void setExpandButtonVisible(boolean isVisible) {
        expandButton.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Sets the visibility of the hidden instructions, that is manily the alternative instructions for the step, if the step has more than one selectable program.
     * @param isVisible boolean indicating whether the hidden instructions are visible (true) or not (false).
     */
    private void setHiddenInstructionsVisible(boolean isVisible) {
        hiddenInstructionsContainer.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Sets the text on the expand button.
     * @param text Text to be set on the expand button.
     */
    private void setExpandButtonText(String text) {
        expandButton.setText(text);
    }

    /**
     * Adds/updates the view models for the program instruction views to display the main instructions and any alternative instructions for selecting another program for the step.
     * @param programInstructions   List of program instructions.
     */
    private void setProgramInstructions(List<RecipeProgramInstructionViewModel> programInstructions) {
        // The first instruction goes to mainInstructionView. Instruction i (i ≥ 1) goes to hidden
        // child i-1, so the container should end with newElements - 1 children.
        if (programInstructions != null) {
            int newElements = programInstructions.size();
            if (newElements > 0) {
                int currentElements = hiddenInstructionsContainer.getChildCount();

                // if there are less new elements than existing ones, we need to remove some. Otherwise some existing elements will be reused
                if (currentElements > (newElements - 1)) {
                    // Removes from the end down to index newElements-1. For example, 4 children
                    // and 3 new elements removes indices 3 and 2, leaving 2. With 1 new element,
                    // all children are removed.
                    for (int elementIdx = currentElements - 1; elementIdx >= (newElements - 1) && elementIdx >= 0; elementIdx--) {
                        hiddenInstructionsContainer.removeViewAt(elementIdx);
                    }
                }

                // set the new/updated values
                currentElements = hiddenInstructionsContainer.getChildCount();
                for (int elementIdx = 0; elementIdx < newElements; ++elementIdx) {
                    RecipeProgramInstructionViewModel instructionViewModel = programInstructions.get(elementIdx);
                    if (elementIdx == 0) {
                        // for the first element, the mainInstructionView is used
                        mainInstructionView.setViewModel(instructionViewModel);
                    } else {
                        // for all elements greater zero, hiddenInstructionViews are used, which are displayed below the main element
                        RecipeProgramInstructionView instructionView;
                        // Child elementIdx-1 exists only when elementIdx <= currentElements. For
                        // example, with 2 children, index 3 creates a new view.
                        if (elementIdx <= currentElements) {
                            // reuse existing element in case index corresponds to one
                            instructionView = (RecipeProgramInstructionView) hiddenInstructionsContainer.getChildAt(elementIdx - 1);
                        } else {
                            // otherwise create a new element
                            instructionView = new RecipeProgramInstructionView(getContext());
                            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Index 1 is the first hidden child and has no top margin. Each later
                            // new child gets instructionSpacing.
                            if (elementIdx != 1) {
                                // add spacing above every hidden element except the first one
                                layoutParams.topMargin = instructionSpacing;
                            }
                            // store the instruction view in the container and apply layout parameters
                            hiddenInstructionsContainer.addView(instructionView, layoutParams);
                        }
                        instructionView.setViewModel(instructionViewModel);
                    }
                }
                // Returning here skips the clear below once the instructions have been applied.
                return;
            }
        }

        // otherwise remove all elements
        hiddenInstructionsContainer.removeAllViews();
    }
}
