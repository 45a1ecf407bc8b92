/*
 * Binds the onboarding steps layout into a ConstraintLayout root plus four required children: a
 * description text view, an image view and two guidelines. inflate builds the tree and passes it
 * to bind, which finds each child by id in a fixed order. bind throws on the first child that is
 * missing, so the stored fields are never null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

/**
 * Class Name: OnboardingStepsViewBinding.
 * <p>
 * Description: Binding class for the view R.layout.onboarding_steps_view
 * <p>
 * --------------------------------------------------
 */
public final class OnboardingStepsViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView stepsDescription;

    /**
     * A Guideline draws nothing and only serves as an anchor for constraints. Holding it lets code
     * move it at run time, for example with setGuidelinePercent.
     */
    @NonNull
    public final Guideline stepsGuideline;

    @NonNull
    public final AppCompatImageView stepsImageView;

    @NonNull
    public final Guideline stepsTopGuideline;

    private OnboardingStepsViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView stepsDescription, @NonNull Guideline stepsGuideline,
            @NonNull AppCompatImageView stepsImageView, @NonNull Guideline stepsTopGuideline) {
        this.rootView = rootView;
        this.stepsDescription = stepsDescription;
        this.stepsGuideline = stepsGuideline;
        this.stepsImageView = stepsImageView;
        this.stepsTopGuideline = stepsTopGuideline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnboardingStepsViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only for layout params during inflation. Attaching happens through addView
     * when attachToParent is true, which then requires parent to be non-null.
     */
    @NonNull
    public static OnboardingStepsViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.onboarding_steps_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnboardingStepsViewBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id set to the missing view. For instance, a layout
        // lacking onboardingStepsViewTopGuideline passes the first three lookups, and the
        // exception names that id.
        missingId:
        {
            id = R.id.onboardingStepsViewDescription;
            AppCompatTextView stepsDescription = ViewBindings.findChildViewById(rootView, id);
            if (stepsDescription == null) {
                break missingId;
            }

            id = R.id.onboardingStepsViewGuideline;
            Guideline stepsGuideline = ViewBindings.findChildViewById(rootView, id);
            if (stepsGuideline == null) {
                break missingId;
            }

            id = R.id.onboardingStepsViewImageView;
            AppCompatImageView stepsImageView = ViewBindings.findChildViewById(rootView, id);
            if (stepsImageView == null) {
                break missingId;
            }

            id = R.id.onboardingStepsViewTopGuideline;
            Guideline stepsTopGuideline = ViewBindings.findChildViewById(rootView, id);
            if (stepsTopGuideline == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. After the child checks have passed, the cast
            // fails with ClassCastException if it is not.
            return new OnboardingStepsViewBinding((ConstraintLayout) rootView, stepsDescription,
                    stepsGuideline, stepsImageView, stepsTopGuideline);
        }
        // getResourceName gives the package:id/entry form used in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
