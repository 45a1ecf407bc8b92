/*
 * Binds a round button item layout to its image view and sub text view. inflate loads the layout,
 * optionally attaches it and passes the root to bind, which looks up both children and throws with
 * the missing view's resource name if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;

public final class WidgetRoundButtonViewItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    /**
     * Typed as AppCompatImageView rather than a button class; the lookup in bind throws
     * ClassCastException if the view under its id is of another class.
     */
    @NonNull
    public final AppCompatImageView button;

    @NonNull
    public final TextView subText;

    private WidgetRoundButtonViewItemBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatImageView button,
            @NonNull TextView subText) {
        this.root = root;
        this.button = button;
        this.subText = subText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WidgetRoundButtonViewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetRoundButtonViewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so attachToParent alone decides attachment; a null parent
        // works only when attachToParent is false.
        View root = inflater.inflate(R.layout.widget_round_button_view_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetRoundButtonViewItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // The image is looked up before the sub text, so if both are missing the exception
            // names the image's id.
            id = R.id.widgetRoundButtonItemButton;
            AppCompatImageView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.widgetRoundButtonItemSubText;
            TextView subText = ViewBindings.findChildViewById(rootView, id);
            if (subText == null) {
                break missingId;
            }

            // Both views were found; the cast needs the root element to be a ConstraintLayout.
            return new WidgetRoundButtonViewItemBinding((ConstraintLayout) rootView, button,
                    subText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
