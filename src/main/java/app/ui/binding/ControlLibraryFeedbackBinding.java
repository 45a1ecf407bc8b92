/*
 * Binds the control library feedback layout, a ConstraintLayout root with five AppCompatButton
 * children. inflate and inflateAttach inflate the layout and call bind. bind looks the buttons up
 * in a fixed order through nested null checks and builds the binding only when all five are found,
 * so every button field is non-null. A missing button ends the lookup and becomes a
 * NullPointerException naming that button's resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ControlLibraryFeedbackBinding implements ViewBinding {

    /**
     * The root layout view.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * View components.
     */
    @NonNull
    public final AppCompatButton feedbackAddedButton;
    @NonNull
    public final AppCompatButton feedbackErrorButton;
    @NonNull
    public final AppCompatButton feedbackInfoButton;
    @NonNull
    public final AppCompatButton feedbackNotTypeButton;
    @NonNull
    public final AppCompatButton feedbackRemoveButton;


    /**
     * Arguments come in the same order as the field declarations: added, error, info, not type,
     * remove.
     */
    private ControlLibraryFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton addedButton,
                                          @NonNull AppCompatButton errorButton, @NonNull AppCompatButton infoButton,
                                          @NonNull AppCompatButton notTypeButton, @NonNull AppCompatButton removeButton) {
        this.rootLayout = rootView;
        this.feedbackAddedButton = addedButton;
        this.feedbackErrorButton = errorButton;
        this.feedbackInfoButton = infoButton;
        this.feedbackNotTypeButton = notTypeButton;
        this.feedbackRemoveButton = removeButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ControlLibraryFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach the root.
        return ControlLibraryFeedbackBinding.inflateAttach(inflater, null, false);
    }

    @NonNull
    public static ControlLibraryFeedbackBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given it only supplies layout params here. Attaching happens below and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.control_library_feedbackview_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ControlLibraryFeedbackBinding.bind(root);
    }

    @NonNull
    public static ControlLibraryFeedbackBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a check fails it still holds the id that
        // was not found. For example, if the info button is missing, the added and error lookups
        // pass, id becomes the info id, and the message names that resource.
        int id = R.id.controlLibraryFeedbackAdded;
        AppCompatButton addedButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (addedButton != null) {
            id = R.id.controlLibraryFeedbackError;
            AppCompatButton errorButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (errorButton != null) {
                id = R.id.controlLibraryFeedbackInfo;
                AppCompatButton infoButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                if (infoButton != null) {
                    id = R.id.controlLibraryFeedbackNotType;
                    AppCompatButton notTypeButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                    if (notTypeButton != null) {
                        id = R.id.controlLibraryFeedbackRemove;
                        AppCompatButton removeButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                        if (removeButton != null) {
                            // The cast throws ClassCastException if the root is not a
                            // ConstraintLayout.
                            return new ControlLibraryFeedbackBinding((ConstraintLayout) rootView, addedButton, errorButton, infoButton, notTypeButton, removeButton);
                        }
                    }
                }
            }
        }

        // Reached with the id of the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
