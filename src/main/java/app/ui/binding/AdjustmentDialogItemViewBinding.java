/*
 * Inflates or wraps a dialog row layout and exposes its text view, sort image and visibility
 * button as typed fields. Both inflate overloads end in bind. bind looks up each child under the
 * given root, casts it, and then either builds the binding or throws naming the first child it
 * could not find. The binding only holds these references and keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for the adjustment_dialog_item_view layout. */
public final class AdjustmentDialogItemViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView contentTextView;

    @NonNull
    public final AppCompatImageView sortImageView;

    @NonNull
    public final AppCompatImageButton visibilityButton;

    private AdjustmentDialogItemViewBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull TextView contentTextView,
                                            @NonNull AppCompatImageView sortImageView,
                                            @NonNull AppCompatImageButton visibilityButton) {
        this.root = rootView;
        this.contentTextView = contentTextView;
        this.sortImageView = sortImageView;
        this.visibilityButton = visibilityButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AdjustmentDialogItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the layout params declared on the XML root are dropped, and
        // attaching the view is left to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdjustmentDialogItemViewBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // The parent is passed so the inflater can build matching layout params, but attaching is
        // deferred. With false, the call returns the layout's own root rather than the parent, and
        // bind needs that root. If attachToParent is true, parent must be non-null or addView
        // throws a NullPointerException.
        View root = inflater.inflate(R.layout.adjustment_dialog_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdjustmentDialogItemViewBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its resource name.
        int id;
        // Each failed lookup breaks out of this block with id still holding the ID just tried, so
        // the code below reports exactly that view. For example, if only the sort image is absent,
        // the message ends with the resource name for sortImageView.
        missingId: {
            id = R.id.contentTextView;
            TextView contentTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (contentTextView == null) {
                break missingId;
            }

            id = R.id.sortImageView;
            AppCompatImageView sortImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (sortImageView == null) {
                break missingId;
            }

            id = R.id.visibilityButton;
            AppCompatImageButton visibilityButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (visibilityButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new AdjustmentDialogItemViewBinding((ConstraintLayout) rootView, contentTextView, sortImageView,
                visibilityButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
