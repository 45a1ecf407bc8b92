package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

/**
 * A view binding for {@code R.layout.widget_custom_notification_item}.
 */
public final class WidgetCustomNotificationItemBinding implements ViewBinding {
    /**
     * All four children are guaranteed non-null, because bind throws before the private
     * constructor if any is absent.
     */
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final AppCompatButton notificationButton;

    @NonNull public final ImageView notificationIcon;

    @NonNull public final TextView notificationText;

    @NonNull public final TextView shadowText;

    private WidgetCustomNotificationItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton notificationButton,
            @NonNull ImageView notificationIcon, @NonNull TextView notificationText, @NonNull TextView shadowText) {
        this.rootView = rootView;
        this.notificationButton = notificationButton;
        this.notificationIcon = notificationIcon;
        this.notificationText = notificationText;
        this.shadowText = shadowText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetCustomNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetCustomNotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false and adding by hand keeps the inflated root as the bound view.
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.widget_custom_notification_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetCustomNotificationItemBinding bind(@NonNull View rootView) {
        // The first missing child leaves the block with its ID in id.
        int id;
        missingId: {
            // Children are checked as button, icon, text, shadow. Only the first missing one is
            // named in the error.
            id = R.id.notificationButton;
            AppCompatButton notificationButton = ViewBindings.findChildViewById(rootView, id);
            if (notificationButton == null) {
                break missingId;
            }

            id = R.id.notificationIcon;
            ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
            if (notificationIcon == null) {
                break missingId;
            }

            id = R.id.notificationText;
            TextView notificationText = ViewBindings.findChildViewById(rootView, id);
            if (notificationText == null) {
                break missingId;
            }

            // The field is shadowText, but the layout ID is shaddowText. Lookup follows the ID as
            // spelled, so renaming the ID in the layout alone makes bind throw.
            id = R.id.shaddowText;
            TextView shadowText = ViewBindings.findChildViewById(rootView, id);
            if (shadowText == null) {
                break missingId;
            }

            return new WidgetCustomNotificationItemBinding((ConstraintLayout) rootView, notificationButton, notificationIcon, notificationText,
                    shadowText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
