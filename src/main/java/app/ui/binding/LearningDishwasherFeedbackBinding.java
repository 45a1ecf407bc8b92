/*
 * Binds the fragment_learning_dishwasher_feedback layout, whose root is a ConstraintLayout, to
 * four typed fields. inflate builds the view tree and passes its root to bind. bind checks each
 * required child id in turn and either returns a fully populated instance or throws naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding implementation for the layout "fragment_learning_dishwasher_feedback.xml".
 * <p>
 * View's root is {@link androidx.constraintlayout.widget.ConstraintLayout}
 */
public final class LearningDishwasherFeedbackBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final LinearLayout programContainer;
    @NonNull
    public final AppCompatTextView programDescription;
    /**
     * Typed as a plain View, so the layout may use any view class for this id.
     */
    @NonNull
    public final View programSeparator;
    @NonNull
    public final AppCompatButton programSubmitButton;

    private LearningDishwasherFeedbackBinding(@NonNull ConstraintLayout root,
            @NonNull LinearLayout programContainer,
            @NonNull AppCompatTextView programDescription, @NonNull View programSeparator,
            @NonNull AppCompatButton programSubmitButton) {
        this.root = root;
        this.programContainer = programContainer;
        this.programDescription = programDescription;
        this.programSeparator = programSeparator;
        this.programSubmitButton = programSubmitButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LearningDishwasherFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LearningDishwasherFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the returned view is the layout's own root; the parent only supplies
        // LayoutParams and is attached to below when asked.
        View root = inflater.inflate(R.layout.fragment_learning_dishwasher_feedback, parent, false);
        // A true flag with a null parent ends in a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LearningDishwasherFeedbackBinding bind(@NonNull View rootView) {
        int id;
        // Four lookups in a fixed order, each searching inside rootView. The first null result
        // breaks out, leaving id set to that view's id. For example, a missing separator stops the
        // search before the submit button is looked up.
        missingId: {
            id = R.id.fragmentLearningProgramViewContainer;
            LinearLayout programContainer = ViewBindings.findChildViewById(rootView, id);
            if (programContainer == null) {
                break missingId;
            }

            id = R.id.fragmentLearningProgramViewDescription;
            AppCompatTextView programDescription = ViewBindings.findChildViewById(rootView, id);
            if (programDescription == null) {
                break missingId;
            }

            id = R.id.fragmentLearningProgramViewSeparator;
            View programSeparator = ViewBindings.findChildViewById(rootView, id);
            if (programSeparator == null) {
                break missingId;
            }

            id = R.id.fragmentLearningProgramViewSubmitButton;
            AppCompatButton programSubmitButton = ViewBindings.findChildViewById(rootView, id);
            if (programSubmitButton == null) {
                break missingId;
            }

            // All four lookups succeeded here; the cast fails with ClassCastException if the root
            // is not a ConstraintLayout.
            return new LearningDishwasherFeedbackBinding((ConstraintLayout) rootView,
                    programContainer, programDescription, programSeparator, programSubmitButton);
        }
        // Resolves the id to its resource name so the error points at the exact missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
