/*
 * Wraps the inflated confirmation alert layout, whose root is a LinearLayout, and exposes its
 * separator, text input background, description label, edit text and error label as non-null
 * fields. Callers get an instance from inflate, inflateWithParent or bind. Both inflate paths
 * funnel into bind, which looks up each child by ID in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find. The fields are final, so one instance
 * stays tied to one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.EditText;

/**
 * A view binding for {@code R.layout.alert_view_confirmation}.
 */
public final class AlertViewConfirmationBinding implements ViewBinding {
    /**
     * Private so that callers reach the root only through getRoot, which returns it typed as
     * LinearLayout.
     */
    @NonNull private final LinearLayout rootView;

    @NonNull public final View separator;

    @NonNull public final LinearLayout textInputBackground;

    @NonNull public final TextView descriptionLabel;

    @NonNull public final EditText editText;

    @NonNull public final TextView errorLabel;

    private AlertViewConfirmationBinding(@NonNull LinearLayout rootView, @NonNull View separator, @NonNull LinearLayout textInputBackground,
            @NonNull TextView descriptionLabel, @NonNull EditText editText, @NonNull TextView errorLabel) {
        this.rootView = rootView;
        this.separator = separator;
        this.textInputBackground = textInputBackground;
        this.descriptionLabel = descriptionLabel;
        this.editText = editText;
        this.errorLabel = errorLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlertViewConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false gives a detached root whose layout params come
        // from the layout file alone.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static AlertViewConfirmationBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates against the parent but never attaches here, so the call returns this layout's
        // own root rather than the parent. Attaching happens below, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.alert_view_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlertViewConfirmationBinding bind(@NonNull View rootView) {
        // The first missing child leaves the block with its ID in id.
        int id;
        missingId: {
            id = R.id.alert_view_content_separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.alert_view_text_input_background;
            LinearLayout textInputBackground = ViewBindings.findChildViewById(rootView, id);
            if (textInputBackground == null) {
                break missingId;
            }

            id = R.id.alert_view_text_input_description_label;
            TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
            if (descriptionLabel == null) {
                break missingId;
            }

            id = R.id.alert_view_text_input_edit_text;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.alert_view_text_input_error_label;
            TextView errorLabel = ViewBindings.findChildViewById(rootView, id);
            if (errorLabel == null) {
                break missingId;
            }

            // Reached only once all five children were found. It throws ClassCastException if the
            // root is not a LinearLayout.
            return new AlertViewConfirmationBinding((LinearLayout) rootView, separator, textInputBackground, descriptionLabel, editText,
                    errorLabel);
        }
        // Example: if the separator is present but the text input background is absent, id still
        // holds R.id.alert_view_text_input_background here, so the message ends with that ID's
        // full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
