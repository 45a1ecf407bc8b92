/*
 * Shows two RecipeStepViews with hand-built view models. The first step lists one program
 * instruction, and the second lists four and can expand its alternative settings. onViewCreated
 * finds the views and creates the five instruction models, and onResume, which runs after it,
 * attaches new step view models that hand those instructions to the views. Two shared observable
 * values tie them together: selectedStep holds whichever instruction was selected last, and
 * adjustmentEnabled holds the expanded state toggled from either step.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import reactive.bindings.property.BaseObservable;
import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.activity.BaseFragment;
import com.telvivel.welvirix.app.modules.content.cooking.recipes.RecipeProgramInstructionViewModel;
import com.telvivel.welvirix.app.modules.content.cooking.recipes.RecipeStepViewModel;
import com.telvivel.welvirix.app.modules.content.cooking.views.RecipeStepView;
import com.telvivel.welvirix.app.util.CollectionUtils;

import java.util.List;

import rx.Observable;

public class RecipeStepFragment extends BaseFragment {

    /**
     * Assigned in onViewCreated and used in onResume, which relies on the view being created
     * before the fragment resumes.
     */
    RecipeStepView stepView1;
    RecipeStepView stepView2;

    /**
     * The five models are built in createInstructions. firstInstruction belongs to step 1 and the
     * other four to step 2.
     */
    RecipeProgramInstructionViewModel firstInstruction;
    RecipeProgramInstructionViewModel secondInstruction;
    RecipeProgramInstructionViewModel thirdInstruction;
    RecipeProgramInstructionViewModel fourthInstruction;
    RecipeProgramInstructionViewModel fifthInstruction;

    /**
     * Holds the instruction instance whose select() ran last and starts empty. Each instruction
     * compares this value with itself by identity to decide whether it is selected.
     */
    ObservableValue<Object> selectedStep = BaseObservable.create();
    /**
     * Shared by both step models, and either toggleAlternativeSettings flips it. Only step 2 reads
     * it, so a toggle from step 1 changes what step 2 shows.
     */
    private ObservableValue<Boolean> adjustmentEnabled = BaseObservable.create(false);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.control_library_gusto2_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        stepView1 = (RecipeStepView) view.findViewById(R.id.control_library_gusto2_fragment_recipeStepView1);
        stepView2 = (RecipeStepView) view.findViewById(R.id.control_library_gusto2_fragment_recipeStepView2);
        createInstructions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // New view models are attached on each resume. Returning to the fragment therefore rebinds
        // the views, while the instruction fields and shared values keep what they held.
        stepView1.setViewModel(new RecipeStepViewModel() {
            @Override
            public Observable<String> getStepTitle() {
                return Observable.just("Step1");
            }

            @Override
            public Observable<Boolean> hasMultiplePrograms() {
                return Observable.just(false);
            }

            @Override
            public Observable<Boolean> isAlternativeSettingsExpanded() {
                // Step 1 always reports collapsed, whatever adjustmentEnabled holds.
                return Observable.just(false);
            }

            @Override
            public Observable<String> getAlternativeSettingsLabel() {
                return Observable.just("Alternative adjustment values");
            }

            @Override
            public void toggleAlternativeSettings() {
                // Reads the current value and stores its negation. Starting from the initial
                // false, the first toggle stores true.
                adjustmentEnabled.set(!adjustmentEnabled.get());
            }

            @Override
            public Observable<List<RecipeProgramInstructionViewModel>> getProgramInstructions() {
                // CollectionUtils.listOf wraps the single instruction, and Observable.just emits
                // that list once.
                return Observable.just(CollectionUtils.listOf(firstInstruction));
            }

            @Override
            public boolean isSelected() {
                return false;
            }
        });

        stepView2.setViewModel(new RecipeStepViewModel() {
            @Override
            public Observable<String> getStepTitle() {
                return Observable.just("Step2");
            }

            @Override
            public Observable<Boolean> hasMultiplePrograms() {
                // Reports several programs, and getProgramInstructions below supplies four.
                return Observable.just(true);
            }

            @Override
            public Observable<Boolean> isAlternativeSettingsExpanded() {
                // Unlike step 1, this follows adjustmentEnabled, so this view sees each toggle
                // made from either step.
                return adjustmentEnabled.observe();
            }

            @Override
            public Observable<String> getAlternativeSettingsLabel() {
                return Observable.just("Alternative adjustment values");
            }

            @Override
            public void toggleAlternativeSettings() {
                adjustmentEnabled.set(!adjustmentEnabled.get());
            }

            @Override
            public Observable<List<RecipeProgramInstructionViewModel>> getProgramInstructions() {
                // The list order given here, second through fifth, is the order handed to the
                // view.
                return Observable.just(CollectionUtils.listOf(secondInstruction, thirdInstruction, fourthInstruction, fifthInstruction));
            }

            @Override
            public boolean isSelected() {
                return false;
            }
        });
    }

    /**
     * Each instruction is an anonymous class built the same way. They differ only in program text,
     * options text and icons, with the icons loaded through the inherited resourceHelper. This
     * must run before onResume hands the instructions to the step models, and onViewCreated
     * calling it ensures that order.
     */
    private void createInstructions() {
        firstInstruction = new RecipeProgramInstructionViewModel() {
            @Override
            public Observable<Boolean> isSelected() {
                // Inside the lambda, this is the enclosing anonymous instance, so step == this
                // holds only for the instruction that stored itself through select(). After
                // secondInstruction is selected, this maps to false here and to true only in
                // secondInstruction.
                return selectedStep.observe().map(step -> step != null && step == this);
            }

            @Override
            public Observable<Boolean> isEnabled() {
                // Enabled only while the program text is non-empty; TextUtils.isEmpty treats null
                // and "" alike.
                return getProgramText().map(text -> !TextUtils.isEmpty(text));
            }

            @Override
            public Observable<String> getProgramText() {
                return Observable.just("Instruction1");
            }

            @Override
            public Observable<String> getOptionsText() {
                return Observable.just("90 ˚C, Flow rate Intesive+");
            }

            @Override
            public Observable<Drawable> getProgramIcon() {
                return Observable.just(resourceHelper.getDrawableById(R.drawable.consumerproducts_coffeemaker_program_beverage_cappuccino_bosch_icon));
            }

            @Override
            public Observable<Drawable> getGroupIcon() {
                return Observable.just(resourceHelper.getDrawableById(R.drawable.appliances_coffeemaker_small_icon));
            }

            @Override
            public void select() {
                // Storing this into selectedStep is what changes the isSelected result of every
                // instruction, since all five map from that one value.
                selectedStep.set(this);
            }
        };
        secondInstruction = new RecipeProgramInstructionViewModel() {
            @Override
            public Observable<Boolean> isSelected() {
                return selectedStep.observe().map(step -> step != null && step == this);
            }

            @Override
            public Observable<Boolean> isEnabled() {
                return getProgramText().map(text -> !TextUtils.isEmpty(text));
            }

            @Override
            public Observable<String> getProgramText() {
                return Observable.just("Instruction2");
            }

            @Override
            public Observable<String> getOptionsText() {
                return Observable.just("220 ˚C, Coretemperature 65 ˚C, Steam Assist Level Medium, roasting dish with lid on the wire rach, level 2");
            }

            @Override
            public Observable<Drawable> getProgramIcon() {
                return Observable.just(resourceHelper.getDrawableById(R.drawable.cooking_oven_program_heatingmode_bottomheating_bosch_icon));
            }

            @Override
            public Observable<Drawable> getGroupIcon() {
                return Observable.just(resourceHelper.getDrawableById(R.drawable.appliances_oven_small_icon));
            }

            @Override
            public void select() {
                selectedStep.set(this);
            }
        };

        thirdInstruction = new RecipeProgramInstructionViewModel() {
            @Override
            public Observable<Boolean> isSelected() {
                return selectedStep.observe().map(step -> step != null && step == this);
            }

            @Override
            public Observable<Boolean> isEnabled() {
                return getProgramText().map(text -> !TextUtils.isEmpty(text));
            }

            @Override
            public Observable<String> getProgramText() {
                return Observable.just("Instruction3");
            }

            @Override
            public Observable<String> getOptionsText() {
                return Observable.just("90 ˚C, Flow rate Intesive+");
            }

            @Override
            public Observable<Drawable> getProgramIcon() {
                return Observable.just(resourceHelper.getDrawableById(R.drawable.consumerproducts_coffeemaker_program_beverage_cappuccino_bosch_icon));
            }

            @Override
            public Observable<Drawable> getGroupIcon() {
                return Observable.just(resourceHelper.getDrawableById(R.drawable.appliances_coffeemaker_small_icon));
            }

            @Override
            public void select() {
                selectedStep.set(this);
            }
        };
        fourthInstruction = new RecipeProgramInstructionViewModel() {
            @Override
            public Observable<Boolean> isSelected() {
                return selectedStep.observe().map(step -> step != null && step == this);
            }

            @Override
            public Observable<Boolean> isEnabled() {
                return getProgramText().map(text -> !TextUtils.isEmpty(text));
            }

            @Override
            public Observable<String> getProgramText() {
                return Observable.just("Instruction4");
            }

            @Override
            public Observable<String> getOptionsText() {
                return Observable.just("220 ˚C, Coretemperature 65 ˚C, Steam Assist Level Medium, roasting dish with lid on the wire rach, level 2");
            }

            @Override
            public Observable<Drawable> getProgramIcon() {
                return Observable.just(resourceHelper.getDrawableById(R.drawable.cooking_oven_program_heatingmode_bottomheating_bosch_icon));
            }

            @Override
            public Observable<Drawable> getGroupIcon() {
                return Observable.just(resourceHelper.getDrawableById(R.drawable.appliances_oven_small_icon));
            }

            @Override
            public void select() {
                selectedStep.set(this);
            }
        };
        fifthInstruction = new RecipeProgramInstructionViewModel() {
            @Override
            public Observable<Boolean> isSelected() {
                return selectedStep.observe().map(step -> step != null && step == this);
            }

            @Override
            public Observable<Boolean> isEnabled() {
                return getProgramText().map(text -> !TextUtils.isEmpty(text));
            }

            @Override
            public Observable<String> getProgramText() {
                // Emits null, so isEnabled maps TextUtils.isEmpty(null), which is true, to false,
                // and this fifth instruction reports itself disabled.
                return Observable.just(null);
            }

            @Override
            public Observable<String> getOptionsText() {
                return Observable.just("90 ˚C, Flow rate Intesive+");
            }

            @Override
            public Observable<Drawable> getProgramIcon() {
                return Observable.just(resourceHelper.getDrawableById(R.drawable.consumerproducts_coffeemaker_program_beverage_cappuccino_bosch_icon));
            }

            @Override
            public Observable<Drawable> getGroupIcon() {
                return Observable.just(resourceHelper.getDrawableById(R.drawable.appliances_coffeemaker_small_icon));
            }

            @Override
            public void select() {
                selectedStep.set(this);
            }
        };
    }


}
