/*
 * Binds an alert body layout, whose root is the app's own ScrollView, to a title text, an editable
 * text field and an icon. inflate loads the layout and calls bind, which finds the three children
 * in order and throws, naming the first absent id. R is referenced both through the import and by
 * its full name, and both resolve to the same generated class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ScrollView;

public final class TextAreaAlertViewBinding implements ViewBinding {

    /**
     * The root type is the ScrollView from the imported app widgets package, not
     * android.widget.ScrollView, and getRoot returns that type.
     */
    @NonNull
    private final ScrollView root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final EditText editText;

    @NonNull
    public final ImageView icon;

    private TextAreaAlertViewBinding(@NonNull ScrollView root, @NonNull TextView titleText,
            @NonNull EditText editText, @NonNull ImageView icon) {
        this.root = root;
        this.titleText = titleText;
        this.editText = editText;
        this.icon = icon;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static TextAreaAlertViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextAreaAlertViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.telvivel.welvirix.android.release.R.layout.text_area_alert_view,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextAreaAlertViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // The titleText field is filled from the view with the alert message-text id, so code
            // that sets titleText changes that view.
            id = R.id.alert_view_message_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = com.telvivel.welvirix.android.release.R.id.text_area_alert_view_edit_text;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = com.telvivel.welvirix.android.release.R.id.text_area_alert_view_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // All three views were found; the cast requires the layout root to be the app's
            // ScrollView class.
            return new TextAreaAlertViewBinding((ScrollView) rootView, titleText, editText, icon);
        }
        // id keeps the value from the failing step, for example the icon's id if the text and the
        // edit text were found but the icon was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
