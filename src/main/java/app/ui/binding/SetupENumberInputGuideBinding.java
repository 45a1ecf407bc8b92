/*
 * Gives callers typed references to fourteen children of the setup E number input guide layout,
 * whose root is a ConstraintLayout. The children are four text views, an image, an edit field, two
 * buttons, three constraint groups, an animation view, an error solution view and a plain view.
 * bind checks them in a fixed order and builds the immutable holder only when all are present. The
 * first missing child ends the search with a NullPointerException naming its resource. Both
 * inflate overloads build the layout and hand it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ErrorSolutionView;
import com.telvivel.welvirix.app.widgets.edit_text.NewEditText;

/**
 * This class represents the binding of the setup E number input guide.
 */
public final class SetupENumberInputGuideBinding implements ViewBinding {

    /**
     * This is the first lookup in bind, so its absence is reported before any other child is
     * searched.
     */
    @NonNull
    public final AppCompatButton cannotFindButton;

    @NonNull
    public final TextView description;

    @NonNull
    public final NewEditText editText;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so one call
     * changes all of them. Which views it references is set by the layout, not here.
     */
    @NonNull
    public final Group errorGroup;

    @NonNull
    public final TextView errorSolutionTitle;

    @NonNull
    public final ErrorSolutionView errorSolutionView;

    /**
     * This field has the same type as errorGroup and progressGroup. The binding sets up no
     * relation between the three groups.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final Group progressGroup;

    /**
     * A LottieAnimationView renders a Lottie animation. Nothing in this binding starts or stops
     * it.
     */
    @NonNull
    public final LottieAnimationView progressIcon;

    /**
     * Declared as plain View, so the lookup accepts any view class under its id.
     */
    @NonNull
    public final View progressShadow;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final AppCompatButton submitButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView titleImage;

    /**
     * The root is the inflated view itself, cast in bind only after all fourteen children are
     * found.
     */
    @NonNull
    private final ConstraintLayout root;

    private SetupENumberInputGuideBinding(@NonNull final ConstraintLayout root,
                                          @NonNull final AppCompatButton cannotFindButton,
                                          @NonNull final TextView description,
                                          @NonNull final NewEditText editText,
                                          @NonNull final Group errorGroup,
                                          @NonNull final TextView errorSolutionTitle,
                                          @NonNull final ErrorSolutionView errorSolutionView,
                                          @NonNull final Group group,
                                          @NonNull final Group progressGroup,
                                          @NonNull final LottieAnimationView progressIcon,
                                          @NonNull final View progressShadow,
                                          @NonNull final TextView progressText,
                                          @NonNull final AppCompatButton submitButton,
                                          @NonNull final TextView title,
                                          @NonNull final ImageView titleImage) {
        this.root = root;
        this.cannotFindButton = cannotFindButton;
        this.description = description;
        this.editText = editText;
        this.errorGroup = errorGroup;
        this.errorSolutionTitle = errorSolutionTitle;
        this.errorSolutionView = errorSolutionView;
        this.group = group;
        this.progressGroup = progressGroup;
        this.progressIcon = progressIcon;
        this.progressShadow = progressShadow;
        this.progressText = progressText;
        this.submitButton = submitButton;
        this.title = title;
        this.titleImage = titleImage;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SetupENumberInputGuideBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SetupENumberInputGuideBinding inflate(@NonNull final LayoutInflater inflater,
                                                        @Nullable final ViewGroup parent,
                                                        final boolean attachToParent) {
        // Passing false returns the inflated root, which bind needs, instead of parent. parent
        // only supplies layout parameters.
        View view = inflater.inflate(R.layout.fragment_setup_e_number_input_guide, parent, false);

        // parent must be non-null when attachToParent is true, since addView is called on it
        // unchecked.
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static SetupENumberInputGuideBinding bind(@NonNull final View rootView) {
        // Each step sets id before searching. On a null result, id names the view that was missing
        // and every later lookup is skipped.
        int id = R.id.setupENumberInputGuideCannotFindButton;
        AppCompatButton cannotFindButton = ViewBindings.findChildViewById(rootView, id);

        if (cannotFindButton != null) {
            id = R.id.setupENumberInputGuideDescription;
            TextView description = ViewBindings.findChildViewById(rootView, id);

            if (description != null) {
                id = R.id.setupENumberInputGuideEditText;
                // The lookup's result is cast to the declared type. If another view class owns
                // this id, the assignment throws ClassCastException rather than the missing-view
                // error.
                NewEditText editText = ViewBindings.findChildViewById(rootView, id);

                if (editText != null) {
                    id = R.id.setupENumberInputGuideErrorGroup;
                    Group errorGroup = ViewBindings.findChildViewById(rootView, id);

                    if (errorGroup != null) {
                        id = R.id.setupENumberInputGuideErrorSolutionTitle;
                        TextView errorSolutionTitle = ViewBindings.findChildViewById(rootView, id);

                        if (errorSolutionTitle != null) {
                            id = R.id.setupENumberInputGuideErrorSolutionView;
                            ErrorSolutionView errorSolutionView = ViewBindings.findChildViewById(rootView, id);

                            if (errorSolutionView != null) {
                                id = R.id.setupENumberInputGuideGroup;
                                // This lookup runs only after six earlier children were found. A
                                // missing group therefore surfaces only in layouts that already
                                // have those six.
                                Group group = ViewBindings.findChildViewById(rootView, id);

                                if (group != null) {
                                    id = R.id.setupENumberInputGuideProgressGroup;
                                    Group progressGroup = ViewBindings.findChildViewById(rootView, id);

                                    if (progressGroup != null) {
                                        id = R.id.setupENumberInputGuideProgressIcon;
                                        LottieAnimationView progressIcon = ViewBindings.findChildViewById(rootView, id);

                                        if (progressIcon != null) {
                                            id = R.id.setupENumberInputGuideProgressShadow;
                                            // Because the target type is View, a wrong class under
                                            // this id cannot cause a cast failure; only absence
                                            // stops the chain.
                                            View progressShadow = ViewBindings.findChildViewById(rootView, id);

                                            if (progressShadow != null) {
                                                id = R.id.setupENumberInputGuideProgressText;
                                                TextView progressText = ViewBindings.findChildViewById(rootView, id);

                                                if (progressText != null) {
                                                    id = R.id.setupENumberInputGuideSubmitButton;
                                                    AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);

                                                    if (submitButton != null) {
                                                        id = R.id.setupENumberInputGuideTitle;
                                                        TextView title = ViewBindings.findChildViewById(rootView, id);

                                                        if (title != null) {
                                                            id = R.id.setupENumberInputGuideTitleImage;
                                                            ImageView titleImage = ViewBindings.findChildViewById(rootView, id);

                                                            if (titleImage != null) {
                                                                // The root cast comes last. A layout with all
                                                                // fourteen children but a different root type throws
                                                                // ClassCastException here rather than the
                                                                // missing-view message.
                                                                return new SetupENumberInputGuideBinding((ConstraintLayout) rootView,
                                                                        cannotFindButton,
                                                                        description,
                                                                        editText,
                                                                        errorGroup,
                                                                        errorSolutionTitle,
                                                                        errorSolutionView,
                                                                        group,
                                                                        progressGroup,
                                                                        progressIcon,
                                                                        progressShadow,
                                                                        progressText, submitButton, title,
                                                                        titleImage);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName renders the failing id as package:type/entry. For example, if the submit
        // button is absent, the message names that id, and the title lookups never ran.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
