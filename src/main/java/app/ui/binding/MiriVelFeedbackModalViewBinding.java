/*
 * Binds a feedback modal layout with three checkboxes, a description, and a notes title and input,
 * all held under a LinearLayout root. The inflate overloads produce the root view and hand it to
 * bind. bind resolves six child IDs in a fixed order and stops at the first one that is absent.
 * Callers read and change the exposed views directly; the binding holds nothing but these
 * references, which are set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for the object_recognition_feedback_modal_view layout. */
public final class MiriVelFeedbackModalViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final CheckBox agreementCheckbox;

    @NonNull
    public final TextView description;

    @NonNull
    public final CheckBox incorrectCheckbox;

    @NonNull
    public final CheckBox missingCheckbox;

    @NonNull
    public final com.telvivel.welvirix.app.widgets.EditText usernotesText;

    @NonNull
    public final TextView usernotesTitle;

    private MiriVelFeedbackModalViewBinding(@NonNull LinearLayout rootView,
                                                      @NonNull CheckBox agreementCheckbox,
                                                      @NonNull TextView description,
                                                      @NonNull CheckBox incorrectCheckbox,
                                                      @NonNull CheckBox missingCheckbox,
                                                      @NonNull com.telvivel.welvirix.app.widgets.EditText usernotesText,
                                                      @NonNull TextView usernotesTitle) {
        this.root = rootView;
        this.agreementCheckbox = agreementCheckbox;
        this.description = description;
        this.incorrectCheckbox = incorrectCheckbox;
        this.missingCheckbox = missingCheckbox;
        this.usernotesText = usernotesText;
        this.usernotesTitle = usernotesTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static MiriVelFeedbackModalViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root's XML layout params are dropped, and attachment is
        // left to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MiriVelFeedbackModalViewBinding inflate(@NonNull LayoutInflater inflater,
                                                                     @Nullable ViewGroup parent,
                                                                     boolean attachToParent) {
        // Inflating with false returns the layout root rather than the parent, which is what bind
        // casts to LinearLayout. Attaching afterwards through addView requires a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.object_recognition_feedback_modal_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MiriVelFeedbackModalViewBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its resource name.
        int id;
        // The lookup order decides which ID is reported when several are absent. If both the
        // incorrect and missing checkboxes are gone, the message names the incorrect one, because
        // it is tried first.
        missingId: {
            id = R.id.object_recognition_feedback_modal_view_agreement_checkbox;
            CheckBox agreementCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (agreementCheckbox == null) {
                break missingId;
            }

            id = R.id.object_recognition_feedback_modal_view_description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.object_recognition_feedback_modal_view_incorrect_checkbox;
            CheckBox incorrectCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (incorrectCheckbox == null) {
                break missingId;
            }

            id = R.id.object_recognition_feedback_modal_view_missing_checkbox;
            CheckBox missingCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (missingCheckbox == null) {
                break missingId;
            }

            id = R.id.object_recognition_feedback_modal_view_usernotes_text;
            // The view is cast to the app's own EditText type, not android.widget.EditText. If
            // this ID holds a view of another type, the cast throws ClassCastException before the
            // null check is reached.
            com.telvivel.welvirix.app.widgets.EditText usernotesText =
                (com.telvivel.welvirix.app.widgets.EditText) ViewBindings.findChildViewById(rootView, id);
            if (usernotesText == null) {
                break missingId;
            }

            id = R.id.object_recognition_feedback_modal_view_usernotes_title;
            TextView usernotesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (usernotesTitle == null) {
                break missingId;
            }

            // This is reached only when all six lookups returned views, so every field of the
            // binding is set. The root cast fails with ClassCastException if the top element is
            // not a LinearLayout.
            return new MiriVelFeedbackModalViewBinding((LinearLayout) rootView, agreementCheckbox,
                description, incorrectCheckbox, missingCheckbox, usernotesText, usernotesTitle);
        }
        // The failure is reported as a NullPointerException, matching the NonNull contract on the
        // fields that could not be filled.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
