package com.telvivel.welvirix.app.modules.content.cooking.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bindings.Binder;
import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.graphics.SelectedStateColorDrawable;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.modules.content.cooking.recipes.RecipeProgramInstructionViewModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * View class for displaying information about a program of a recipe
 */
public class RecipeProgramInstructionView extends RelativeLayout {

    /**
     * Bindings are made in subscribe() on attach and all dropped on detach, so each attach starts
     * from an empty set instead of stacking duplicate bindings.
     */
    private final Binder                        subscriptions     = new Binder();
    /**
     * Stays null until setViewModel is called. The click handler and the observeViewModel chain
     * both skip a null model.
     */
    private ObservableValue<RecipeProgramInstructionViewModel> viewModelHolder = BaseObservable.create();
    private TextView                            programText;
    private TextView                            optionsText;
    private ImageView                           programIcon;
    private ImageView                           targetApplianceIcon;
    private ResourceHelper themeResources;

    @ColorInt
    private int                                 normalColor;
    @ColorInt
    private int                                 accentColor;


    /**
     * Constructor.
     * @param context   Context of the view.
     */
    public RecipeProgramInstructionView(Context context) {
        super(context);
        // All constructors go through init, so children, colors and the click handler are ready
        // however the view is created.
        init(context);
    }

    /**
     * Constructor.
     * @param context   Context of the view.
     * @param attrs     Attributes for the view.
     */
    public RecipeProgramInstructionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Constructor.
     * @param context   Context of the view.
     * @param attrs     Attributes for the view.
     * @param defStyleAttr  Default Style.
     */
    public RecipeProgramInstructionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Initializes the view.
     * @param context to be used.
     */
    private void init(Context context) {
        // The layout must be inflated before the findViewById calls below, because they search the
        // inflated children.
        inflate(context, R.layout.widgets_recipe_program_instruction_view, this);

        themeResources = AppContainer.getInstance().getResourceHelper();

        programText = (TextView) findViewById(R.id.recipe_program_instruction_view_program_text);
        optionsText = (TextView) findViewById(R.id.recipe_program_instruction_view_options_text);
        programIcon = (ImageView) findViewById(R.id.recipe_program_instruction_view_program_icon);
        targetApplianceIcon = (ImageView) findViewById(R.id.recipe_program_instruction_view_target_appliance_icon);

        // The colors are read once here. Icons built later by createStateDrawable use these
        // values.
        normalColor = themeResources.getColor(R.color.blue3);
        accentColor = themeResources.getColor(R.color.hc_orange);

        // The model is read at click time, so the click always goes to the current one. Before
        // setViewModel a click does nothing.
        setOnClickListener(view -> {
            RecipeProgramInstructionViewModel viewModel = viewModelHolder.get();
            if (viewModel != null) {
                viewModel.select();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribing on attach means a view model set before attaching is still shown, because
        // the holder keeps its value.
        subscribe();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This releases every binding from subscribe(). The view model stays in the holder, so the
        // next attach rebinds to it.
        subscriptions.unsubscribeAll();
    }

    /**
     * Sets the viewModel.
     * @param viewModel Viewmodel to be used.
     */
    public void setViewModel(RecipeProgramInstructionViewModel viewModel) {
        // Can be called before or after attach. While attached, the bindings switch to the new
        // model's properties.
        viewModelHolder.set(viewModel);
    }

    /**
     * Adds the program icon to the view.
     * @param drawable  Drawable to be associated with the instruction.
     */
    private void setProgramIcon(Drawable drawable) {
        // A null drawable leaves the previous icon in place and does not clear it.
        if (drawable != null) {
            // This may be null when the drawable has no constant state, and setting null clears
            // the image.
            StateListDrawable stateDrawable = createStateDrawable(drawable);
            programIcon.setImageDrawable(stateDrawable);
        }
    }

    /**
     * Adds the target appliance icon to the view.
     * @param drawable  Drawable to be associated with the instruction.
     */
    private void setTargetApplianceIcon(Drawable drawable) {
        // A null drawable leaves the previous appliance icon unchanged.
        if (drawable != null) {
            StateListDrawable stateDrawable = createStateDrawable(drawable);
            targetApplianceIcon.setImageDrawable(stateDrawable);
        }
    }

    /**
     * Shows or hides the program text and re-aligns the options text accordingly.
     * @param isVisible boolean indicating whether the program text should be displayed.
     */
    private void setProgramTextVisibility(boolean isVisible) {
        // Driven by the view model's isEnabled value, so a disabled instruction shows only the
        // options text.
        programText.setVisibility(isVisible ? VISIBLE : GONE);

        // place the options text below the program text, or align it with the helper text when the program text is hidden
        LayoutParams layoutParams = (LayoutParams) optionsText.getLayoutParams();
        if (isVisible) {
            // Passing 0 removes the rule used by the other branch. Keeping both BELOW and
            // ALIGN_BASELINE would conflict.
            layoutParams.addRule(RelativeLayout.ALIGN_BASELINE, 0);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.recipe_program_instruction_view_program_text);
        } else {
            layoutParams.addRule(RelativeLayout.BELOW, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_BASELINE, R.id.recipe_program_instruction_view_alignment_help_text);
        }
        // The layout params are changed in place, which does not trigger a new layout by itself.
        optionsText.requestLayout();
    }

    /**
     * Sets the text describing the program name.
     * @param text Text describing the program name.
     */
    private void setProgramText(String text) {
        programText.setText(text);
    }

    /**
     * Sets the text describing the selected options for the active program.
     * @param text Text describing the selected options for the active program.
     */
    private void setOptionsText(String text) {
        optionsText.setText(text);
    }

    /**
     * Creates a state drawable from a copy of the given base drawable, using the accentColor and normalColor.
     * @param normalDrawable Base drawable to be used for the state drawable.
     * @return The state drawable with the given colors, or null if the drawable has no constant state.
     */
    private StateListDrawable createStateDrawable(@NonNull Drawable normalDrawable) {
        // The wrapper is built from a new drawable made from the constant state, so it works on
        // its own instance and not the one passed in.
        final Drawable.ConstantState drawableConstantState = normalDrawable.getConstantState();

        SelectedStateColorDrawable stateDrawable = null;
        if (drawableConstantState != null) {
            final Drawable normalDrawableCopy = drawableConstantState.newDrawable(getContext().getResources());
            // The accent color is passed before the normal color, in the order
            // ColoredStateDrawable takes them.
            stateDrawable = new SelectedStateColorDrawable(normalDrawableCopy, accentColor, normalColor);
        }

        return stateDrawable;
    }

    /**
     * Establishes the subscription to the observables of the view model and sets up listeners for the corresponding updates.
     */
    private void subscribe() {
        // Each property is handled off the main thread and delivered on the main thread, because
        // the setters touch views.
        subscriptions.bindScheduled(observeViewModel(RecipeProgramInstructionViewModel::isSelected), this::setSelected, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeViewModel(RecipeProgramInstructionViewModel::isEnabled), this::setProgramTextVisibility, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeViewModel(RecipeProgramInstructionViewModel::getProgramText), this::setProgramText, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeViewModel(RecipeProgramInstructionViewModel::getOptionsText), this::setOptionsText, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeViewModel(RecipeProgramInstructionViewModel::getProgramIcon), this::setProgramIcon, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.bindScheduled(observeViewModel(RecipeProgramInstructionViewModel::getGroupIcon), this::setTargetApplianceIcon, Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    /**
     * Observes the property selected by the given getter on the current, non-null viewModel.
     * @param getter    method reference to an observable property of the viewModel.
     * @param <S>   Type of the property referenced by the methodreference in getter
     * @return  The observable of the property.
     */
    private <S> rx.Observable<S> observeViewModel(Func1<RecipeProgramInstructionViewModel, rx.Observable<S>> getter) {
        // Null models are filtered out first, so the getter is only ever applied to a non-null
        // view model.
        return rx.Observable.switchOnNext(viewModelHolder
                                    .observe()
                                    .filter(viewModel -> viewModel != null)
                                    .map(getter));
    }
}
